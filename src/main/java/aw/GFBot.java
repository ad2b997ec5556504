package aw;

import robocode.AdvancedRobot;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

/**
 * The robot that Robocode loads. It keeps the radar on the enemy so onScannedRobot runs every
 * tick, feeds GFGun, then turns the gun and fires as GFGun says.
 */
public class GFBot extends AdvancedRobot
{
	GFGun gun = new GFGun(this);
	public void run()
	{
		setAdjustGunForRobotTurn(true);
		setAdjustRadarForGunTurn(true);
		gun.battleFieldSettings(getBattleFieldWidth(), getBattleFieldHeight());
		while(true)
			turnRadarRightRadians(Double.POSITIVE_INFINITY);
	}
	public void onScannedRobot(ScannedRobotEvent e)
	{
		gun.updateVars(e.getBearingRadians(), e.getHeadingRadians(), e.getEnergy(), e.getDistance(), e.getVelocity(), getTime(), getX(), getY(), getEnergy());
		setTurnGunRightRadians(gun.gun());
		setFire(gun.firePower());
		// Turn the radar back past the enemy so it is scanned again next tick
		setTurnRadarRightRadians(2 * Utils.normalRelativeAngle(gun.enemyAbsBearing - getRadarHeadingRadians()));
	}
}
