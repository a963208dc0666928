package com.scoreloop.client.android.core.model;

/**
 * Stand-in for Scoreloop: which scores a request searches; there is only the global list.
 */
public class SearchList {
	private static final SearchList GLOBAL_SCORE_SEARCH_LIST = new SearchList();

	public static SearchList getGlobalScoreSearchList() {
		return GLOBAL_SCORE_SEARCH_LIST;
	}
}
