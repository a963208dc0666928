/*
 * Static wrappers over the Flurry agent. Each session starts with location reporting turned off,
 * and an exception thrown while logging an event is swallowed.
 */
package BL;

import android.app.Activity;

import com.flurry.android.FlurryAgent;

public class FlurryWrapper {
	public static void StartSession(Activity p_activity) {
		FlurryAgent.setReportLocation(false);
		FlurryAgent.onStartSession(p_activity, "YOUR_FLURRY_API_KEY");
	}

	public static void EndSession(Activity p_activity) {
		FlurryAgent.onEndSession(p_activity);
	}

	public static void Log(String p_eventStr) {
		try {
			FlurryAgent.logEvent(p_eventStr);
		} catch (Exception e) {
		}
	}
}
