/*
 * Aims a Robocode gun with seven competing GuessFactor statistics sets and chooses among them by
 * virtual hit tallies. Each tick updateVars stores the scan and derives movement state. gun() then
 * lets every gun resolve its old waves and launch a new one, and returns the aim of the
 * best-scoring gun. Each gun indexes its own static 47-bin table by a different mix of segments
 * (speed, heading, distance, wall distance, acceleration, timing), and its waves hold the chosen
 * bin row. Tables, tallies and the selected gun are static and shared by all instances, while
 * waves and enemy state belong to the instance. battleFieldSettings and updateVars must run before
 * gun() so positions and wall probes use real values.
 */
package aw;

import java.util.ArrayList;
import java.util.List;

import robocode.AdvancedRobot;
import robocode.util.Utils;

public class GFGun
{
	//Data structures which hold the bullet waves	
	List<Wave> gunOnewaves = new ArrayList<Wave>();
	List<Wave> gunTwowaves   = new ArrayList<Wave>();
	List<Wave> gunThreewaves  = new ArrayList<Wave>();
	List<Wave> gunFourwaves   = new ArrayList<Wave>();
	List<Wave> gunFivewaves   = new ArrayList<Wave>();
	List<Wave> gunSixwaves   = new ArrayList<Wave>();
	List<Wave> gunSevenwaves   = new ArrayList<Wave>();
	/**
	 * Guns GuessFactor targeting segments array
	 */
	static double[][][][][][][][] gunOneStats = new double[8][4][12][5][5][3][3][47];
	static double[][][][][][][][] gunTwoStats = new double[8][4][12][5][5][3][3][47];
	/**
	 * Lateral speed (9, only 0..7 produced), distance (4), wall ahead (5), wall behind (5),
	 * acceleration (3), bins.
	 */
	static double[][][][][][] gunThreeStats = new double[9][4][5][5][3][47];
	/**
	 * Lateral speed (4), flight-time band (4), wall ahead and behind (3 each, from segments of 2),
	 * ticks since direction change (4), ticks since deceleration (4), acceleration (3), bins.
	 */
	static double[][][][][][][][] gunFourStats = new double[4][4][3][3][4][4][3][47];	
	/**
	 * A single unsegmented row, so gun five learns one overall GuessFactor profile.
	 */
	static double[] gunFiveStats = new double[47];
	/**
	 * Lateral speed (8), distance (4), wall ahead and behind (6 each, from segments of 5), ticks
	 * since direction change (4), ticks since deceleration (4), acceleration (3), bins.
	 */
	static double[][][][][][][][] gunSixStats = new double[8][4][6][6][4][4][3][47];
	/**
	 * Same layout as gun three except the lateral speed dimension has exactly 8 slots.
	 */
	static double[][][][][][] gunSevenStats = new double[8][4][5][5][3][47];
	/**
	 * Each count array mirrors its gun's segment dimensions with a final size-1 slot holding how
	 * often that cell was looked up; every gunN call, firing or not, adds one.
	 */
	static int[][][][][][][][] gunOneWavesCount = new int[8][4][12][5][5][3][3][1];
	static int[][][][][][][][] gunTwoWavesCount = new int[8][4][12][5][5][3][3][1];	
	static int[][][][][][] gunThreeWavesCount = new int[9][4][5][5][3][1];
	static int[][][][][][][][] gunFourWavesCount = new int[4][4][3][3][4][4][3][1];	
	static int[] gunFiveWavesCount = new int[1];
	static int[][][][][][][][] gunSixWavesCount = new int[8][4][6][6][4][4][3][1];
	static int[][][][][][] gunSevenWavesCount = new int[8][4][5][5][3][1];
	/*
	 * Orbit Direction
	 */  
	int direction = 1;
	/*
	 *  Enemy bearing & heading 
	 */   
	double enemyBearing = 0;
	double enemyHeading = 0;
	double enemyAbsBearing = 0;
	/*
	 *  Enemy energy, distance & velocity
	 */   
	double enemyEnergy = 100;
	double oldEnemyEnergy = 100;
	double enemyDistance = 0;
	double enemyVelocity = 0;
	double oldEnemyVelocity = 0;
	double aheadDistance = 0;
	/*
	 *  Decel, time since dir changes & accel
	 */   
	int lastDir = 1;
	int ticksSinceDirChange = 0;
	int lastAccel = 0;  
	int ticksSinceAccelChange = 0;
	int ticksSinceDecel = 0;
	/*
	 *  enemy x and y
	 */    
	double enemyX = 0;
	double enemyY = 0;
	/*
	 * predicting where enemy will go
	 */
	double enemyPredictedAngle = 0;
	/*
	 * our enemy's name
	 */    
	String enemyName;
	/*
	 * Gun stats
	 */	
	public static double gunOneHits = 0;
	public static double gunTwoHits = 0;	
	public static double gunThreeHits = 0;
	public static double gunFourHits = 0;		
	public static double gunFiveHits = 0;
	public static double gunSixHits = 0;
	public static double gunSevenHits = 0;
	/**
	 * Incremented in gun() whenever gun heat is under 0.9 and energy is above 0.1.
	 */
	public static double numOfShots = 0;
	/**
	 * The bar to beat: a gun takes over only on reaching 1.1 times this, so at first some gun
	 * needs 22 hits; the winner's tally then becomes the new bar.
	 */
	public static double maxScore = 20.0;
	/**
	 * Defaults to gun five, the unsegmented one, until another gun passes the bar.
	 */
	public static int gunSelected = 5; 
	/*
	 * Our energy, battlefield width and height, our x and y
	 */	
	double ourEnergy;
	double battleFieldHeight;
	double battleFieldWidth;
	double ourX;
	double ourY;
	/*
	 * time
	 */
	long time;
	/**
	 * Supplies our heading, gun heading, gun heat and energy, and the output stream for gun-switch
	 * messages.
	 */
	AdvancedRobot robot;
	public GFGun(AdvancedRobot robot)
	{
		this.robot = robot;
	}
	/**
	 * Must be called before aiming; with zero width and height every wall probe lands outside the
	 * field and both wall segments collapse to 1.
	 */
	public void battleFieldSettings(double width, double height) {
		battleFieldWidth = width;
		battleFieldHeight = height;
	}
	/**
	 * Call once per scan, before gun(). bearing must be in radians, since it is added to
	 * getHeadingRadians; X and Y are our position.
	 */
	public void updateVars(double bearing, double heading, double energy, double distance, double velocity, long time, double X, double Y, double ourEnergy)
	{
		this.enemyBearing = bearing;
		this.enemyHeading = heading;
		this.enemyAbsBearing = robot.getHeadingRadians() + bearing;
		this.enemyEnergy = energy;
		this.enemyDistance = distance;
		// The old velocity is saved before being overwritten so accelSeg compares this scan with
		// the previous one.
		this.oldEnemyVelocity = enemyVelocity;
		this.enemyVelocity = velocity;
		this.ourEnergy = ourEnergy;
		this.time = time;
		this.ourX = X;
		this.ourY = Y;
		// Robocode angles run clockwise from north, so sine gives the x offset and cosine the y
		// offset.
		this.enemyX = this.ourX + this.enemyDistance*Math.sin(enemyAbsBearing); // sin sin - standart
		this.enemyY = this.ourY + this.enemyDistance*Math.cos(enemyAbsBearing); // cos cos - standart
		// The else pairs with the inner if. When the enemy is stopped, direction keeps its last
		// value. Otherwise it is -1 when the lateral component, sin(heading - bearing) times
		// velocity, is negative, and 1 otherwise.
		if(this.enemyVelocity != 0) 
			if(Math.sin(enemyHeading - enemyAbsBearing)*enemyVelocity < 0)
				this.direction = -1;
		else
			this.direction = 1;
		// Grows every scan and restarts at 0 on the scan where direction flips.
		this.ticksSinceDirChange++;
		if(direction != lastDir)
		{
			lastDir = direction;
			ticksSinceDirChange = 0;
		}
		// Same pattern for the acceleration state: restarts at 0 when accelSeg differs from the
		// last stored value.
		this.ticksSinceAccelChange++;
		if(this.lastAccel != accelSeg())
		{
			this.lastAccel = accelSeg();
			this.ticksSinceAccelChange = 0;
		}
		// Reset whenever the enemy is slowing, so it counts scans since deceleration was last
		// seen.
		this.ticksSinceDecel++;
		if(accelSeg() == 0 )
			this.ticksSinceDecel = 0;
	}
	/**
	 * Returns the gun turn in radians relative to the current gun heading. All seven guns update
	 * and launch waves on each call, so every gun keeps learning whichever one is selected.
	 */
	public double gun() {
		// Count a shot while the gun is close to being able to fire
		if(robot.getGunHeat() < 0.9 && robot.getEnergy() > .1)
			numOfShots += 1.0;

		gun1(true);	
		gun2(true);	
		gun3(true);
		gun4(true);
		gun5(true);
		gun6(true);
		gun7(true);
		
		return normalGun();	
	}
	public double normalGun(){
		// Gun three's aim is the starting value; it is replaced below when a gun beats the bar, or
		// by the switch on gunSelected.
		double offsetAngle = convertGFVCStoAngle(this.gun3(false), maxEscapeAngle());	
		// We have a new runner up!
		if (gunOneHits >= maxScore*1.1){
			maxScore = gunOneHits;
			robot.out.println("using gun one");
			gunSelected = 1;
			offsetAngle = convertGFVCStoAngle(this.gun1(false), maxEscapeAngle());
		}	
		// We have a new runner up!
		if (gunTwoHits >= maxScore*1.1){
			maxScore = gunTwoHits;
			robot.out.println("using gun two");
			gunSelected = 2;
			offsetAngle = convertGFVCStoAngle(this.gun2(false), maxEscapeAngle());
		}
		if (gunThreeHits >= maxScore*1.1){
			maxScore = gunThreeHits;
			robot.out.println("using gun three");
			gunSelected = 3;
			offsetAngle = convertGFVCStoAngle(this.gun3(false), maxEscapeAngle());
		}
		// We have a new runner up!
		if (gunFourHits >= maxScore*1.1){
			maxScore = gunFourHits;
			robot.out.println("using gun four");
			gunSelected = 4;
			offsetAngle = convertGFVCStoAngle(this.gun4(false), maxEscapeAngle());
		}
		// We have a new runner up!
		if (gunFiveHits >= maxScore*1.1){
			maxScore = gunFiveHits;
			robot.out.println("using gun five");
			gunSelected = 5;
			offsetAngle = convertGFVCStoAngle(this.gun5(false), maxEscapeAngle());
		}
		// We have a new runner up!
		if (gunSixHits >= maxScore*1.1){   
			maxScore = gunSixHits;
			robot.out.println("using gun six");
			gunSelected = 6;
			offsetAngle = convertGFVCStoAngle(this.gun6(false), maxEscapeAngle());
		}
		// We have a new runner up!
		if (gunSevenHits >= maxScore*1.1){   
			maxScore = gunSevenHits;
			robot.out.println("using gun seven");
			gunSelected = 7;
			offsetAngle = convertGFVCStoAngle(this.gun7(false), maxEscapeAngle());
		}
		else {
			switch(gunSelected) {
				case 1:
					offsetAngle = convertGFVCStoAngle(this.gun1(false), maxEscapeAngle());
				break;				
				case 2:
					offsetAngle = convertGFVCStoAngle(this.gun2(false), maxEscapeAngle());
				break;					
				case 3:
					offsetAngle = convertGFVCStoAngle(this.gun3(false), maxEscapeAngle());
				break;				
				case 4:
					offsetAngle = convertGFVCStoAngle(this.gun4(false), maxEscapeAngle());
				break;				
				case 6:
					offsetAngle = convertGFVCStoAngle(this.gun6(false), maxEscapeAngle());
				break;		
				case 7:
					offsetAngle = convertGFVCStoAngle(this.gun7(false), maxEscapeAngle());
				break;																	
				default:
					offsetAngle = convertGFVCStoAngle(this.gun5(false), maxEscapeAngle());
					break;
			}
		}		
		return offsetAngle; 
	}
	/**
	 * Segments on raw speed, heading, distance in 12 bands, wall distances, acceleration and
	 * direction-change timing. It returns the bin row for the current cell and, with fireWave
	 * true, also queues a wave built on that row.
	 */
	public double[] gun1(boolean fireWave)
	{
		gunOneHits = this.updateWaves(gunOnewaves, gunOneHits);
		
		// Set best firepower to use for both normal and guess factor guns
		double power = Math.min(3, Math.max(.1, this.firePower()));		 
		
		int velocitySeg = velocitySeg(8);
		int headSeg = headSeg(4);
		int distSeg = distSeg(12); 
		int distToWallSeg = distToWallSeg(50, 4);
		int distBackToWallSeg = distBackToWallSeg(50, 4);
		int accelSeg = accelSeg();
		int ticksSinceDirChangeSeg = ticksSinceDirChangeSeg(10,3);		

		// Counted on every call, including the nested gun1(false) below, so a firing tick adds
		// two.
		gunOneWavesCount[velocitySeg][headSeg][distSeg][distToWallSeg][distBackToWallSeg][accelSeg][ticksSinceDirChangeSeg][0]++;
		// Java array indexing yields a reference, so the wave and later lookups share this same
		// row of the static table.
		double[] currentStats = gunOneStats[velocitySeg][headSeg][distSeg][distToWallSeg][distBackToWallSeg][accelSeg][ticksSinceDirChangeSeg];

		if(fireWave){	
			// Built before the heat check; when heat is not under 0.9 it is discarded in favour of
			// the dummy wave.
			Wave newWave = new Wave(ourX, ourY, enemyAbsBearing, power, this.direction, time, currentStats, 5.0, 1.0, 0.0);
			
			// Same heat threshold that gun() uses to count a shot, so real waves line up with
			// counted shots.
			if(robot.getGunHeat() < 0.9) {
				// Add to current gun waves
				gunOnewaves.add(newWave);
				// The prediction is the first highest bin; for a row still all zero that is bin 0,
				// not the middle.
				newWave.setPrediction(this.getMaxStatsIndex(this.gun1(false)));
			}					
			else {
				// Add a dummy wave
				Wave nonFiringWave = new Wave(ourX, ourY, enemyAbsBearing, power, this.direction, time, currentStats, 3.0, 1.0, 0.0);	
				gunOnewaves.add(nonFiringWave);
			}
		}	
		return currentStats;	
	}	
	/**
	 * Same segments as gun one, but with its own table, wave list and wave constants.
	 */
	public double[] gun2(boolean fireWave)
	{
		gunTwoHits = this.updateWaves(gunTwowaves, gunTwoHits);
		
		// Set best firepower to use for both normal and guess factor guns
		double power = Math.min(3, Math.max(.1, this.firePower()));		 
		
		int veloSeg = velocitySeg(8);
		int headSeg = headSeg(4);
		int distSeg = distSeg(12);
		int distToWallSeg = distToWallSeg(50, 4);
		int distBackToWallSeg = distBackToWallSeg(50, 4);
		int accelSeg = accelSeg();
		int ticksSinceDirChangeSeg = ticksSinceDirChangeSeg(10,3);	
		 
		gunTwoWavesCount[veloSeg][headSeg][distSeg][distToWallSeg][distBackToWallSeg][accelSeg][ticksSinceDirChangeSeg][0]++;
		double[] currentStats = gunTwoStats[veloSeg][headSeg][distSeg][distToWallSeg][distBackToWallSeg][accelSeg][ticksSinceDirChangeSeg];
		if(fireWave){		
			Wave newWave = new Wave(ourX, ourY, enemyAbsBearing, power, this.direction, time, currentStats, 15.0, 0.95, 0.75);	
			
			if(robot.getGunHeat() < 0.9) {
				// Add to current gun waves
				gunTwowaves.add(newWave);
				newWave.setPrediction(this.getMaxStatsIndex(this.gun2(false)));				
			}								
			else {	
				// Add a dummy wave
				Wave nonFiringWave = new Wave(ourX, ourY, enemyAbsBearing, power, this.direction, time, currentStats, 1.0, 1.0, 0.75);	
				gunTwowaves.add(nonFiringWave);				
			}
		}

		return currentStats;	
	}
	/**
	 * Segments on lateral speed, distance in 4 bands, wall distances in 50-pixel steps and
	 * acceleration.
	 */
	public double[] gun3(boolean fireWave) {
		
		gunThreeHits = this.updateWaves(gunThreewaves, gunThreeHits);
		
		// Set best firepower to use for both normal and guess factor guns
		double power = Math.min(3, Math.max(.1, this.firePower()));
		
		int latVelocitySeg = lateralVelocitySeg(8);
		int distSeg = distSeg(4);
		int distToWallSeg = distToWallSeg(50, 4);
		int distBackToWallSeg = distBackToWallSeg(50, 4);
		int accelSeg = accelSeg();

		gunThreeWavesCount[latVelocitySeg][distSeg][distToWallSeg][distBackToWallSeg][accelSeg][0]++;
		double[] currentStats = gunThreeStats[latVelocitySeg][distSeg][distToWallSeg][distBackToWallSeg][accelSeg];

		if(fireWave){		
			Wave newWave = new Wave(ourX, ourY, enemyAbsBearing, power, this.direction, time, currentStats, 5.0, 1.0, 0.0);

			if(robot.getGunHeat() < 0.9){
				// Add to current gun waves
				gunThreewaves.add(newWave);
				newWave.setPrediction(this.getMaxStatsIndex(this.gun3(false)));				
			}
			else { 
				// Add a dummy wave
				Wave nonFiringWave = new Wave(ourX, ourY, enemyAbsBearing, power, this.direction, time, currentStats, 3.0, 1.0, 0.0);	
				gunThreewaves.add(nonFiringWave);					
			}
		}
		return currentStats;			
	}	
	/**
	 * Segments on lateral speed, estimated bullet flight time, coarse wall distances in 100-pixel
	 * steps, direction-change and deceleration timing, and acceleration.
	 */
	public double[] gun4(boolean fireWave)
	{
		gunFourHits = this.updateWaves(gunFourwaves, gunFourHits);
		
		// Set best firepower to use for both normal and guess factor guns
		double power = Math.min(3, Math.max(.1, this.firePower()));		
		
		int latVelocitySeg = lateralVelocitySeg(4);
		int timeUntilBulletHitsSeg = timeUntilBulletHitsSeg(4);
		int distToWallSeg = distToWallSeg(100, 2);
		int distBackToWallSeg = distBackToWallSeg(100, 2);	
		int ticksSinceDirChangeSeg = ticksSinceDirChangeSeg(10,4);	
		int ticksSinceDecelSeg = this.ticksSinceDecelSeg(10,4);
		int accelSeg = accelSeg();		 

		gunFourWavesCount[latVelocitySeg][timeUntilBulletHitsSeg][distToWallSeg][distBackToWallSeg][ticksSinceDirChangeSeg][ticksSinceDecelSeg][accelSeg][0]++;
		double[] currentStats = gunFourStats[latVelocitySeg][timeUntilBulletHitsSeg][distToWallSeg][distBackToWallSeg][ticksSinceDirChangeSeg][ticksSinceDecelSeg][accelSeg];
		if(fireWave){	
			Wave newWave = new Wave(ourX, ourY, enemyAbsBearing, power, this.direction, time, currentStats, 15.0, 0.95, 0.75);	
			if(robot.getGunHeat() < 0.9) {
				// Add to current gun waves
				gunFourwaves.add(newWave);
				newWave.setPrediction(this.getMaxStatsIndex(this.gun4(false)));			
			}								
			else {	
				// Add a dummy wave
				Wave nonFiringWave = new Wave(ourX, ourY, enemyAbsBearing, power, this.direction, time, currentStats, 1.0, 1.0, .75);		
				gunFourwaves.add(nonFiringWave);				
			}
		}
		return currentStats;	
	}
	/**
	 * Uses the one shared row whatever the enemy's state, so only its wave constants set it apart.
	 */
	public double[] gun5(boolean fireWave) {
		
		gunFiveHits = this.updateWaves(gunFivewaves, gunFiveHits);
		
		// Set best firepower to use for both normal and guess factor guns
		double power = Math.min(3, Math.max(.1, this.firePower()));
		
		gunFiveWavesCount[0]++;

		double[] currentStats = gunFiveStats;

		if(fireWave){		
			Wave newWave = new Wave(ourX, ourY, enemyAbsBearing, power, this.direction, time, currentStats, 2, 1.0, 0.75);


			if(robot.getGunHeat() < 0.9){
				// Add to current gun waves
				gunFivewaves.add(newWave);
				newWave.setPrediction(this.getMaxStatsIndex(this.gun5(false)));					
			}
			else { 
				// Add a dummy wave
				Wave nonFiringWave = new Wave(ourX, ourY, enemyAbsBearing, power, this.direction, time, currentStats, 1.0, 1.0, 0.75);	
				gunFivewaves.add(nonFiringWave);					
			}
		}
		return currentStats;			
	}
	/**
	 * Like gun three but with finer wall probes (four steps of 50 pixels) plus direction-change
	 * and deceleration timing.
	 */
	public double[] gun6(boolean fireWave) {
		gunSixHits = this.updateWaves(gunSixwaves, gunSixHits);
		
		// Set best firepower to use for both normal and guess factor guns
		double power = Math.min(3, Math.max(.1, this.firePower()));
		
		int latVelocitySeg = lateralVelocitySeg(8);
		int distSeg = distSeg(4);
		int distToWallSeg = distToWallSeg(50, 5);
		int distBackToWallSeg = distBackToWallSeg(50, 5);	
		int ticksSinceDirChangeSeg = ticksSinceDirChangeSeg(10,4);	
		int ticksSinceDecelSeg = this.ticksSinceDecelSeg(10,4);
		int accelSeg = accelSeg();

		gunSixWavesCount[latVelocitySeg][distSeg][distToWallSeg][distBackToWallSeg][ticksSinceDirChangeSeg][ticksSinceDecelSeg][accelSeg][0]++;
		double[] currentStats = gunSixStats[latVelocitySeg][distSeg][distToWallSeg][distBackToWallSeg][ticksSinceDirChangeSeg][ticksSinceDecelSeg][accelSeg];	

		if(fireWave){	
			Wave newWave = new Wave(ourX, ourY, enemyAbsBearing, power, this.direction, time, currentStats, 5.0, 0.97, 0.75);	
			if(robot.getGunHeat() < 0.9) {
				// Add to current gun waves
				gunSixwaves.add(newWave);
				newWave.setPrediction(this.getMaxStatsIndex(this.gun6(false)));			
			}								
			else {	
				// Add a dummy wave
				Wave nonFiringWave = new Wave(ourX, ourY, enemyAbsBearing, power, this.direction, time, currentStats, 3.0, 1.0, 0.75);	
				gunSixwaves.add(nonFiringWave);				
			}
		}
		return currentStats;	
	}
	/**
	 * Same segments as gun three, with its own table and the wave constants used by gun six.
	 */
	public double[] gun7(boolean fireWave) {
		gunSevenHits = this.updateWaves(gunSevenwaves, gunSevenHits); 
		
		// Set best firepower to use for both normal and guess factor guns
		double power = Math.min(3.0, Math.max(.1, this.firePower()));
		
		int latVelocitySeg = lateralVelocitySeg(8);
		int distSeg = distSeg(4);
		int distToWallSeg = distToWallSeg(50, 4);
		int distBackToWallSeg = distBackToWallSeg(50, 4);	 
		int accelSeg = accelSeg();

		gunSevenWavesCount[latVelocitySeg][distSeg][distToWallSeg][distBackToWallSeg][accelSeg][0]++;	
		double[] currentStats = gunSevenStats[latVelocitySeg][distSeg][distToWallSeg][distBackToWallSeg][accelSeg];

		if(fireWave){	
			Wave newWave = new Wave(ourX, ourY, enemyAbsBearing, power, this.direction, time, currentStats, 5.0, 0.97, 0.75);	

			if(robot.getGunHeat() < 0.9) {
				// Add to current gun waves
				gunSevenwaves.add(newWave);
				newWave.setPrediction(this.getMaxStatsIndex(this.gun7(false)));			
			}								
			else {	
				// Add a dummy wave
				Wave nonFiringWave = new Wave(ourX, ourY, enemyAbsBearing, power, this.direction, time, currentStats, 3.0, 1.0, 0.75);	
				gunSevenwaves.add(nonFiringWave);				
			}
		}
		return currentStats;	

	}	
	/**
	 * Rules apply in order, later ones overriding. Example: our energy 30 gives 30/20 - .01 =
	 * 1.49; within 200 pixels it becomes 2.99; if the enemy has 8 energy the cap 8/4 + .1 = 2.1
	 * applies; our energy below 0.2 gives 0. The guns clamp this to 0.1..3, but maxEscapeAngle and
	 * timeUntilBulletHitsSeg use the raw value.
	 */
	public double firePower() {
		
		double bulletPower;
		
		if ( ourEnergy > 40)
			bulletPower = 1.99;
		else
			bulletPower = ourEnergy/20 - .01;
		
		if (enemyDistance < 200)
			bulletPower = 2.99;
		
		if (enemyEnergy < 18)
			bulletPower = Math.min(enemyEnergy/4+.1, bulletPower);

			
		if (ourEnergy < 0.2)
			bulletPower = 0;
		
		return bulletPower;
	}
	/**
	 * Returns hits plus one for each wave whose checkHit reports it resolved at this time and
	 * whose hasHit is set. Resolved waves are removed whether or not they hit.
	 */
	public double updateWaves(List<Wave> waves, double hits) {
		
		for (int i=0; i<waves.size(); i++)
		{    
			Wave currentWave = waves.get(i);

			if (currentWave.checkHit(this.enemyX, this.enemyY, time))
			{   // Update hits if need be
				if (currentWave.hasHit)
					hits++;            	
				// Remove this wave from the collection
				waves.remove(currentWave);
				// Steps back so the element shifted into slot i by the removal is not skipped.
				i--;
			} 
		} 
		return hits;
	}
	/**
	 * Starts from the middle bin and moves only on a strictly larger value, so an all-zero row
	 * aims at factor 0 and ties keep the earlier bin.
	 */
	public double convertGFVCStoAngle(double[] currentStats, double maxEscapeAngle){
		// Pick out index of best stats
		int bestindex = currentStats.length/2;


		for (int i=0; i<currentStats.length; i++)
			if (currentStats[bestindex] < currentStats[i])
				bestindex=i;

		// Convert from the guessfactor to a firing angle.
		double guessfactor = (double)(bestindex - (currentStats.length - 1)/2) / ((currentStats.length - 1)/2);
		// Multiplying by direction makes a positive factor point the way the enemy is moving
		// laterally.
		double angleOffset = direction * guessfactor * maxEscapeAngle;
		// The result is the turn from the current gun heading, normalized to -π..π.
		return Utils.normalRelativeAngle(enemyAbsBearing - robot.getGunHeadingRadians() + angleOffset);
	}
	/**
	 * Mean of the bins; an empty array gives NaN from 0.0/0.
	 */
	public double getAverageStats(double[] stats){
		double sum = 0;
		for (int i =0; i < stats.length; i++)
			sum += stats[i];

		return sum / stats.length;

	} 
	/**
	 * Starts at 0, so an array with no positive entry returns 0.
	 */
	public double getMaxStatsEntry(double[] stats){
		double max = 0;
		for (int i =0; i < stats.length; i++)
			if(stats[i] > max)
				max = stats[i];

		return max;
	}
	/**
	 * Keeps the first strict maximum above 0; with no positive bin it returns 0.
	 */
	public int getMaxStatsIndex(double[] stats){
		double max = 0;
		int maxIndex = 0;
		for (int i =0; i < stats.length; i++)
			if(stats[i] > max){
				max = stats[i];
				maxIndex = i;
			}

		return maxIndex;
	}	
	/**
	 * Example: speed 5.5 with 8 segments gives 5; speed 8 would give 8 and is capped at 7.
	 */
	public int velocitySeg(int numOfVelocitySegs){
		// from 0 to numOfVelocitySegs - 1
		return (int) Math.min(Math.abs(this.enemyVelocity)/8 * numOfVelocitySegs , numOfVelocitySegs - 1); 
	}
	/**
	 * Example: lateral speed 4 with 8 segments gives 4. A lateral speed of 8 would give 8, so it is
	 * capped at 7.
	 */
	public int lateralVelocitySeg(int numOfLateralVelSegs){
		// from 0 to numOfLateralVelSegs - 1
		return (int) Math.min(Math.abs(this.enemyVelocity * Math.sin(this.enemyHeading - this.enemyAbsBearing))/8 * numOfLateralVelSegs , numOfLateralVelSegs - 1); 
	}		
	/**
	 * Adds π/8 before scaling, so the bands are shifted. With 4 segments each band spans π/2, and
	 * band 0 covers relative headings from -π/8 up to 3π/8.
	 */
	public int headSeg(int normalizedHeadingSegments) {
		// from 0 to normalizedHeadingSegments - 1 (Inclusive of maximum)	
		return (int) (normalizedHeadingSegments * Utils.normalAbsoluteAngle(this.enemyHeading - this.enemyAbsBearing + Math.PI/8) / (Math.PI * 2) );
	}
	
