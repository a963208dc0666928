package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics library: sessions and events go to the Android log.
 */
public class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	public static void setReportLocation(boolean p_isReportLocation) {
		Log.i(TAG, "report location " + p_isReportLocation);
	}

	/**
	 * Unlike Flurry, this ignores the API key.
	 */
	public static void onStartSession(Context p_context, String p_apiKey) {
		Log.i(TAG, "session start " + p_context.getClass().getSimpleName());
	}

	public static void onEndSession(Context p_context) {
		Log.i(TAG, "session end " + p_context.getClass().getSimpleName());
	}

	public static void logEvent(String p_eventStr) {
		Log.i(TAG, "event " + p_eventStr);
	}
}
