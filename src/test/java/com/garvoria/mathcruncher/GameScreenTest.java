/*
 * End-to-end tests of the game screen opened by startGame. They tap keys on the drawn keyboard,
 * let the main looper run with Device.run, and read the game thread's private drawables and the
 * GameManager through field. They cover falling bricks and drawing, scoring typed answers, lost
 * lives and game over, the freeze background, pausing by key, focus and lifecycle, and the
 * game-over dialog. Tests that type answers pause the game thread first.
 */
package com.garvoria.mathcruncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import BL.GameManager;

import UI.NavigationDialog;
import UI.PauseNavigationDialog;
import UI.UITypes.DynamicUISizeHolder;
import UI.drawables.BackgroundDrawable;
import UI.drawables.EqationDrawable;
import UI.drawables.PauseKeyDrawable;
import UI.drawables.UserAnswerDrawable;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mobclix.android.sdk.MobclixMMABannerXLAdView;
import com.scoreloop.client.android.ui.PostScoreOverlayActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import types.Equation;
import types.SuperPower;

public class GameScreenTest extends AppTestBase {
	@Test
	public void gameSpawnsFallingEquationsAndDrawsTheBoard() throws Exception {
		startGame();
		// startGame's 300 ms have already produced at least one equation, and its top must grow
		// over the next 300 ms.
		Equation l_equation = m_gameManager.getEquations().get(0);
		double l_top = l_equation.getTop();
		Device.run(300);

		assertTrue(l_equation.getTop() > l_top);
		// The board must have brick drawables, keyboard sizes taken from the surface, and a
		// visible, enabled banner ad.
		assertFalse(((List<EqationDrawable>)field(m_gameView.getThread(), "m_blocks")).isEmpty());
		assertTrue(((DynamicUISizeHolder)field(m_gameView.getThread(), "m_sizesHolder")).getKeyboardKeySIze().width > 0);
		View l_banner = m_game.findViewById(R.id.banner_adview);
		assertTrue(l_banner instanceof MobclixMMABannerXLAdView);
		assertEquals(View.VISIBLE, l_banner.getVisibility());
		assertTrue(l_banner.isEnabled());
	}

	@Test
	public void typedAnswersScoreOrCost() throws Exception {
		startGame();
		m_gameView.getThread().pause();
		UserAnswerDrawable l_userAnswer = field(m_gameView.getThread(), "m_userAnswer");
		// Typing four digits leaves 123, so the box holds at most three digits. -2 then drops the
		// last digit.
		for (int l_key : new int[] { 1, 2, 3, 4 }) {
			tapKey(l_key);
		}
		assertEquals(123, l_userAnswer.getAnswer());
		tapKey(-2);
		assertEquals(12, l_userAnswer.getAnswer());
		// Two more -2 taps empty the box before the real answer is typed.
		tapKey(-2);
		tapKey(-2);

		Equation l_equation = m_gameManager.getEquations().get(0);
		// m_level is a double cut to an int for the score check. For example, level 0 makes a
		// right answer worth 10.
		int l_level = (int)(double)(Double)field(m_gameManager, "m_level");
		typeAnswer(l_equation.getAnswer());
		// A right answer adds 10 + level, removes the brick and resets the box to 0.
		assertEquals(10 + l_level, m_gameManager.getScore());
		assertFalse(m_gameManager.getEquations().contains(l_equation));
		assertEquals(0, l_userAnswer.getAnswer());

		typeAnswer(999);
		// A wrong answer costs 5 + level, so at level 0 the score goes from 10 to 5.
		assertEquals(10 + l_level - 5 - l_level, m_gameManager.getScore());
	}

