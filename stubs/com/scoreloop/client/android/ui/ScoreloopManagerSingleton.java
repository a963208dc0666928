package com.scoreloop.client.android.ui;

import android.content.Context;

/**
 * Stand-in for Scoreloop: holds the one manager of the process.
 */
public class ScoreloopManagerSingleton {
	private static ScoreloopManager s_manager;

	public static ScoreloopManager init(Context p_context, String p_gameSecret) {
		s_manager = new ScoreloopManager();
		return s_manager;
	}

	public static ScoreloopManager get() {
		if (s_manager == null) {
			throw new IllegalStateException("ScoreloopManagerSingleton.init was not called");
		}
		return s_manager;
	}

	public static void destroy() {
		s_manager = null;
	}
}
