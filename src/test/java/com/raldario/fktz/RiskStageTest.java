/*
 * Plays chapter 1, stage 1 in risk mode through GameHarness. It covers a win with the stage-pack
 * purchase behind NEXT, a loss and its AGAIN and MENU choices, every tool and its reserve, the
 * shop hints, tilt input and the throw it aims, and the pause menu. It also calls the win and
 * achievement rules directly and follows the demon's hide-and-return cycle. Rounds begin with
 * startRound and then run on frames the test draws.
 */
package com.raldario.fktz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import com.raldario.chargesdk.ChargeApi;
import com.raldario.fktz.sensor.MySensor;
import com.raldario.fktz.sprite.Sprite;
import com.raldario.fktz.utils.Util;
import org.junit.Test;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

public class RiskStageTest extends GameHarness {

  /** Chapter 1, stage 1. */
  private GameView enterStage() throws Exception {
    return enterGame(640, 400, 300, 130);
  }

  /** Taps the task card away and draws the 3-2-1-GO countdown until the round runs. */
  private void startRound(GameView game) throws Exception {
    tap(game, 640, 360);
    // isPause stays set through the countdown and clears once the round runs.
    framesUntil(game, 6000, () -> !GameView.isPause);
  }

  @Test
  public void riskStageIsWonByHittingEveryRabbitAndNextPlaysTheFollowingStage() throws Exception {
    GameView game = enterStage();
    assertTrue(GameView.isTask);
    startRound(game);
    // Stage 1 sends five rabbits and one demon, matching initPass for S_ID 0.
    assertEquals(5, Util.r1All);
    assertEquals(1, Util.r2All);
    framesUntil(game, 6000, () -> Util.r1.size() == 5 && Util.r2.size() == 1);
    Sprite target = Util.r1.get(0);
    target.setX(1192); // where an untilted egg lands
    target.setY(655);
    tap(game, 1145, 615); // FIRE
    // FIRE spends one egg at once; the hit lands on a later frame.
    assertEquals(Util.eggAll - 1, Util.eggLeft);
    framesUntil(game, 4000, () -> target.getLife() < Util.R1_LIFE);
    assertEquals(Util.R1_LIFE - Util.EGG_HURT, target.getLife());

    int coins = Util.rabbitCoin;
    tap(game, 97, 436); // CROW knocks every rabbit out
    framesUntil(game, 10000, () -> Util.r1.isEmpty() && Util.r2.isEmpty());
    framesUntil(game, 5000, () -> Util.winLoseFlag && GameView.isPause);
    assertTrue(Util.passOne);
    // Five rabbits and one demon pay their coin values, plus 20 more from the win itself.
    assertEquals(coins + 5 * Util.R1Coin + Util.R2Coin + 20, Util.rabbitCoin);

    tap(game, 760, 527); // NEXT: stage 2 needs the stage pack
    assertTrue(FktzActivity.BUY_GQ);
    // BUY_GQ is set and a dialog asks; declining leaves S_ID at 0.
    answerDialog(DialogInterface.BUTTON_NEGATIVE);
    assertEquals(0, Util.S_ID);
    // ChargeApi now reports a paid result, so accepting unlocks the pack and moves on to stage 2
    // at level 2.
    ChargeApi.setPaid(true);
    tap(game, 760, 527);
    answerDialog(DialogInterface.BUTTON_POSITIVE);
    assertTrue(Util.hasBuyGq);
    assertEquals(1, Util.S_ID);
    assertEquals(2, Util.level);
    assertTrue(GameView.isTask);
  }

  @Test
  public void rabbitsHurtAndLosingOffersAgainOrMenu() throws Exception {
    GameView game = enterStage();
    startRound(game);
    framesUntil(game, 3000, () -> !Util.r1.isEmpty());
    Util.r1.get(0).setY(655); // past its attack line
    // A rabbit past its line drains MYLIFE from the full 5000.
    framesUntil(game, 5000, () -> Util.MYLIFE < 5000);
    Util.MYLIFE = 0;
    framesUntil(game, 3000, () -> GameView.isPause);
    tap(game, 760, 527); // AGAIN
    assertTrue(GameView.isTask);
    // AGAIN clears the field and shows the task card again; the next round starts at full life.
    assertTrue(Util.r1.isEmpty());
    startRound(game);
    assertEquals(5000, Util.MYLIFE);
    Util.MYLIFE = 0;
    framesUntil(game, 3000, () -> GameView.isPause);
    tap(game, 520, 527); // MENU
    // MENU stores the stage under the key s_ID before the menu loads.
    assertEquals(0, prefs().getInt("s_ID", -1));
    await(MenuView.class);
  }

