/*
 * Checks startup: saved preferences and sounds load before the menu appears, and music loops once
 * the menu's surface comes up. A SIM_CMCC operator inits purchase and closes the progress dialog,
 * and every field named in SAVED survives writeData and a relaunch.
 */
package com.raldario.fktz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.media.MediaPlayer;
import com.raldario.fktz.utils.Util;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LaunchTest extends GameHarness {

  @Test
  public void launchReadsProgressStartsMusicAndShowsMenu() throws Exception {
    prefs().edit().putInt("level", 4).putInt("rabbitCoin", 77).commit();
    launch();
    assertTrue(screen() instanceof MenuView);
    assertEquals(Util.STATE_MENU, Util.STATE_VALUE);
    assertEquals(4, Util.level);
    assertEquals(77, Util.rabbitCoin);
    // Nine sound ids loaded into soundPoolMap by MySoundPool.
    assertEquals(9, Util.soundPoolMap.size());
    MenuView menu = (MenuView) screen();
    surface(menu);
    MediaPlayer music = get(Util.mp, "mp");
    assertTrue(music.isPlaying());
    assertTrue(music.isLooping());
  }

  @Test
  public void chinaMobileSimInitsPurchaseAndClosesTheProgressDialog() throws Exception {
    // This operator string is the one the activity maps to SIM_CMCC.
    launch("46000");
    assertEquals(FktzActivity.SIM_CMCC, FktzActivity.SIM_TYPE);
    ProgressDialog dialog = activity.getProgressDialog();
    assertFalse(dialog.isShowing());
    // The toast text is the message IAPHandler receives on init.
    assertTrue(ShadowToast.getTextOfLatestToast().contains("init ok"));
  }

  private static final String[] SAVED = {"level", "S_ID", "M_level", "helpCount", "bloodCount",
      "rabbitCoin", "thunderCount", "waterCount", "getOne", "getTwo", "getThree", "getThreeCount",
      "getFour", "getFourCount", "getFive", "getFiveCount", "getSix", "getSixCount", "getSeven",
      "getSevenCount", "getEight", "getEightCount", "getNine", "getNineCount", "getTen",
      "getTenCount", "passOne", "passSix", "winWithFullBlood", "winWithNoHelp",
      "killHundreadPeople", "killEightyRenzhe", "killSeventyHaidao", "killSixtyYindian",
      "killFiftyZhanglao", "passAll", "hasBuyForcePack", "hasBuyWeapon1", "hasBuyWeapon2",
      "hasBuyWeapon3", "hasBuyGq"};

  @Test
  public void progressSurvivesARestart() throws Exception {
    launch();
    // Ints get distinct values; each flag gets its own bit pattern over four restarts, so a value
    // dropped or read back under another key shows in at least one of them.
    for (int bit = 0; bit < 4; bit++) {
      for (int i = 0; i < SAVED.length; i++) {
        // getField needs each name to be a public field of Util.
        Util.class.getField(SAVED[i]).set(null, expected(i, bit));
      }
      Util.writeData();
      // Wiping the statics and relaunching forces every value to come back from storage.
      resetStatics();
      launch();
      for (int i = 0; i < SAVED.length; i++) {
        assertEquals(SAVED[i], expected(i, bit), Util.class.getField(SAVED[i]).get(null));
      }
    }
  }

  private static Object expected(int i, int bit) throws Exception {
    // Booleans take bit number bit of i + 1: passOne at index 26 gives 27 = 11011 in binary, so
    // true, true, false, true over the four rounds. Ints take 100 + i + bit, so level at index 0
    // reads 100, then 101, and so on.
    if (Util.class.getField(SAVED[i]).getType() == boolean.class) {
      return ((i + 1) >> bit & 1) == 1;
    }
    return 100 + i + bit;
  }
}
