package com.scoreloop.client.android.ui;

/**
 * Stand-in for Scoreloop: told the status of each submitted score.
 */
public interface OnScoreSubmitObserver {
	int STATUS_SUCCESS_SCORE = 1;

	void onScoreSubmit(int p_status, Exception p_error);
}
