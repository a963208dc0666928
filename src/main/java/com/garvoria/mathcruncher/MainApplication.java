/*
 * Sets up process-wide singletons when the application starts: SettingsManager from private shared
 * preferences, then Scoreloop with the game secret. Because Application.onCreate runs before any
 * activity is created, activities can rely on both being ready. Scoreloop is destroyed in
 * onTerminate.
 */
package com.garvoria.mathcruncher;

import BL.SettingsManager;

import android.app.Application;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

public class MainApplication extends Application {
	private String getGameSecret() {
		return "YOUR_GAME_SECRET";
	}

	@Override
	public void onCreate() {
		super.onCreate();
		SettingsManager.getInstance().Init(getSharedPreferences(SettingsManager.PREFS_NAME, MODE_PRIVATE));
		ScoreloopManagerSingleton.init(this, getGameSecret());
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		ScoreloopManagerSingleton.destroy();
	}
	
	/**
	 * Enum of gameplay session kinds: challenge, none or normal.
	 */
	enum GamePlaySessionStatus {
		CHALLENGE, NONE, NORMAL
	}
}
