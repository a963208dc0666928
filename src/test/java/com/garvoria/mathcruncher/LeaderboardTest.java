package com.garvoria.mathcruncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import BL.ScoreManager;
import BL.SettingsManager;

import UI.NavigationDialog;
import UI.drawables.ScoreDrawable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.ScoreloopManager;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class LeaderboardTest extends AppTestBase {
	/**
	 * Ends a started game after typing the first equation's answer, then clicks the show-scores
	 * button on the latest dialog. It returns the score read just before gameOver, which callers
	 * compare with what the leaderboard shows.
	 */
	private int endGameAndAskForScores() throws Exception {
		startGame();
		m_gameView.getThread().pause();
		typeAnswer(m_gameManager.getEquations().get(0).getAnswer());
		int l_score = m_gameManager.getScore();
		m_gameManager.gameOver(false);
		Device.run(50);
		ShadowDialog.getLatestDialog().findViewById(R.id.nButtonShowScores).performClick();
		return l_score;
	}

	@Test
	public void acceptingTheTermsSubmitsTheScoreAndShowsTheLeaderboard() throws Exception {
		// A first game is started and torn down before the scored game starts: surface destroyed,
		// then controller pause, stop, destroy. The submit path is therefore exercised after an
		// earlier game has been destroyed.
		startGame();
		m_gameView.surfaceDestroyed(m_gameView.getHolder());
		m_gameController.pause().stop().destroy();
		int l_score = endGameAndAskForScores();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.run(50);

		assertTrue(SettingsManager.getInstance().isTOSAccepted());
		// Accepting submits exactly once, so exactly one score is kept.
		assertEquals(1, ScoreloopManagerSingleton.get().getScoresBestFirst().size());
		Intent l_next = shadowOf(m_game).getNextStartedActivity();
		assertEquals(LeaderboardsScreenActivity.class.getName(), l_next.getComponent().getClassName());
		// getNextStartedActivity removes each intent it returns, so null here means the
		// leaderboard was the only activity started.
		assertNull(shadowOf(m_game).getNextStartedActivity());
		// The stub leaderboard's content is one TextView holding "Leaderboard" and then one
		// numbered line per score as an int. For a score of 12 the text is "Leaderboard\n1. 12".
		Activity l_leaderboard = Robolectric.buildActivity(LeaderboardsScreenActivity.class, l_next).setup().get();
		TextView l_list = (TextView)((ViewGroup)l_leaderboard.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Leaderboard\n1. " + l_score, l_list.getText().toString());
	}

	@Test
	public void decliningTheTermsSubmitsNothing() throws Exception {
		endGameAndAskForScores();
		AlertDialog l_terms = ShadowAlertDialog.getLatestAlertDialog();
		l_terms.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Device.run(50);

		// Declining records the rejection, keeps no score and starts no activity.
		assertTrue(SettingsManager.getInstance().isTOSRejected());
		assertTrue(ScoreloopManagerSingleton.get().getScoresBestFirst().isEmpty());
		assertNull(shadowOf(m_game).getNextStartedActivity());
	}

	@Test
	public void withTheTermsAcceptedTheBestScoreSetsTheTargetAndAwardsAreMarked() throws Exception {
		SettingsManager.getInstance().setIsTOSAccepted(true);
		ScoreloopManager l_scoreloop = ScoreloopManagerSingleton.get();
		// Two scores are submitted with no mode. The best, 700, is expected to become the target
		// drawable's score once the game starts.
		l_scoreloop.onGamePlayEnded(300d, null);
		l_scoreloop.onGamePlayEnded(700d, null);
		startGame();

		assertEquals(700, ((ScoreDrawable)field(m_gameView.getThread(), "m_scoreToAcheive")).getScore());
		m_gameView.getThread().pause();
		// The test expects 5000 extra points to earn bronzemedal but not silvermedal.
		ScoreManager.getInstance().increaseScore(5000);
		assertTrue(l_scoreloop.isAwardAchieved("bronzemedal"));
		assertFalse(l_scoreloop.isAwardAchieved("silvermedal"));
		m_gameManager.gameOver(false);
		Device.run(50);
		// The stub's onGamePlayEnded always reports STATUS_SUCCESS_SCORE, so this checks that the
		// game activity stored the status its observer received.
		assertEquals(OnScoreSubmitObserver.STATUS_SUCCESS_SCORE, (int)(Integer)field(m_game, "m_scoreSubmitStatus"));
		// With the terms already accepted, game over ends on a NavigationDialog rather than on the
		// terms dialog.
		assertTrue(ShadowDialog.getLatestDialog() instanceof NavigationDialog);
	}
}
