package com.garvoria.mathcruncher;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The device's part that Robolectric lacks: media players that can play the app's sounds, and a
 * main looper that keeps running while the game thread works.
 */
public class Device {
	public static void prepareMedia() {
		// Every data source gets a 200 ms duration and no preparation delay, so any sound the app
		// loads can be prepared and played.
		ShadowMediaPlayer.setMediaInfoProvider(p_source -> new ShadowMediaPlayer.MediaInfo(200, 0));
	}

	/**
	 * The loop runs at least once, even for 0 ms. The last idle runs tasks posted during the final
	 * sleep.
	 */
	public static void run(long p_millis) throws InterruptedException {
		long l_end = System.currentTimeMillis() + p_millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		} while (System.currentTimeMillis() < l_end);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
