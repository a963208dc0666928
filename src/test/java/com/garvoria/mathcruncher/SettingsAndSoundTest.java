/*
 * Checks that the settings toggles write their state to the preferences file named by
 * SettingsManager.PREFS_NAME, and that MusicManager decides what plays from the sound and music
 * mute flags. It also checks that NewMusicManager stops only the stream id it got from play. Sound
 * state is read back from Robolectric: through isPlaying, and through a SoundPool shadow that
 * records stop calls in a static list.
 */
package com.garvoria.mathcruncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import BL.MusicManager;
import BL.NewMusicManager;
import BL.SettingsManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

public class SettingsAndSoundTest extends AppTestBase {
	@Test
	public void settingsTogglesAreStoredAndMusicOnPlaysTheMenuMusic() {
		SettingsActivity l_settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		SharedPreferences l_prefs = l_settings.getSharedPreferences(SettingsManager.PREFS_NAME, 0);
		ToggleButton l_music = (ToggleButton)l_settings.findViewById(R.id.imageButtonMusic);
		// Music starts checked, meaning not muted. One click mutes and writes isMute true; a
		// second click turns music back on and starts the menu track.
		assertTrue(l_music.isChecked());

		l_music.performClick();
		assertFalse(l_music.isChecked());
		// Each getBoolean default is the opposite of the expected value, so an assertion passes
		// only if the key was really written.
		assertTrue(l_prefs.getBoolean("isMute", false));
		l_music.performClick();
		assertTrue(isPlaying(R.raw.music_menu));

		l_settings.findViewById(R.id.imageButtonSound).performClick();
		l_settings.findViewById(R.id.imageButtonVibrate).performClick();
		l_settings.findViewById(R.id.imageButtonKeyboardAlign).performClick();
		// Sound, vibrate and keyboard-align are each clicked once from their starting state. The
		// keys differ in capitalisation: isSoundMute, IsVibrate, IsKeyboardAlignedToRight.
		assertTrue(l_prefs.getBoolean("isSoundMute", false));
		assertFalse(l_prefs.getBoolean("IsVibrate", true));
		assertFalse(l_prefs.getBoolean("IsKeyboardAlignedToRight", true));
		assertFalse(((ToggleButton)l_settings.findViewById(R.id.imageButtonKeyboardAlign)).isChecked());

		// The back button finishes the settings activity.
		l_settings.findViewById(R.id.imageButtonBackToStartPage).performClick();
		assertTrue(l_settings.isFinishing());
	}

	@Test
	public void musicManagerPlaysWithinTheMuteSettings() {
		Context l_context = RuntimeEnvironment.getApplication();
		// With only sound effects muted, R.raw.hit is expected to stay silent while
		// R.raw.music_menu plays.
		SettingsManager.getInstance().setIsSoundsMute(true);
		MusicManager.start(l_context, MusicManager.MUSIC_HIT, true, false, true, false);
		MusicManager.start(l_context, MusicManager.MUSIC_MENU, true, true, false, true);
		assertFalse(isPlaying(R.raw.hit));
		assertTrue(isPlaying(R.raw.music_menu));

		// Starting the game music is expected to stop the menu music, so only one of the two
		// tracks plays.
		MusicManager.start(l_context, MusicManager.MUSIC_GAME, true, true, false, true);
		assertFalse(isPlaying(R.raw.music_menu));
		assertTrue(isPlaying(R.raw.game_music_new));

		// Once music is muted as well, starting the menu track plays nothing.
		SettingsManager.getInstance().setIsMusicMute(true);
		MusicManager.start(l_context, MusicManager.MUSIC_MENU, true, true, false, true);
		assertFalse(isPlaying(R.raw.music_menu));
	}

	@Test
	@Config(shadows = StopRecordingSoundPool.class)
	public void newMusicManagerStopsTheStreamThatItPlayed() {
		NewMusicManager.initSounds(RuntimeEnvironment.getApplication());
		NewMusicManager.loadSounds();
		// This stopSound comes before anything has played. The recorded list must end up holding a
		// single id, so this call must not reach SoundPool.stop.
		NewMusicManager.stopSound(NewMusicManager.MUSIC_HIT);
		NewMusicManager.playSound(NewMusicManager.MUSIC_HIT, false);
		// mSoundPool is private and static, so it is read by reflection to reach its shadow.
		SoundPool l_pool = (SoundPool)org.robolectric.util.ReflectionHelpers.getStaticField(NewMusicManager.class, "mSoundPool");
		assertTrue(shadowOf(l_pool).wasResourcePlayed(R.raw.hit));

		NewMusicManager.stopSound(NewMusicManager.MUSIC_HIT);
		// Robolectric's SoundPool answers every play() with stream id 1
		assertEquals(List.of(1), StopRecordingSoundPool.s_stoppedStreams);
	}

	@Implements(SoundPool.class)
	public static class StopRecordingSoundPool extends ShadowSoundPool {
		/**
		 * Static, because the test reads it through the class after NewMusicManager has called
		 * stop on its own pool. Ids are kept in call order.
		 */
		static final List<Integer> s_stoppedStreams = new ArrayList<Integer>();

		/**
		 * Replaces stop with recording the stream id only.
		 */
		@Implementation
		protected void stop(int p_streamId) {
			s_stoppedStreams.add(p_streamId);
		}
	}
}