	/**
	 * Example: 450 pixels gives 4 with 12 segments and 1 with 4. The result is not capped, so it
	 * stays below numOfDistSegs only for distances under 1200.
	 */
	public int distSeg(int numOfDistSegs) {
		// from 0 to numDistSegs - 1 (Inclusive of maximum)	
		return (int) (this.enemyDistance * numOfDistSegs / 1200);
	}
	/**
	 * Distance over bullet speed is the flight time in ticks, so each band spans 110/numOfSegs
	 * ticks. Example: power 1.99 gives speed 14.03; at 400 pixels that is about 28.5 ticks, and
	 * with 4 bands of 27.5 ticks the segment is 1.
	 */
	public int timeUntilBulletHitsSeg(int numOfSegs) {
		return (int) (this.enemyDistance * numOfSegs/
				(this.getBulletSpeed(this.firePower()) * 110));  
	}	
	/**
	 * Returns 0 when the enemy's absolute speed fell since the previous scan, 1 when it is
	 * unchanged and 2 when it rose; this fills the size-3 acceleration dimensions.
	 */
	public int accelSeg() {    	
	  	int accelSeg;
		if (Math.abs(this.oldEnemyVelocity) == Math.abs(this.enemyVelocity))
			accelSeg = 1;
		else if (Math.abs(this.oldEnemyVelocity) > Math.abs(this.enemyVelocity))
			accelSeg = 0;
		else
			accelSeg = 2;
		return accelSeg;
	}
	/**
	 * Probes points along the enemy heading, reversed when it moves backward, at i times
	 * frequencies pixels for i from segments - 1 down to 1. Counting down keeps the smallest step
	 * that lands outside the field; with none outside it returns segments. Example with (50, 4):
	 * probes at 150, 100 and 50; if 100 is outside but 50 inside, the result is 2. Since 0 is
	 * never returned, the tables size this dimension segments + 1.
	 */
	public int distToWallSeg(int frequencies, int segments) {
		// from 1 to segments (Inclusive of maximum)	 
		double dir = 1;
		if (this.enemyVelocity < 0)
			dir = -1;
	
		int distToWallSeg = segments;
		for(int i = (segments - 1); i > 0; i--)
		{
			double newX = this.enemyX + (Math.sin(this.enemyHeading) * frequencies) * i * dir;
			double newY = this.enemyY + (Math.cos(this.enemyHeading) * frequencies) * i * dir;
			if( newX < 0 || newY < 0 || newX > this.battleFieldWidth || newY > this.battleFieldHeight)
				distToWallSeg = i;
				
		}
		return distToWallSeg;
	}
	/**
	 * Mirror of distToWallSeg that probes behind the enemy's direction of travel, with the same
	 * 1..segments range.
	 */
	public int distBackToWallSeg(int frequencies, int segments) {
		// from 1 to segments (Inclusive of maximum)	
		double dir = 1;
		if (this.enemyVelocity < 0)
			dir = -1;
	
		int distBackToWallSeg = segments;
		for(int i = (segments - 1); i > 0; i--)
		{
			double newX = this.enemyX - (Math.sin(this.enemyHeading) * frequencies) * i * dir;
			double newY = this.enemyY - (Math.cos(this.enemyHeading) * frequencies) * i * dir;
			if( newX < 0 || newY < 0 || newX > this.battleFieldWidth || newY > this.battleFieldHeight)
				distBackToWallSeg = i;
				
		}
		return distBackToWallSeg;
	}
	/**
	 * Integer division into bands of frequencies ticks, capped at the last band: 25 ticks with
	 * (10, 3) gives 2, and so does 90.
	 */
	public int ticksSinceDirChangeSeg(int frequencies, int segments){
		// from 0 to segments - 1 (Inclusive of maximum)	

		return Math.min(segments - 1  , ticksSinceDirChange/frequencies ); 
	}
	/**
	 * Same banding, applied to the scans since the acceleration state last changed.
	 */
	public int ticksSinceAccelChangeSeg(int frequencies, int segments){
		// from 0 to segments - 1 (Inclusive of maximum)	

		return Math.min(segments - 1  , ticksSinceAccelChange/frequencies ); 
	}
	public int ticksSinceDecelSeg(int frequencies, int segments){
		// from 0 to segments - 1 (Inclusive of maximum)	

		return Math.min(segments - 1  , ticksSinceDecel/frequencies ); 
	}
	/**
	 * Robocode bullet speed rule: power 3 gives 11 and power 0.1 gives 19.7.
	 */
	public double getBulletSpeed(double power) {
		return 20 - 3 * power;

	}
	/**
	 * 8 is the top robot speed, so this is the widest angle the enemy can cover before a bullet of
	 * the current power arrives. Power 1.99 gives asin(8/14.03) ≈ 0.607 rad; an unclamped power of
	 * 0 gives asin(0.4) ≈ 0.41 rad.
	 */
	public double maxEscapeAngle() {
		return Math.asin(8 / this.getBulletSpeed(this.firePower()));
	}
}
