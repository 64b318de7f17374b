/*
 * Plays endless mode through GameHarness and checks the six coin-and-time records. A finished run
 * is written to the file nndbp and read back after a simulated restart. Waves advance only once
 * the field is cleared, and saveAchiTime keeps the best six sorted by coins.
 */
package com.raldario.fktz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldario.fktz.utils.Util;
import java.io.DataInputStream;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class EndlessTest extends GameHarness {

  /** The ENDLESS tab, then OK. */
  private GameView enterEndless() throws Exception {
    return enterGame(1100, 300, 1230, 670);
  }

  private int[][] savedRuns() throws Exception {
    int[][] runs = new int[6][2];
    // The file holds six records of two ints each, coins then seconds, in the order the game wrote
    // them.
    try (DataInputStream in = new DataInputStream(RuntimeEnvironment.getApplication().openFileInput("nndbp"))) {
      for (int[] run : runs) {
        run[0] = in.readInt();
        run[1] = in.readInt();
      }
    }
    return runs;
  }

  @Test
  public void endlessRunsAreSavedAsRecordsAndKeptAcrossARestart() throws Exception {
    prefs().edit().putInt("rabbitCoin", 30).commit();
    GameView game = enterEndless();
    assertTrue(MenuView.isModelEnd);
    assertFalse(GameView.isPause);
    assertEquals(1, Util.r1.size());
    playFor(game, 1100);
    int time = get(game, "second");
    // Ending the surface is what saves the run, with the coins seeded through prefs and the
    // seconds read from the game.
    game.surfaceDestroyed(game.getHolder());
    assertTrue(time > 0);
    assertArrayEquals(new int[] {30, time}, savedRuns()[0]);

    resetStatics(); // a restart: the records are read back when the menu comes up
    prefs().edit().putInt("rabbitCoin", 15).commit();
    game = enterEndless();
    playFor(game, 1100);
    int later = get(game, "second");
    game.surfaceDestroyed(game.getHolder());
    // The second run with 15 coins sorts below the first, and the unused slots stay {0, 0}.
    assertArrayEquals(new int[][] {{30, time}, {15, later}, {0, 0}, {0, 0}, {0, 0}, {0, 0}},
        savedRuns());
  }

  @Test
  public void wavesWaitForAClearFieldAndRecordsStayTheTopSixSorted() throws Exception {
    GameView game = enterEndless();
    Util.showEnemy = Util.allEnemy[0];
    frame(game);
    assertTrue((boolean) get(game, "isMore"));
    int spawned = Util.r1.size();
    for (int i = 0; i < 20; i++) {
      frame(game);
    }
    // While the spawned rabbits remain in r1, twenty more frames do not move on to the next wave.
    assertEquals(0, (int) get(game, "allEnemyID"));
    assertEquals(spawned, Util.r1.size());
    // Clearing r1 lets the wave counter advance within 152 frames, and isMore drops back to false.
    Util.r1.clear();
    for (int i = 0; i < 152; i++) {
      frame(game);
    }
    assertEquals(1, (int) get(game, "allEnemyID"));
    assertFalse((boolean) get(game, "isMore"));

    Util.achi = new int[][] {{50, 1}, {40, 2}, {30, 3}, {20, 4}, {10, 5}, {5, 6}};
    Util.rabbitCoin = 35;
    int time = (int) get(game, "second") + 60 * (int) get(game, "minute");
    game.saveAchiTime();
    // 35 coins sorts in after 40 and ahead of 30, pushing the old sixth record {5, 6} out; the
    // same array is written to the file.
    int[][] expected = {{50, 1}, {40, 2}, {35, time}, {30, 3}, {20, 4}, {10, 5}};
    assertArrayEquals(expected, Util.achi);
    assertArrayEquals(expected, savedRuns());
    Util.rabbitCoin = 10; // not above the sixth best
    game.saveAchiTime();
    assertArrayEquals(expected, Util.achi);
  }
}
