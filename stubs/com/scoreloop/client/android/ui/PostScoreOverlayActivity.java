package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.scoreloop.client.android.core.model.Score;

/**
 * Stand-in for Scoreloop's post-score screen: shows the last submitted score.
 */
public class PostScoreOverlayActivity extends Activity {
	@Override
	protected void onCreate(Bundle p_savedInstanceState) {
		super.onCreate(p_savedInstanceState);
		Score l_score = ScoreloopManagerSingleton.get().getLastSubmittedScore();
		TextView l_view = new TextView(this);
		l_view.setText(l_score == null ? "No score submitted" : "Score: " + l_score.getResult().intValue());
		setContentView(l_view);
	}
}
