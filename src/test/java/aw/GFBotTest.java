/*
 * Runs a single-round battle of GFBot against the sample SittingDuck on an 800x600 field through
 * the Robocode engine, then checks that GFBot won that round and did bullet damage. A listener
 * stores the results when the battle completes, and the assertions read them afterwards.
 */
package aw;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

import robocode.BattleResults;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;

public class GFBotTest
{
	BattleResults[] results;

	@Test
	public void beatsSittingDuckWithItsGun()
	{
		// The Robocode home that the build lays out (see pom.xml)
		RobocodeEngine engine = new RobocodeEngine(new File(System.getProperty("robocode.home")));
		engine.addBattleListener(new BattleAdaptor() {
			public void onBattleCompleted(BattleCompletedEvent e) { results = e.getIndexedResults(); }
		});
		// The true argument makes runBattle wait for the battle to end, so results is set before
		// the assertions.
		engine.runBattle(new BattleSpecification(1, new BattlefieldSpecification(800, 600),
				engine.getLocalRepository("aw.GFBot*,sample.SittingDuck")), true);
		engine.close();

		assertEquals(2, results.length);
		assertEquals("aw.GFBot*", results[0].getTeamLeaderName());
		// With one round, one first place means GFBot won the battle.
		assertEquals(1, results[0].getFirsts());
		assertTrue(results[0].getBulletDamage() > 0);
	}
}
