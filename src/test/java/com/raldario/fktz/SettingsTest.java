/*
 * Drives the settings screen from the menu by tapping fixed screen points. It checks that each
 * switch changes its Util flag and the audio that flag governs: music playback, sound effects
 * reaching the SoundPool, and the turn flag. It then returns to the menu.
 */
package com.raldario.fktz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;
import com.raldario.fktz.utils.Util;
import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

public class SettingsTest extends GameHarness {

  @Test
  public void musicSoundAndTurnSwitchesThenBack() throws Exception {
    launch();
    MenuView menu = (MenuView) screen();
    surface(menu);
    tap(menu, 120, 650); // SETTINGS
    idle();
    AdjustView settings = (AdjustView) screen();
    surface(settings);
    settings.draw(canvas);
    MediaPlayer music = get(Util.mp, "mp");
    tap(settings, 1128, 164); // MUSIC
    assertFalse(Util.isMusic);
    assertFalse(music.isPlaying());
    tap(settings, 1128, 164);
    assertTrue(music.isPlaying());

    ShadowSoundPool sounds = shadowOf((SoundPool) get(Util.sp, "soundPool"));
    tap(settings, 1128, 264); // SOUND off
    assertFalse(Util.isSound);
    // Earlier taps may already have played sounds, so the record is cleared first. The next check
    // then shows that a play made with sound off never reaches the pool.
    sounds.clearPlayed();
    Util.sp.play(Util.sound_button);
    assertFalse(sounds.wasResourcePlayed(R.raw.button));
    tap(settings, 1128, 264); // SOUND on
    Util.sp.play(Util.sound_button);
    Util.sp.play(Util.sound_go);
    assertTrue(sounds.wasResourcePlayed(R.raw.button));
    assertTrue(sounds.wasResourcePlayed(R.raw.go));
    // Neither play call above names go123, so it must stay unplayed.
    assertFalse(sounds.wasResourcePlayed(R.raw.go123));

    tap(settings, 1128, 364); // TURN
    assertFalse(Util.isTurn);
    tap(settings, 90, 660); // BACK
    idle();
    assertTrue(screen() instanceof MenuView);
    frame(screen());
    // The flag is read only after one menu frame, so the check covers its state once the menu has
    // run.
    assertFalse(Util.isAdjustBack);
  }
}
