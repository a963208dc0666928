package com.garvoria.mathcruncher;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.ForType;

/**
 * Shows managed dialogs as a device does: Robolectric's own showDialog calls only
 * onCreateDialog(int), where a device calls onCreateDialog(int, Bundle).
 */
@Implements(Activity.class)
public class ShadowDeviceActivity extends ShadowActivity {
	@Implementation
	@Override
	protected boolean showDialog(int p_id, Bundle p_args) {
		// Calls Activity's own showDialog, skipping ShadowActivity's, so the Bundle reaches
		// onCreateDialog(int, Bundle).
		return reflector(ActivityDirect.class, realActivity).showDialog(p_id, p_args);
	}

	/**
	 * direct = true binds to the framework method, not to the shadowed one.
	 */
	@ForType(value = Activity.class, direct = true)
	interface ActivityDirect {
		boolean showDialog(int p_id, Bundle p_args);
	}
}
