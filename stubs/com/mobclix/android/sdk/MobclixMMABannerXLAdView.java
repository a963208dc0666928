package com.mobclix.android.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Mobclix ad banner: a plain grey box where the ad would show.
 */
public class MobclixMMABannerXLAdView extends View {
	public MobclixMMABannerXLAdView(Context p_context, AttributeSet p_attrs) {
		super(p_context, p_attrs);
		setBackgroundColor(Color.GRAY);
	}
}
