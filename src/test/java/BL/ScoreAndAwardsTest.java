/*
 * Tests ScoreManager's new-best check and its target event, and AwardsManager's thresholds,
 * reading the results from the Scoreloop manager singleton. Awards are only recorded once the
 * terms are accepted in SettingsManager and the achievements are loaded, so the threshold test
 * does both first.
 */
package BL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvoria.mathcruncher.AppTestBase;
import com.scoreloop.client.android.ui.ScoreloopManager;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import events.NewScoreToAcheiveEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import types.Levels;

public class ScoreAndAwardsTest extends AppTestBase {
	@Test
	public void aNewBestIsAboveTheBestAndResetRaisesTheTarget() {
		ScoreManager l_scores = ScoreManager.getInstance();
		List<Integer> l_targets = new ArrayList<Integer>();
		l_scores.addScoreEventsListener(p_event -> l_targets.add(((NewScoreToAcheiveEvent)p_event).getNewScoreToAceive()));
		// Before any best score is set, 500 does not count as a new best.
		l_scores.increaseScore(500);
		assertFalse(l_scores.isNewBestScore());
		l_scores.resetScore();

		l_scores.setBestHighScore(100);
		// Each increaseScore adds 10 on top of its argument, giving 90, 100 and then 110. Only
		// 110, which is above the best of 100, is a new best.
		l_scores.increaseScore(80);
		assertFalse(l_scores.isNewBestScore());
		l_scores.increaseScore(0);
		assertFalse(l_scores.isNewBestScore());
		l_scores.increaseScore(0);
		assertTrue(l_scores.isNewBestScore());
		l_scores.resetScore();
		// The reset publishes 110 as the next target and sets the score back to 0. Afterwards, 90
		// (100 in all) is no longer a new best.
		assertEquals(List.of(110), l_targets);
		assertEquals(0, l_scores.getScore());
		l_scores.increaseScore(90);
		assertFalse(l_scores.isNewBestScore());
	}

	@Test
	public void awardsNeedTheTermsAndLoadedAchievements() {
		ScoreloopManager l_scoreloop = ScoreloopManagerSingleton.get();
		// Neither an unaccepted nor an accepted terms state is enough without loaded achievements:
		// 60000 still gives no award.
		AwardsManager.getInstance().checkForScoreAwards(60000);
		assertFalse(l_scoreloop.isAwardAchieved("platinumcup"));

		SettingsManager.getInstance().setIsTOSAccepted(true);
		AwardsManager.getInstance().checkForScoreAwards(60000);
		assertFalse(l_scoreloop.isAwardAchieved("platinumcup"));
	}

	@Test
	public void scoreAwardsAreStrictlyAboveAndStreakAwardsAtOrAbove() {
		SettingsManager.getInstance().setIsTOSAccepted(true);
		ScoreloopManager l_scoreloop = ScoreloopManagerSingleton.get();
		l_scoreloop.loadAchievements((p_value, p_error) -> { });
		AwardsManager l_awards = AwardsManager.getInstance();

		// The expected results rest on score thresholds that must be exceeded. 5000 gives nothing,
		// and 10001 gives bronze and silver but not gold.
		l_awards.checkForScoreAwards(5000);
		assertFalse(l_scoreloop.isAwardAchieved("bronzemedal"));
		l_awards.checkForScoreAwards(10001);
		assertTrue(l_scoreloop.isAwardAchieved("bronzemedal"));
		assertTrue(l_scoreloop.isAwardAchieved("silvermedal"));
		assertFalse(l_scoreloop.isAwardAchieved("goldmedal"));

		// Streak awards: 99 gives nothing, and 100 below ADVANCED gives only the badge. 100 at
		// ADVANCED also gives mathpower, so 100 itself qualifies and the level gates the second
		// award.
		l_awards.checkForConsecutiveAnswersAwards(99, Levels.ADVANCED);
		assertFalse(l_scoreloop.isAwardAchieved("enlightenedbadge"));
		l_awards.checkForConsecutiveAnswersAwards(100, Levels.ADVANCED - 1);
		assertTrue(l_scoreloop.isAwardAchieved("enlightenedbadge"));
		assertFalse(l_scoreloop.isAwardAchieved("mathpower"));
		l_awards.checkForConsecutiveAnswersAwards(100, Levels.ADVANCED);
		assertTrue(l_scoreloop.isAwardAchieved("mathpower"));
	}
}
