/*
 * Renders a single menu frame to a PNG on disk and asserts only that compression succeeds.
 */
package com.raldario.fktz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ViewGroup;
import com.raldario.fktz.utils.Util;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: launches FktzActivity under Robolectric (the host here), lets handler message 1
 * bring up the menu and writes one drawn frame of it to target/menu.png.
 * Run with: mvn -q test -Dtest=StartMenu
 */
@RunWith(RobolectricTestRunner.class)
public class StartMenu {
  @Test
  public void start() throws Exception {
    // Every media source gets a 1000 ms duration and no preparation delay, so the game's
    // MediaPlayer calls have media info to use under Robolectric.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    FktzActivity activity = Robolectric.buildActivity(FktzActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    ViewGroup content = activity.findViewById(android.R.id.content);
    MenuView menu = (MenuView) content.getChildAt(0);
    // The bitmap takes the game's logical size, with Util.sWidth and Util.sHeight truncated to
    // int.
    Bitmap frame = Bitmap.createBitmap((int) Util.sWidth, (int) Util.sHeight, Bitmap.Config.ARGB_8888);
    menu.logic();
    menu.draw(new Canvas(frame));
    File out = new File("target/menu.png");
    // FileOutputStream throws if the target folder does not exist. PNG is lossless, so the quality
    // argument of 100 has no effect.
    try (FileOutputStream stream = new FileOutputStream(out)) {
      assertTrue(frame.compress(Bitmap.CompressFormat.PNG, 100, stream));
    }
    System.out.println("Menu frame written to " + out.getAbsolutePath());
  }
}
