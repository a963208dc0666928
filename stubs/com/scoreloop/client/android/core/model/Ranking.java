package com.scoreloop.client.android.core.model;

/**
 * Stand-in for Scoreloop: a user's place on the leaderboard, with their best score.
 */
public class Ranking {
	private final Score m_score;

	public Ranking(Score p_score) {
		m_score = p_score;
	}

	public Score getScore() {
		return m_score;
	}
}
