package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.scoreloop.client.android.core.model.Continuation;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Scoreloop leaderboard service, with no network: it keeps one local user, the
 * submitted scores, the achieved awards and the terms-of-service answer while the process lives.
 */
public class ScoreloopManager {
	private final User m_user = new User();
	private final List<Score> m_scores = new ArrayList<Score>();
	private final Set<String> m_achievedAwards = new HashSet<String>();
	private boolean m_hasLoadedAchievements;
	private boolean m_isTermsOfServiceRejected;
	private Score m_lastSubmittedScore;
	private OnScoreSubmitObserver m_scoreSubmitObserver;

	public User getUser() {
		return m_user;
	}

	public synchronized List<Score> getScoresBestFirst() {
		List<Score> l_scores = new ArrayList<Score>(m_scores);
		Collections.sort(l_scores, new Comparator<Score>() {
			@Override
			public int compare(Score p_first, Score p_second) {
				return p_second.getResult().compareTo(p_first.getResult());
			}
		});
		return l_scores;
	}

	public Score getLastSubmittedScore() {
		return m_lastSubmittedScore;
	}

	/**
	 * In this stub the score is kept and the observer is called at once, always with
	 * STATUS_SUCCESS_SCORE. Scoreloop itself submits over the network and reports the status that
	 * results.
	 */
	public void onGamePlayEnded(Double p_score, Integer p_mode) {
		m_lastSubmittedScore = new Score(p_score);
		synchronized (this) {
			m_scores.add(m_lastSubmittedScore);
		}
		if (m_scoreSubmitObserver != null) {
			m_scoreSubmitObserver.onScoreSubmit(OnScoreSubmitObserver.STATUS_SUCCESS_SCORE, null);
		}
	}

	public void setOnScoreSubmitObserver(OnScoreSubmitObserver p_observer) {
		m_scoreSubmitObserver = p_observer;
	}

	public void loadAchievements(Continuation<Boolean> p_continuation) {
		m_hasLoadedAchievements = true;
		p_continuation.withValue(true, null);
	}

	public boolean hasLoadedAchievements() {
		return m_hasLoadedAchievements;
	}

	public synchronized boolean isAwardAchieved(String p_awardId) {
		return m_achievedAwards.contains(p_awardId);
	}

	public synchronized void achieveAward(String p_awardId, boolean p_showToast, boolean p_submitNow) {
		m_achievedAwards.add(p_awardId);
	}

	public void askUserToAcceptTermsOfService(Activity p_activity, final Continuation<Boolean> p_continuation) {
		DialogInterface.OnClickListener l_listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface p_dialog, int p_which) {
				boolean l_isAccepted = p_which == DialogInterface.BUTTON_POSITIVE;
				m_isTermsOfServiceRejected = !l_isAccepted;
				p_continuation.withValue(l_isAccepted, null);
			}
		};
		new AlertDialog.Builder(p_activity)
				.setTitle("Terms of service")
				.setMessage("Accept the terms of service to submit scores and see the leaderboard?")
				.setPositiveButton("Accept", l_listener)
				.setNegativeButton("Decline", l_listener)
				.setCancelable(false)
				.show();
	}

	public void userRejectedTermsOfService(Continuation<Boolean> p_continuation) {
		p_continuation.withValue(m_isTermsOfServiceRejected, null);
	}
}
