package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.SearchList;
import com.scoreloop.client.android.core.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Scoreloop: loads the kept scores around the user's best, best first.
 */
public class ScoresController extends RequestController {
	private List<Score> m_scores = new ArrayList<Score>();

	public ScoresController(RequestControllerObserver p_observer) {
		super(p_observer);
	}

	public void setSearchList(SearchList p_searchList) {
		// the global list is the only one there is
	}

	public void loadRangeForUser(User p_user) {
		m_scores = getManager().getScoresBestFirst();
		answer();
	}

	public List<Score> getScores() {
		return m_scores;
	}

	public int getRangeLength() {
		return m_scores.size();
	}
}
