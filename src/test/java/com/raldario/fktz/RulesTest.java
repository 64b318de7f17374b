/*
 * Rule checks on Util and Prop with no screen involved: the enemy totals initPass sets per stage,
 * the SWITCH cycle over owned weapons, and how changeOverPropLeft refills each magazine from its
 * reserve.
 */
package com.raldario.fktz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.raldario.fktz.prop.Prop;
import com.raldario.fktz.utils.Util;
import org.junit.Test;

public class RulesTest extends GameHarness {

  private static int[] totals() {
    return new int[] {Util.r1All, Util.r2All, Util.r3All, Util.r4All, Util.r5All};
  }

  @Test
  public void initPassSetsEnemyTotalsPerStageAndResetsCounts() {
    Util.r1Dead = 4;
    Util.r3Add = 7;
    Util.S_ID = 0;
    Util.initPass();
    // Stage 1 (S_ID 0) has 5 rabbits and 1 demon, and the counters r1Dead and r3Add reset to 0 and
    // 1.
    assertArrayEquals(new int[] {5, 1, 0, 0, 0}, totals());
    assertEquals(0, Util.r1Dead);
    assertEquals(1, Util.r3Add);
    Util.S_ID = 10;
    Util.initPass();
    assertArrayEquals(new int[] {25, 5, 2, 3, 2}, totals());
    Util.S_ID = 29;
    Util.initPass();
    assertArrayEquals(new int[] {63, 12, 6, 7, 5}, totals());
  }

  /**
   * Starts from the egg and records PROP_ID after each of four dealCW calls.
   */
  private static int[] cycle(boolean weapon1, boolean weapon3) {
    Util.hasBuyWeapon1 = weapon1;
    Util.hasBuyWeapon3 = weapon3;
    Util.PROP_ID = Util.PROP_EGG;
    int[] ids = new int[4];
    for (int i = 0; i < ids.length; i++) {
      Util.dealCW();
      ids[i] = Util.PROP_ID;
    }
    return ids;
  }

  @Test
  public void switchCyclesThroughOwnedWeaponsOnly() {
    assertArrayEquals(new int[] {0, 0, 0, 0}, cycle(false, false));
    assertArrayEquals(new int[] {1, 0, 1, 0}, cycle(true, false));
    assertArrayEquals(new int[] {2, 0, 2, 0}, cycle(false, true));
    // Unowned weapons are skipped: weapon 1 alone alternates 1 and 0, weapon 3 alone alternates 2
    // and 0, and owning both gives 1, 2, 0, 1.
    assertArrayEquals(new int[] {1, 2, 0, 1}, cycle(true, true));
  }

  @Test
  public void reloadRefillsFromTheReserve() {
    Prop prop = new Prop();
    Util.eggLeft = 3;
    Util.eggCount = 100;
    prop.setPropType(Util.PROP_EGG);
    prop.changeOverPropLeft();
    assertEquals(100, Util.eggLeft);
    // Eggs refill to the reserve's size without lowering the reserve.
    assertEquals(100, Util.eggCount);

    prop.setPropType(Util.PROP_THUNDER);
    Util.thunderLeft = 3;
    Util.thunderCount = 12;
    prop.changeOverPropLeft();
    assertEquals(10, Util.thunderLeft);
    // Thunder tops up to 10: taking 7 from 12 leaves 5, and then the remaining 5 only reach 8.
    assertEquals(5, Util.thunderCount);
    Util.thunderLeft = 3;
    prop.changeOverPropLeft();
    assertEquals(8, Util.thunderLeft);
    assertEquals(0, Util.thunderCount);

    prop.setPropType(Util.PROP_WATER);
    Util.waterLeft = 15;
    Util.waterCount = 20;
    prop.changeOverPropLeft();
    // Water tops up to 20 by taking 5 of 20; from empty, the last 15 all go in.
    assertEquals(20, Util.waterLeft);
    assertEquals(15, Util.waterCount);
    Util.waterLeft = 0;
    prop.changeOverPropLeft();
    assertEquals(15, Util.waterLeft);
    assertEquals(0, Util.waterCount);
  }
}
