/*
 * Accumulates guess-factor statistics for one bullet wave fired from a fixed point at a known
 * time, bearing and power. On each tick the caller passes the bot's position to checkHit. While
 * the wave front is within 18 units of the bot, it adds a bump to the shared segment array, which
 * is modified in place. It also records the actual bin, and sets hasHit if that bin is close to
 * the one given to setPrediction. Once the front is 18 units past the bot, checkHit decays the
 * array by rollingFactor and returns true.
 */
package aw;

import java.awt.geom.Point2D;

import robocode.util.Utils;

public class Wave {

	private double startX, startY;
    private double power;
    private double startBearing;
    private double waveWeighting;
    private double rollingFactor;
    private double extrapolationFactor;
    private int direction;
    private long fireTime;
    private double[] returnSegment;
    private double minHitAngle, maxHitAngle;
    private int predictedGF = 100;
    private int correctGF = 50;
    private int GFsBotCovers = 0;
    
    public boolean hasHit = false;

    Wave(double X, double Y, double bearing, double power, int direction, long time, double[] segment, double weight, double rollingFact, double extrapolationFact) {
        startX = X;
        startY = Y;
        this.power = power;
        startBearing = bearing;
        this.direction = direction;
        fireTime = time;
        returnSegment = segment;
        waveWeighting = weight;
        rollingFactor = rollingFact;
        extrapolationFactor = extrapolationFact;
    }
    
    public void setPrediction(int prediction) { predictedGF = prediction; }
    
    public boolean checkHit(double X, double Y, long currentTime) {
    	// Check if the wave has reached the bot (within 18 units)
    	if (Point2D.distance(X, Y, startX, startY) <
		(getBulletSpeed() * (currentTime - fireTime)) +18) {
			double desiredDirection = Math.atan2(X - startX,Y - startY);
			double desiredOffset = Utils.normalRelativeAngle(desiredDirection - startBearing);
			double guessFactor =
			Math.max(-1, Math.min(1, desiredOffset / maxEscapeAngle() )) * direction;
			// Maps guess factor -1..1 onto bins; with a length of 31, (31-1)/2 = 15, so a guess
			// factor of 0 gives bin 15 and 1 gives bin 30.
			int index = (int) Math.round((returnSegment.length - 1) / 2 * (guessFactor + 1));
			// Weight by how close the bot is to the middle of the wave front this tick
		    double weightOfTime = 5 / (Math.abs(Point2D.distance(X, Y, startX, startY) - (getBulletSpeed() * (currentTime - fireTime))
			-  (getBulletSpeed() / 2)) + 1);
			for (int count = 0; count < returnSegment.length; count ++) {
				// The bump falls off as 1/(d²+1): the hit bin gets full weight, neighbours 1/2,
				// two bins away 1/5.
				returnSegment[count] += waveWeighting * weightOfTime * (1 / (Math.pow(((count-index)),2) + 1));
			}
			
			// Must run before checkPredictionCorrect, which reads the correctGF and GFsBotCovers
			// set here.
			findCorrectVCSIndex(X,Y,currentTime);
			
			if(this.checkPredictionCorrect() && !hasHit){
				hasHit = true;
			}
		}

		// Return true if expired so can be removed
		// checked 18 units after bullet past the bot
		if (Point2D.distance(X, Y, startX, startY) <
		(getBulletSpeed() * (currentTime - fireTime)) - 18) {
			// Decay is applied on every call made after the wave has passed.
			for (int i = 0; i < returnSegment.length; i++)
				returnSegment[i] *= rollingFactor;
			return true;
		}

		return false;
    }
    
    public void findCorrectVCSIndex(double X, double Y, long currentTime){
    	if (Point2D.distance(X, Y, startX, startY) < (getBulletSpeed() * (currentTime - fireTime)) + 18) {
			double desiredDirection = Math.atan2(X - startX, Y - startY);
			double desiredOffset = Utils.normalRelativeAngle(desiredDirection - startBearing);
			double guessFactor = Math.max(-1, Math.min(1, desiredOffset / maxEscapeAngle())) * direction;
			int index = (int) Math.round(((returnSegment.length - 1) / 2 * (guessFactor + 1)));
			correctGF = index;
			GFsBotCovers = this.getGFsBotCovers(X, Y, returnSegment.length);
		}
    }
    
    public int getGFsBotCovers(double X, double Y, int numOfGFs){
    	// atan(18/distance) is the angle half a bot spans; scaling by numOfGFs / maxEscapeAngle
    	// converts it to a bin count, truncated.
    	return (int)(Math.atan(18 / Point2D.distance(X, Y, startX, startY)) * numOfGFs / this.maxEscapeAngle());
    }
    
    private boolean checkPredictionCorrect(){
    	if(Math.abs(predictedGF - correctGF) < GFsBotCovers){
    		return true;
    	} else {
    		return false;
    	}
    }
    
    public double getBulletSpeed(){
		// Power 2 gives 20 - 6 = 14.
		return 20- (3*power);
	}
    
    
	public double maxEscapeAngle() {
		// 8 is the maximum bot speed, so at speed 14 this gives asin(8/14) ≈ 0.61 radians.
		return (Math.asin(8 /getBulletSpeed()));
	}

}
