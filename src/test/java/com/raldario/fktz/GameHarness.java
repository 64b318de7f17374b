/*
 * Base for the game's Robolectric tests: it restores the game's static state before each test,
 * launches FktzActivity through an ActivityController, and steps the game from the test instead of
 * from its own threads. Taps go through touch, which maps 1280 x 720 design points with Util.getX
 * and Util.getY. Frames run logic and then draw into frameBitmap, while await and answerDialog
 * idle the main looper so handler messages arrive. Tests call launch or enterGame first, since
 * activity and canvas are only set there.
 */
package com.raldario.fktz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.raldario.chargesdk.ChargeApi;
import com.raldario.fktz.sensor.MySensor;
import com.raldario.fktz.sprite.Sprite;
import com.raldario.fktz.utils.Util;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import mm.purchasesdk.Purchase;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Launches the game the way Android does and drives it as a player: taps at design coordinates,
 * frames drawn into a bitmap, the main looper idled for handler messages and Asy. The game keeps
 * its state in statics, which outlive a test in Robolectric's class loader, so they are put back
 * to their initial values before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
  /**
   * Classes whose non-final static fields are snapshotted once and restored before every test, the
   * purchase SDK classes included.
   */
  private static final Class<?>[] STATEFUL = {Util.class, MenuView.class, GameView.class,
      FktzActivity.class, MySensor.class, LoadingView.class, Sprite.class, Purchase.class,
      ChargeApi.class};
  /**
   * Shared by all tests and captured from the first test's starting state; LinkedHashMap keeps
   * restore order equal to capture order.
   */
  private static Map<Field, Object> initial;

  protected FktzActivity activity;
  protected Canvas canvas;
  /** What canvas draws into. */
  protected Bitmap frameBitmap;

  @Before
  public void resetStatics() throws Exception {
    if (initial == null) {
      initial = new LinkedHashMap<>();
      for (Class<?> type : STATEFUL) {
        for (Field field : type.getDeclaredFields()) {
          int mods = field.getModifiers();
          // Final statics are left out, since reflection cannot write them.
          if (Modifier.isStatic(mods) && !Modifier.isFinal(mods)) {
            field.setAccessible(true);
            // The snapshot keeps its own copy, so the game changing arrays or lists in place
            // cannot alter the baseline.
            initial.put(field, copy(field.get(null)));
          }
        }
      }
    }
    for (Map.Entry<Field, Object> entry : initial.entrySet()) {
      // Copied again on restore, so each test gets fresh containers it may change.
      entry.getKey().set(null, copy(entry.getValue()));
    }
    // Every media source reports a 60000 ms duration with no preparation delay, so the shadow
    // MediaPlayer can prepare any raw resource the game loads.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static Object copy(Object value) {
    if (value instanceof int[]) {
      return ((int[]) value).clone();
    } else if (value instanceof boolean[]) {
      return ((boolean[]) value).clone();
    } else if (value instanceof Object[]) {
      Object[] array = ((Object[]) value).clone();
      for (int i = 0; i < array.length; i++) {
        array[i] = copy(array[i]);
      }
      return array;
    } else if (value instanceof ArrayList) {
      return new ArrayList((ArrayList) value);
    } else if (value instanceof HashMap) {
      return new HashMap((HashMap) value);
    }
    return value;
  }

  /** Launches FktzActivity with a SIM of the given operator and brings up the menu. */
  protected FktzActivity launch(String simOperator) {
    ActivityController<FktzActivity> controller = Robolectric.buildActivity(FktzActivity.class);
    TelephonyManager telephony =
        (TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE);
    // The operator is set before setup, so onCreate already sees it.
    shadowOf(telephony).setSimOperator(simOperator);
    activity = controller.setup().get();
    // Delivers messages posted during startup, such as the purchase init result.
    idle();
    // Sized from Util.sWidth and Util.sHeight as they stand after setup.
    frameBitmap = Bitmap.createBitmap((int) Util.sWidth, (int) Util.sHeight, Bitmap.Config.ARGB_8888);
    canvas = new Canvas(frameBitmap);
    return activity;
  }

  protected FktzActivity launch() {
    return launch("46003");
  }

  protected SharedPreferences prefs() {
    return RuntimeEnvironment.getApplication().getSharedPreferences("bdzz", Context.MODE_PRIVATE);
  }

  protected void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  protected View screen() {
    ViewGroup content = activity.findViewById(android.R.id.content);
    return content.getChildAt(0);
  }

  /** Waits for Asy's background work and the handler message that shows the next screen. */
  @SuppressWarnings("unchecked")
  protected <T extends View> T await(Class<T> type) throws InterruptedException {
    long end = System.currentTimeMillis() + 20000;
    // Polls every 20 ms for up to 20 s, idling the looper each time, because the loading work runs
    // off the main thread and only its posted message swaps the view.
    while (!type.isInstance(screen()) && System.currentTimeMillis() < end) {
      Thread.sleep(20);
      idle();
    }
    assertTrue("expected " + type.getSimpleName() + " but saw " + screen(), type.isInstance(screen()));
    return (T) screen();
  }

  /** Clicks a button (DialogInterface.BUTTON_...) of the dialog the game shows now. */
  protected void answerDialog(int button) {
    idle();
    android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    // The click runs the game's listener; the idle that follows delivers anything it posts.
    dialog.getButton(button).performClick();
    idle();
  }

  /** Launches the game and taps START on the menu: the chapter cards. */
  protected MenuView openLevels() {
    launch();
    MenuView menu = (MenuView) screen();
    tap(menu, 600, 500); // START
    frame(menu);
    return menu;
  }

  /** From a fresh menu: START, then the given taps (design x, y pairs), then the game screen. */
  protected GameView enterGame(float... taps) throws Exception {
    MenuView menu = openLevels();
    // taps must hold an even number of values, read as x, y pairs.
    for (int i = 0; i < taps.length; i += 2) {
      tap(menu, taps[i], taps[i + 1]);
    }
    GameView game = await(GameView.class);
    surface(game);
    game.draw(canvas);
    return game;
  }

  /** Design coordinates (1280 x 720) mapped to the screen the way the game maps them. */
  protected void touch(View view, int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    // Util.getX and Util.getY scale design coordinates to this screen, so the same numbers hit the
    // same button at any size; meta state is 0.
    MotionEvent event = MotionEvent.obtain(now, now, action, Util.getX(x), Util.getY(y), 0);
    view.onTouchEvent(event);
    event.recycle();
  }

  protected void tap(View view, float x, float y) {
    touch(view, MotionEvent.ACTION_DOWN, x, y);
    touch(view, MotionEvent.ACTION_UP, x, y);
  }

  protected void swipe(View view, float fromX, float toX, float y) {
    touch(view, MotionEvent.ACTION_DOWN, fromX, y);
    touch(view, MotionEvent.ACTION_UP, toX, y);
  }

  /**
   * What the host does when the view's surface comes up (music, sensors, smoke), with the render
   * thread that surfaceCreated starts stopped again: frames are drawn by the test instead.
   */
  protected void surface(android.view.SurfaceView view) throws Exception {
    ((android.view.SurfaceHolder.Callback) view).surfaceCreated(view.getHolder());
    Field flag = view.getClass().getDeclaredField("flag");
    flag.setAccessible(true);
    // Raising flag ends the render loop that surfaceCreated started; the join waits up to 2 s for
    // that thread, so frames after this come only from the test.
    flag.setBoolean(view, true);
    Thread thread = get(view, "thread");
    thread.join(2000);
  }

  /** One pass of the view's render loop, drawn into a bitmap instead of the surface. */
  protected void frame(View view) {
    if (view instanceof GameView) {
      // Game logic is skipped while paused, but the frame is still drawn.
      if (!GameView.isPause) {
        ((GameView) view).logic();
      }
    } else if (view instanceof MenuView) {
      ((MenuView) view).logic();
    }
    view.draw(canvas);
  }

  protected void playFor(View view, long millis) throws InterruptedException {
    long end = System.currentTimeMillis() + millis;
    // The do-while draws at least one frame even when millis is 0, and the 10 ms sleeps let
    // wall-clock time pass between frames, which the game's second counter needs.
    do {
      frame(view);
      Thread.sleep(10);
    } while (System.currentTimeMillis() < end);
  }

  /** Draws frames until done holds; fails if it does not within millis. */
  protected void framesUntil(View view, long millis, java.util.function.BooleanSupplier done)
      throws InterruptedException {
    long end = System.currentTimeMillis() + millis;
    // done is checked before each frame, so nothing more is drawn once it holds.
    while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
      frame(view);
      Thread.sleep(10);
    }
    assertTrue(done.getAsBoolean());
  }

  /** Waits, drawing nothing, while the view's own render thread brings done about. */
  protected void waitFor(long millis, java.util.function.BooleanSupplier done)
      throws InterruptedException {
    long end = System.currentTimeMillis() + millis;
    while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
      Thread.sleep(20);
    }
    assertTrue(done.getAsBoolean());
  }

  protected void frames(View view, int count) {
    for (int i = 0; i < count; i++) {
      frame(view);
    }
  }

  protected static boolean getQuietly(Object target, String name) {
    // Wraps the checked reflection exceptions so the call fits inside a BooleanSupplier lambda.
    try {
      return get(target, name);
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  @SuppressWarnings("unchecked")
  protected static <T> T get(Object target, String name) throws Exception {
    // Looks only at fields declared on the runtime class itself, not inherited ones; a wrong T
    // surfaces as a ClassCastException at the caller.
    Field field = target.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return (T) field.get(target);
  }
}