	@Test
	public void bricksReachingTheBottomCostLivesUntilTheGameEnds() throws Exception {
		startGame();
		Equation l_equation = m_gameManager.getEquations().get(0);
		// A start time of 0 makes the brick count as long fallen, so the next frames drop it at
		// the bottom.
		l_equation.setStartTime(0);
		Device.run(200);

		assertFalse(m_gameManager.getEquations().contains(l_equation));
		// One lost life leaves 2, with a 300 ms vibration and the explosion sound playing.
		assertEquals(2, (int)(Integer)field(field(m_gameView.getThread(), "m_lives"), "m_livesLeft"));
		assertEquals(300, shadowOf((Vibrator)m_game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertTrue(isPlaying(R.raw.explosion));

		// Runs up to 50 rounds of 100 ms, each sending every brick to the bottom, until the
		// game-over NavigationDialog appears.
		for (int i = 0; i < 50 && !(ShadowDialog.getLatestDialog() instanceof NavigationDialog); i++) {
			for (Equation l_falling : m_gameManager.getEquations().toArray(new Equation[0])) {
				l_falling.setStartTime(0);
			}
			Device.run(100);
		}
		assertTrue(ShadowDialog.getLatestDialog() instanceof NavigationDialog);
		assertEquals(GameManager.STATE_LOSE, m_gameManager.getState());
	}

	@Test
	public void answeringAFreezeBrickFreezesTheBackground() throws Exception {
		startGame();
		m_gameView.getThread().pause();
		Equation l_equation = m_gameManager.getEquations().get(0);
		// The first brick is given the FREEZE power before it is answered.
		l_equation.setSuperPower(SuperPower.FREEZE);
		typeAnswer(l_equation.getAnswer());

		// Answering it switches the background to the frozen image.
		assertEquals(R.drawable.frozenbg, ((BackgroundDrawable)field(m_gameView.getThread(), "m_background")).getBackgroundImageId());
	}

	@Test
	public void pauseKeyBackKeyFocusLossAndReturnPauseTheGame() throws Exception {
		startGame();
		Rect l_pauseKey = ((PauseKeyDrawable)field(m_gameView.getThread(), "m_pauseKey")).getRect();
		// Tapping the centre of the pause key opens the pause dialog.
		tap(new Point(l_pauseKey.centerX(), l_pauseKey.centerY()));
		Dialog l_dialog = ShadowDialog.getLatestDialog();
		assertTrue(l_dialog instanceof PauseNavigationDialog && l_dialog.isShowing());
		// on a device the dialog takes the window's focus
		m_gameView.onWindowFocusChanged(false);
		// Losing focus, as the dialog causes on a device, pauses the game.
		assertEquals(GameManager.STATE_PAUSE, m_gameManager.getState());

		l_dialog.findViewById(R.id.PauseButtonResumeGame).performClick();
		Device.run(50);
		assertEquals(GameManager.STATE_RUNNING, m_gameManager.getState());

		// Back is consumed, reported as true, and the pause dialog shows again.
		assertTrue(m_game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(l_dialog.isShowing());
		l_dialog.findViewById(R.id.PauseButtonResumeGame).performClick();
		Device.run(50);

		// A full pause, stop, restart and resume cycle leaves the game paused and the dialog
		// shown.
		m_gameController.pause().stop().restart().start().resume();
		assertEquals(GameManager.STATE_PAUSE, m_gameManager.getState());
		assertTrue(l_dialog.isShowing());

		// Starting a new game must leave the game running and end the old worker thread within a
		// second.
		Thread l_oldWorker = field(m_gameView.getThread(), "m_thread");
		l_dialog.findViewById(R.id.PauseButtonStartNewGame).performClick();
		Device.run(100);
		assertEquals(GameManager.STATE_RUNNING, m_gameManager.getState());
		l_oldWorker.join(1000);
		assertFalse(l_oldWorker.isAlive());
	}

	@Test
	public void gameOverDialogShowsTheStatisticsAndPlaysAgain() throws Exception {
		startGame();
		m_gameView.getThread().pause();
		// One right answer and one wrong answer, then game over, make the dialog show 1, 1 and
		// 50%.
		typeAnswer(m_gameManager.getEquations().get(0).getAnswer());
		typeAnswer(999);
		int l_score = m_gameManager.getScore();
		m_gameManager.gameOver(false);
		Device.run(50);

		NavigationDialog l_dialog = (NavigationDialog)ShadowDialog.getLatestDialog();
		assertEquals("Score: " + l_score, text(l_dialog, R.id.textViewScore));
		assertEquals("Correct Answers: 1", text(l_dialog, R.id.textViewRightAnswersCount));
		assertEquals("Wrong Answers: 1", text(l_dialog, R.id.textViewWrongAnswersCount));
		assertEquals("Accuracy: 50%", text(l_dialog, R.id.textViewAccuracy));

		// Share opens Scoreloop's post-score overlay. Play again restarts the game with a score of
		// 0.
		l_dialog.findViewById(R.id.nButtonShareSocial).performClick();
		assertEquals(PostScoreOverlayActivity.class.getName(), shadowOf(m_game).getNextStartedActivity().getComponent().getClassName());
		l_dialog.findViewById(R.id.nButtonPlayAgain).performClick();
		Device.run(50);
		assertEquals(GameManager.STATE_RUNNING, m_gameManager.getState());
		assertEquals(0, m_gameManager.getScore());
	}

	static String text(Dialog p_dialog, int p_id) {
		// Reads the text of the dialog's TextView with this id.
		return ((TextView)p_dialog.findViewById(p_id)).getText().toString();
	}
}