  @Test
  public void toolsSwitchReloadFireWaterCrowAndPotion() throws Exception {
    // Owning weapons 1 and 3 makes SWITCH go egg, thunder, water.
    prefs().edit().putBoolean("hasBuyWeapon1", true).putBoolean("hasBuyWeapon3", true).commit();
    GameView game = enterStage();
    startRound(game);
    frame(game);
    tap(game, 105, 615); // SWITCH: thunder
    assertEquals(Util.PROP_THUNDER, Util.PROP_ID);
    tap(game, 1145, 615); // FIRE
    // One shot takes the magazine from 10 to 9.
    assertEquals(9, Util.thunderLeft);
    tap(game, 1176, 416); // RELOAD
    framesUntil(game, 5000, () -> Util.thunderLeft == 10);
    // Reload refills to 10, taking the one missing shot from thunderCount, which ends at 9.
    assertEquals(9, Util.thunderCount);

    tap(game, 105, 615); // SWITCH: water gun
    assertEquals(Util.PROP_WATER, Util.PROP_ID);
    touch(game, android.view.MotionEvent.ACTION_DOWN, 1145, 615);
    // The water gun keeps firing while held: 1.2 s of frames pass between down and up.
    playFor(game, 1200);
    touch(game, android.view.MotionEvent.ACTION_UP, 1145, 615);
    int left = Util.waterLeft;
    assertTrue(left < Util.waterAll);
    playFor(game, 700);
    // After release, 0.7 s more of frames spends no water.
    assertEquals(left, Util.waterLeft);

    Util.MYLIFE = 3000;
    tap(game, 81, 219); // POTION
    assertEquals(5000, Util.MYLIFE);
    // The potion refills MYLIFE to 5000 and uses one of bloodCount.
    assertEquals(2, Util.bloodCount);
    tap(game, 81, 219); // at full life it is kept
    assertEquals(2, Util.bloodCount);

    framesUntil(game, 3000, () -> !Util.r1.isEmpty());
    tap(game, 97, 436); // CROW
    // CROW uses one helpCount at once, and a rabbit on the field ends up in R1_DIE.
    assertEquals(2, Util.helpCount);
    framesUntil(game, 6000, () -> !Util.r1.isEmpty() && Util.r1.get(0).getState() == Util.R1_DIE);
  }

  @Test
  public void emptyWeaponAndToolsPointToTheShop() throws Exception {
    prefs().edit().putInt("bloodCount", 0).commit();
    GameView game = enterStage();
    startRound(game);
    Util.eggLeft = 0;
    Util.eggCount = 0;
    tap(game, 1145, 615); // FIRE with nothing left
    // FIRE with an empty magazine and reserve raises showGoBuy, which clears itself within 5 s.
    assertTrue((boolean) get(game, "showGoBuy"));
    framesUntil(game, 5000, () -> !getQuietly(game, "showGoBuy"));
    tap(game, 81, 219); // POTION with none left: the BUY hint
    // With bloodCount 0 the potion raises the BUY hint instead.
    assertTrue(GameView.isPlasH);
    tap(game, 230, 280); // BUY
    assertTrue(GameView.loadShop);
    assertTrue(GameView.isPause);
  }

