package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.scoreloop.client.android.core.model.Score;

import java.util.List;

/**
 * Stand-in for Scoreloop's leaderboard screen: lists the kept scores, best first.
 */
public class LeaderboardsScreenActivity extends Activity {
	@Override
	protected void onCreate(Bundle p_savedInstanceState) {
		super.onCreate(p_savedInstanceState);
		StringBuilder l_text = new StringBuilder("Leaderboard");
		List<Score> l_scores = ScoreloopManagerSingleton.get().getScoresBestFirst();
		for (int i = 0; i < l_scores.size(); i++) {
			l_text.append('\n').append(i + 1).append(". ").append(l_scores.get(i).getResult().intValue());
		}
		TextView l_view = new TextView(this);
		l_view.setText(l_text);
		setContentView(l_view);
	}
}
