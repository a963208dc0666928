package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Ranking;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.User;

import java.util.List;

/**
 * Stand-in for Scoreloop: loads the user's ranking with their best score, 0 while they have none.
 */
public class RankingController extends RequestController {
	private Ranking m_ranking;

	public RankingController(RequestControllerObserver p_observer) {
		super(p_observer);
	}

	public void loadRankingForUserInGameMode(User p_user, Integer p_mode) {
		List<Score> l_scores = getManager().getScoresBestFirst();
		m_ranking = new Ranking(l_scores.isEmpty() ? new Score(0d) : l_scores.get(0));
		answer();
	}

	public Ranking getRanking() {
		return m_ranking;
	}
}
