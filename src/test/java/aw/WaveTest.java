package aw;

import static org.junit.Assert.*;

import org.junit.Test;

public class WaveTest
{
	// Power 3: bullet speed 11. The enemy sits straight ahead, 110 px away, which the wave reaches at tick 10.
	double[] stats = new double[47];

	Wave wave(int prediction)
	{
		Wave wave = new Wave(0, 0, 0, 3, 1, 0, stats, 5.0, 0.5, 0.0);
		wave.setPrediction(prediction);
		return wave;
	}

	@Test
	public void reachingTheEnemyLogsTheVisitedBinAndCountsAHitWithinTheBinsItCovers()
	{
		Wave hit = wave(23 + 8);
		assertFalse(hit.checkHit(0, 110, 8));
		assertFalse(hit.hasHit);
		assertEquals(0, stats[23], 0);

		assertFalse(hit.checkHit(0, 110, 10));
		assertTrue(hit.hasHit);
		assertEquals(9, hit.getGFsBotCovers(0, 110, 47));
		for (int i = 0; i < stats.length; i++)
			if (i != 23)
				assertTrue(stats[23] > stats[i]);

		Wave miss = wave(23 + 9);
		miss.checkHit(0, 110, 10);
		assertFalse(miss.hasHit);
	}

	@Test
	public void aPassedWaveDecaysTheStatsOnceAndIsDone()
	{
		Wave wave = wave(23);
		wave.checkHit(0, 110, 10);
		double[] before = stats.clone();
		// At tick 12 the wave front is 132 px out, more than 18 px past the enemy
		assertTrue(wave.checkHit(0, 110, 12));
		Wave added = new Wave(0, 0, 0, 3, 1, 0, before, 5.0, 1.0, 0.0);
		added.checkHit(0, 110, 12);
		for (int i = 0; i < stats.length; i++)
			assertEquals(before[i] * 0.5, stats[i], 1e-12);
	}
}