  @Test
  public void tiltScrollsTheSceneAndAimsTheThrowTurnFlipsIt() throws Exception {
    GameView game = enterStage();
    SensorManager sensors = (SensorManager) activity.getSystemService(android.content.Context.SENSOR_SERVICE);
    Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    // The accelerometer is added before surface, whose surfaceCreated registers GameView.mySensor
    // with it.
    shadowOf(sensors).addSensor(accelerometer);
    surface(game);
    assertTrue(shadowOf(sensors).hasListener(GameView.mySensor));
    shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
        .setSensor(accelerometer).setValues(new float[] {3f, 2f, 0f}).build());
    float top = MySensor.top;
    float left = MySensor.left;
    startRound(game);
    playFor(game, 1100);
    // Over 1.1 s of play, MySensor.top and MySensor.left move away from their values before the
    // round.
    assertTrue(MySensor.top > top);
    assertTrue(MySensor.left != left);
    tap(game, 1145, 615);
    // The first throw starts at x 1240 - 220 = 1020; once isTurn is cleared it starts at 1240 +
    // 220 = 1460, mirrored about 1240.
    assertEquals(1240 - 2 * 110, Util.prop.get(0).getX()[0], 0.01f);
    Util.isTurn = false;
    playFor(game, 1500);
    tap(game, 1145, 615);
    assertEquals(1240 + 2 * 110, Util.prop.get(Util.prop.size() - 1).getX()[0], 0.01f);
  }

  @Test
  public void pauseMenuContinuesOpensSettingsAndShopAndReturnsToMenu() throws Exception {
    GameView game = enterStage();
    startRound(game);
    tap(game, 65, 65); // PAUSE
    // PAUSE is at the top left; the pause menu lists CONTINUE, SHOP, SETTINGS and MENU from top to
    // bottom.
    assertTrue(GameView.isPause);
    game.draw(canvas);
    tap(game, 640, 175); // CONTINUE
    assertFalse(GameView.isPause);
    tap(game, 65, 65);
    tap(game, 640, 435); // SETTINGS
    assertTrue(GameView.isSetting);
    game.draw(canvas);
    tap(game, 90, 660); // settings BACK
    assertFalse(GameView.isSetting);
    game.surfaceCreated(game.getHolder()); // the render loop moves from loading to the shop
    tap(game, 640, 305); // SHOP
    assertTrue(GameView.loadShop);
    // The view's own render thread, started again by surfaceCreated, turns loadShop into gameShop
    // while the test draws nothing.
    waitFor(4000, () -> GameView.gameShop);
    tap(game, 90, 620); // shop BACK
    assertFalse(GameView.gameShop);
    waitFor(4000, () -> !Util.isShopBack); // the render loop puts the game's bitmaps back
    game.surfaceDestroyed(game.getHolder());
    ((Thread) get(game, "thread")).join(2000);
    game.draw(canvas);
    tap(game, 640, 565); // MENU
    assertTrue(Util.isGameBackMenu);
    await(MenuView.class);
  }

  @Test
  public void winRulesRaiseProgressAndGrantEachRewardOnce() throws Exception {
    GameView game = enterStage();
    Util.S_ID = 5;
    Util.level = 6;
    game.handleWin();
    assertEquals(6, Util.S_ID);
    assertEquals(7, Util.level);
    // Winning S_ID 5 at level 6 moves on to S_ID 6, raises level to 7 and raises M_level to 2.
    assertEquals(2, Util.M_level);
    Util.S_ID = 2; // replaying an earlier stage raises nothing
    game.handleWin();
    assertEquals(3, Util.S_ID);
    assertEquals(7, Util.level);
    assertEquals(2, Util.M_level);

    Util.S_ID = 6; // past stage 6 without using a crow
    Util.MYLIFE = 4000;
    int thunder = Util.thunderCount;
    game.handAchi();
    assertTrue(Util.winWithNoHelp);
    // winWithNoHelp pays five thunder; passOne and winWithFullBlood are not granted at S_ID 6 with
    // 4000 life.
    assertEquals(thunder + 5, Util.thunderCount);
    assertFalse(Util.passOne || Util.winWithFullBlood);

    Util.S_ID = 0;
    Util.MYLIFE = 5000;
    GameView.r3Death = 80;
    int coins = Util.rabbitCoin;
    int water = Util.waterCount;
    int help = Util.helpCount;
    game.handAchi();
    // The second handAchi adds nothing: coins +20, water +10 and help +3 arrive once, and thunder
    // keeps only the earlier +5.
    game.handAchi();
    assertEquals(coins + 20, Util.rabbitCoin);
    assertEquals(water + 10, Util.waterCount);
    assertEquals(help + 3, Util.helpCount);
    assertEquals(thunder + 5, Util.thunderCount);
    assertTrue(Util.passOne && Util.winWithFullBlood && Util.killEightyRenzhe);
  }

  @Test
  public void demonHidesAfterAttackingAndComesBack() throws Exception {
    GameView game = enterStage();
    startRound(game);
    framesUntil(game, 3000, () -> Util.r2.size() == 1);
    Sprite demon = Util.r2.get(0);
    framesUntil(game, 6000, () -> demon.getState() == Util.R2_AWAY);
    // The demon enters R2_AWAY after its attack and leaves that state again within 4 s.
    framesUntil(game, 4000, () -> demon.getState() != Util.R2_AWAY);
  }
}
