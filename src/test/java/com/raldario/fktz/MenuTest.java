/*
 * Drives the menu screens by design-coordinate taps. It covers chapter and stage selection against
 * M_level and level, the LoadingView between screens, help and about, and the medal pages fed from
 * the nndbp records and passTwo. It also covers the back key on the menu, on the settings screen
 * and in a game.
 */
package com.raldario.fktz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.KeyEvent;
import com.raldario.fktz.utils.ImageF;
import com.raldario.fktz.utils.Util;
import java.io.DataOutputStream;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

public class MenuTest extends GameHarness {

  private void back() {
    // Sent straight to the activity's onKeyDown; the idle then delivers any screen switch it
    // posts.
    activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    idle();
  }

  @Test
  public void levelSelectOpensOnlyUnlockedChaptersAndStages() throws Exception {
    MenuView menu = openLevels();
    assertTrue(MenuView.isStart);
    // Copied, so later changes to the view's RectF do not change the saved value.
    RectF box = new RectF((RectF) get(menu, "big")); // the centre box that picks the card
    // A right-to-left drag moves to the next card; the six frames let it settle.
    swipe(menu, 700, 400, 400); // to chapter 2, locked while M_level is 1
    frames(menu, 6);
    tap(menu, 640, 400);
    assertEquals(1, Util.M_ID);
    // Tapping the locked card selects M_ID 1 but opens nothing.
    assertFalse(MenuView.isFive[1]);
    swipe(menu, 400, 700, 400);
    frames(menu, 6);
    assertEquals(box, get(menu, "big"));
    tap(menu, 640, 400);
    assertTrue(MenuView.isFive[0]);
    tap(menu, 680, 130); // stage 2: level is 1, so it stays shut
    assertEquals(1, Util.S_ID);
    assertEquals(Util.STATE_MENU, Util.STATE_VALUE);
    back(); // closes the chapter, stays on the cards
    assertFalse(MenuView.isFive[0]);
    assertTrue(MenuView.isStart);
    tap(menu, 1100, 300); // ENDLESS tab
    assertTrue(MenuView.isModelEnd);
    menu.draw(canvas); // its picture at design (305, 50), mapped like the rest
    int w = ImageF.endless.getWidth();
    int h = ImageF.endless.getHeight();
    // A pixel near the bottom centre of the picture must match the frame at the mapped spot.
    assertEquals(ImageF.endless.getPixel(w / 2, h - 6),
        frameBitmap.getPixel((int) Util.getX(305) + w / 2, (int) Util.getY(50) + h - 6));
    tap(menu, 1100, 187); // RISK tab
    assertTrue(MenuView.isModelRisk);
    tap(menu, 640, 400);
    tap(menu, 300, 130); // stage 1
    // Stage 1 of chapter 1 is open at level 1, so it loads: LoadingView first, then the game with
    // its task card up.
    assertEquals(0, Util.S_ID);
    assertTrue(screen() instanceof LoadingView);
    await(GameView.class);
    assertTrue(GameView.isTask);
  }

  @Test
  public void screenSwitchLoadsBehindTheLoadingView() throws Exception {
    launch();
    // initView shows the LoadingView at once; await idles until the target screen replaces it.
    activity.initView(Util.STATE_MEDAL);
    assertTrue(screen() instanceof LoadingView);
    await(MedalView.class);
    assertEquals(Util.STATE_MEDAL, Util.STATE_VALUE);
    activity.initView(Util.STATE_MENU);
    await(MenuView.class);
    frame(screen());
  }

  @Test
  public void helpClosesOnAnyTapAboutOnBack() throws Exception {
    launch();
    tap(screen(), 80, 90); // HELP
    idle();
    AboutView about = (AboutView) screen();
    about.draw(canvas);
    // Any tap closes HELP, while the same tap on ABOUT keeps it open until its BACK button is
    // tapped.
    tap(about, 700, 300);
    idle();
    assertTrue(screen() instanceof MenuView);
    frame(screen());
    tap(screen(), 1190, 45); // ABOUT
    idle();
    about = (AboutView) screen();
    about.draw(canvas);
    tap(about, 700, 300);
    idle();
    assertTrue(screen() instanceof AboutView);
    tap(about, 90, 670); // BACK
    idle();
    assertTrue(screen() instanceof MenuView);
    assertTrue(Util.isAboutBack);
  }

  @Test
  public void medalsShowRecordsAndAchievements() throws Exception {
    // Six records with coins 90 down to 40 and times 125 up to 130, written before launch so the
    // game reads them.
    try (DataOutputStream out = new DataOutputStream(
        org.robolectric.RuntimeEnvironment.getApplication().openFileOutput("nndbp", 0))) {
      for (int i = 0; i < 6; i++) {
        out.writeInt(90 - i * 10);
        out.writeInt(125 + i);
      }
    }
    prefs().edit().putBoolean("passTwo", true).commit();
    launch();
    MenuView menu = (MenuView) screen();
    frame(menu);
    tap(menu, 1150, 650); // MEDALS
    MedalView medals = await(MedalView.class);
    // The records load in file order: the first row has 125 seconds and the sixth row 40 coins.
    assertEquals(125, Util.achi[0][1]);
    assertEquals(40, Util.achi[5][0]);
    medals.draw(canvas);
    tap(medals, 1230, 370); // right arrow: achievements page
    // Each draw moves the page slide further; after eight draws it sits one screen width to the
    // left, within a pixel.
    for (int i = 0; i < 8; i++) {
      medals.draw(canvas);
    }
    assertEquals(-Util.sWidth, (float) get(medals, "step"), 1f);
    // passTwo alone in prefs marks only the second achievement.
    assertTrue(Util.isTenAchi[1]);
    assertFalse(Util.isTenAchi[0]);
    tap(medals, 510, 210); // second achievement
    boolean[] selected = get(medals, "isTen");
    assertTrue(selected[1]);
    assertFalse(selected[0]);
    tap(medals, 90, 660); // BACK
    await(MenuView.class);
  }

  @Test
  public void backKeyExitsFromMenuReturnsFromScreensAndIsIgnoredInGame() throws Exception {
    launch();
    MenuView menu = (MenuView) screen();
    back();
    assertTrue(MenuView.isBack);
    menu.draw(canvas);
    tap(menu, 740, 518); // NO
    assertFalse(MenuView.isBack);
    back();
    tap(menu, 530, 518); // YES
    // YES ends the process; ShadowProcess only records the kill, so the test goes on and clears
    // isBack by hand.
    assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    MenuView.isBack = false;
    tap(menu, 120, 650); // SETTINGS
    idle();
    assertTrue(screen() instanceof AdjustView);
    back();
    assertTrue(screen() instanceof MenuView);
    activity.initView(Util.STATE_GAME);
    GameView game = await(GameView.class);
    back();
    // In a game the back key leaves the same GameView on screen.
    assertEquals(game, screen());
  }
}
