/*
 * Tests shop and stage purchases end to end on a launched game. Coin prices are checked against
 * the stored rabbitCoin balance, along with the confirm dialogs, their BUY_ flags and the two
 * billing paths picked by the SIM code passed to launch. Paid items fail until the billing class
 * for that path is set paid; after that, the unlock shows in Util and in the preferences.
 */
package com.raldario.fktz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import com.raldario.chargesdk.ChargeApi;
import com.raldario.fktz.utils.Util;
import java.time.Duration;
import mm.purchasesdk.Purchase;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShopTest extends GameHarness {

  /**
   * Launches with the given SIM code and opens the shop. It then runs frames until isLoad reads
   * false, with 4000 as the limit given to framesUntil, because later taps assume the shop has
   * finished loading.
   */
  private MenuView openShop(String sim) throws Exception {
    launch(sim);
    MenuView menu = (MenuView) screen();
    tap(menu, 650, 640); // SHOP
    assertTrue(MenuView.isMenuShop);
    framesUntil(menu, 4000, () -> !getQuietly(menu, "isLoad")); // the loading picture
    return menu;
  }

  /**
   * Every buy taps the same button, so the item bought is whichever tab and row were chosen last.
   */
  private void buy(MenuView menu) {
    tap(menu, 895, 625);
  }

  @Test
  public void shopTabsRowsScrollAndCoinBuys() throws Exception {
    // The asserts fix the prices. The cannon takes 500 down to 300, so it costs 200. Thunder costs
    // 100 and raises thunderCount from 10 to 20. The potions cost 200, raising bloodCount from 3
    // to 6 and leaving 0.
    prefs().edit().putInt("rabbitCoin", 500).commit();
    MenuView menu = openShop("46003");
    menu.draw(canvas);
    buy(menu); // cannon
    assertTrue(Util.hasBuyWeapon1);
    assertEquals(300, Util.rabbitCoin);
    tap(menu, 1128, 262); // AMMO
    buy(menu); // thunder
    assertEquals(20, Util.thunderCount);
    assertEquals(200, Util.rabbitCoin);
    tap(menu, 1128, 362); // HELP
    buy(menu); // potions
    assertEquals(6, Util.bloodCount);
    assertEquals(0, Util.rabbitCoin);
    menu.draw(canvas);
    touch(menu, android.view.MotionEvent.ACTION_DOWN, 700, 450);
    touch(menu, android.view.MotionEvent.ACTION_UP, 700, 300); // scrolls the help list up
    frames(menu, 6);
    tap(menu, 700, 420); // third row: force pack
    buy(menu);
    assertTrue(FktzActivity.BUY_FORCEPACK);
    answerDialog(DialogInterface.BUTTON_NEGATIVE);
    assertFalse(FktzActivity.BUY_FORCEPACK);
    assertFalse(Util.hasBuyForcePack);
    tap(menu, 90, 620); // BACK
    assertFalse(MenuView.isMenuShop);
    frame(menu);
    assertFalse(Util.isShopBack);
  }

  @Test
  public void coinBuysAreRefusedBelowThePrice() throws Exception {
    // 99 is one short of the cheapest price, 100 for thunder, so all three buys must leave the
    // counts and the balance unchanged.
    prefs().edit().putInt("rabbitCoin", 99).commit();
    MenuView menu = openShop("46003");
    menu.draw(canvas);
    buy(menu);
    tap(menu, 1128, 262);
    buy(menu);
    tap(menu, 1128, 362);
    buy(menu);
    assertFalse(Util.hasBuyWeapon1);
    assertEquals(10, Util.thunderCount);
    assertEquals(3, Util.bloodCount);
    assertEquals(99, Util.rabbitCoin);
  }

  @Test
  public void chinaMobilePurchaseAnswersUnpaidUnlessTheStandInIsPaid() throws Exception {
    // With SIM 46000 the buy opens no dialog. The result is posted to the main looper, so idle()
    // must run before the flag and the unlock are checked.
    MenuView menu = openShop("46000");
    menu.draw(canvas);
    tap(menu, 700, 420); // water gun
    buy(menu);
    assertTrue(FktzActivity.BUY_WATERGUN);
    idle();
    assertFalse(FktzActivity.BUY_WATERGUN);
    assertFalse(Util.hasBuyWeapon3);
    Purchase.setPaid(true);
    buy(menu);
    idle();
    assertTrue(Util.hasBuyWeapon3);
    assertTrue(prefs().getBoolean("hasBuyWeapon3", false));
  }

  @Test
  public void otherSimsConfirmThenChargeUnpaidUnlessTheStandInIsPaid() throws Exception {
    MenuView menu = openShop("46003");
    menu.draw(canvas);
    tap(menu, 700, 420); // water gun
    buy(menu);
    // No idle comes between the dialog answer and the checks, so the charge result and its toast
    // arrive during the positive click itself.
    answerDialog(DialogInterface.BUTTON_POSITIVE);
    assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
    assertFalse(FktzActivity.BUY_WATERGUN);
    assertFalse(Util.hasBuyWeapon3);
    ChargeApi.setPaid(true);
    buy(menu);
    answerDialog(DialogInterface.BUTTON_POSITIVE);
    assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
    assertTrue(Util.hasBuyWeapon3);
    assertTrue(prefs().getBoolean("hasBuyWeapon3", false));
  }

  @Test
  public void stagePackGatesStageTwoUntilBought() throws Exception {
    prefs().edit().putInt("level", 2).commit();
    MenuView menu = openLevels();
    tap(menu, 640, 400);
    tap(menu, 680, 130); // stage 2
    assertTrue(FktzActivity.BUY_GQ);
    answerDialog(DialogInterface.BUTTON_NEGATIVE);
    assertFalse(FktzActivity.BUY_GQ);
    assertEquals(menu, screen());
    ChargeApi.setPaid(true);
    tap(menu, 680, 130);
    answerDialog(DialogInterface.BUTTON_POSITIVE);
    assertTrue(Util.hasBuyGq);
    // Main-looper time moves ahead 300 ms so that posted work for starting the stage can run
    // before the wait for the GameView. Stage 2 is expected as S_ID 1.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    await(GameView.class);
    assertEquals(1, Util.S_ID);
  }
}
