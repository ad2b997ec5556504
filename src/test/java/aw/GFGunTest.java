package aw;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;

import robocode.AdvancedRobot;
import robocode.util.Utils;

public class GFGunTest
{
	/**
	 * Stands in for the engine's robot: heading and gun heading 0, a cool gun and full energy.
	 */
	static class StandInRobot extends AdvancedRobot
	{
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		StandInRobot() { out = new PrintStream(printed, true); }
		public double getHeadingRadians() { return 0; }
		public double getGunHeadingRadians() { return 0; }
		public double getGunHeat() { return 0; }
		public double getEnergy() { return 100; }
	}

	StandInRobot robot = new StandInRobot();
	GFGun gun = new GFGun(robot);

	@Before
	public void setUp()
	{
		gun.battleFieldSettings(800, 600);
	}

	@Test
	public void updateVarsPlacesTheEnemyAndSetsTheOrbitDirection()
	{
		// Enemy 100 px to our right, heading north at speed 8: it moves counter-clockwise around us
		gun.updateVars(Math.PI/2, 0, 100, 100, 8, 1, 400, 300, 100);
		assertEquals(500, gun.enemyX, 1e-9);
		assertEquals(300, gun.enemyY, 1e-9);
		assertEquals(-1, gun.direction);
		// Standing still keeps the last direction
		gun.updateVars(Math.PI/2, 0, 100, 100, 0, 2, 400, 300, 100);
		assertEquals(-1, gun.direction);
		// Reversing turns it
		gun.updateVars(Math.PI/2, 0, 100, 100, -8, 3, 400, 300, 100);
		assertEquals(1, gun.direction);
		assertEquals(0, gun.ticksSinceDirChange);
	}

	@Test
	public void lateralVelocitySegGrowsWithLateralSpeedAndGunRunsAtTopSpeed()
	{
		// The enemy straight ahead, 300 px away, crossing at top speed
		gun.updateVars(0, Math.PI/2, 100, 300, 8, 1, 400, 100, 100);
		assertEquals(7, gun.lateralVelocitySeg(8));
		assertEquals(3, gun.lateralVelocitySeg(4));
		gun.gun();
		gun.updateVars(0, Math.PI/2, 100, 300, 4, 2, 400, 100, 100);
		assertEquals(4, gun.lateralVelocitySeg(8));
	}

	@Test
	public void normalGunKeepsGunFiveUntilAGunBeatsMaxScoreByTenPercent()
	{
		GFGun.gunOneHits = GFGun.gunTwoHits = GFGun.gunFourHits = GFGun.gunFiveHits = 0;
		GFGun.gunSixHits = GFGun.gunSevenHits = 0;
		GFGun.gunThreeHits = 21;
		GFGun.maxScore = 20;
		GFGun.gunSelected = 5;
		GFGun.gunFiveStats = new double[47];
		GFGun.gunThreeStats = new double[9][4][5][5][3][47];
		gun.updateVars(0.5, 0, 100, 300, 8, 1, 400, 100, 100);
		// Gun three has learned guess factor 1; gun five knows nothing and aims straight at the enemy
		gun.gun3(false)[46] = 1;
		assertEquals(0.5, gun.normalGun(), 1e-9);
		assertEquals(5, GFGun.gunSelected);
		assertEquals("", robot.printed.toString());

		GFGun.gunThreeHits = 22;
		assertEquals(Utils.normalRelativeAngle(0.5 + gun.direction * gun.maxEscapeAngle()), gun.normalGun(), 1e-9);
		assertEquals(3, GFGun.gunSelected);
		assertEquals(22, GFGun.maxScore, 0);
		assertEquals("using gun three", robot.printed.toString().trim());
	}

	@Test
	public void firePowerRules()
	{
		// bearing, heading, enemy energy, distance, velocity, time, x, y, our energy
		gun.updateVars(0, 0, 100, 400, 0, 1, 400, 100, 50);
		assertEquals(1.99, gun.firePower(), 1e-9);
		gun.updateVars(0, 0, 100, 400, 0, 2, 400, 100, 30);
		assertEquals(1.49, gun.firePower(), 1e-9);
		gun.updateVars(0, 0, 100, 150, 0, 3, 400, 100, 30);
		assertEquals(2.99, gun.firePower(), 1e-9);
		gun.updateVars(0, 0, 10, 150, 0, 4, 400, 100, 30);
		assertEquals(2.6, gun.firePower(), 1e-9);
		gun.updateVars(0, 0, 100, 150, 0, 5, 400, 100, 0.1);
		assertEquals(0, gun.firePower(), 0);
	}
}
