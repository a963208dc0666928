/*
 * Drives the start page through Robolectric and checks the effects it has outside itself. These
 * are the intents it starts, the preferences it writes, the log lines the FlurryAgent stub emits,
 * and the bitmaps a background thread puts into ResourceManager. Private state of ResourceManager
 * and its thread is read by reflection through field. The preload test polls that state rather
 * than joining the thread.
 */
package com.garvoria.mathcruncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import BL.AdvancedThread;
import BL.SettingsManager;

import UI.ResourceManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageButton;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import types.Levels;

public class StartPageTest extends AppTestBase {
	@Test
	public void launcherShowsTheStartPageWithTheLeaderboardServiceStarted() {
		Context l_context = RuntimeEnvironment.getApplication();
		Intent l_launch = l_context.getPackageManager().getLaunchIntentForPackage(l_context.getPackageName());
		assertEquals(StartPageActivity.class.getName(), l_launch.getComponent().getClassName());
		StartPageActivity l_page = Robolectric.buildActivity(StartPageActivity.class, l_launch).setup().get();
		// The stub's get throws IllegalStateException unless init ran, so this passes only if
		// setting up the page initialised the service.
		assertNotNull(ScoreloopManagerSingleton.get());

		l_page.findViewById(R.id.buttonStartGame).performClick();
		// Each getNextStartedActivity call removes the intent it returns, so the settings check
		// sees only the intent from its own click.
		assertEquals(ArithmeticActivity.class.getName(), shadowOf(l_page).getNextStartedActivity().getComponent().getClassName());
		l_page.findViewById(R.id.buttonSettings).performClick();
		assertEquals(SettingsActivity.class.getName(), shadowOf(l_page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void chosenStartLevelIsShownKeptAndStartsTheNextGame() throws Exception {
		StartPageActivity l_page = Robolectric.buildActivity(StartPageActivity.class).setup().get();
		ImageButton l_advanced = (ImageButton)l_page.findViewById(R.id.imageButtonLevelAdvanced);
		ImageButton l_intermediate = (ImageButton)l_page.findViewById(R.id.imageButtonLevelintermidiate);
		// Before any click, intermediate is the selected level.
		assertEquals(R.drawable.startpageintermediateselected, shadowOf(l_intermediate.getDrawable()).getCreatedFromResId());

		// Clicking advanced swaps both buttons' drawables and stores Levels.ADVANCED under
		// StartLevel. The -1 default makes a missing key fail the check.
		l_advanced.performClick();

		assertEquals(R.drawable.startpageadvancedselected, shadowOf(l_advanced.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.startpageintermediate, shadowOf(l_intermediate.getDrawable()).getCreatedFromResId());
		assertEquals(Levels.ADVANCED, l_page.getSharedPreferences(SettingsManager.PREFS_NAME, 0).getInt("StartLevel", -1));
		// The next game is expected to report the stored start level in its statistics after
		// gameOver(true).
		startGame();
		m_gameManager.gameOver(true);
		assertEquals(Levels.ADVANCED, m_gameManager.getStatistics().getLevelAchived());
	}

	@Test
	public void analyticsHaveASessionPerScreenAndAnEventPerChoice() {
		StartPageActivity l_page = Robolectric.buildActivity(StartPageActivity.class).setup().get();
		l_page.findViewById(R.id.imageButtonLevelBeginner).performClick();

		// The FlurryAgent stub logs "session start" followed by the context's simple class name,
		// and "event" followed by the event string.
		assertTrue(hasLog("session start StartPageActivity"));
		assertTrue(hasLog("event Level Beginner"));
	}

	@Test
	public void startPagePreloadsTheGameBitmapsInTheBackground() throws Exception {
		Robolectric.buildActivity(StartPageActivity.class).setup();
		ResourceManager l_resources = ResourceManager.getInstance();
		AdvancedThread l_thread = field(l_resources, "m_backThread");
		Map<Integer, Bitmap> l_bitmaps = field(l_resources, "mBitmaps");
		// Polls every 50 ms for up to 20 s until the preload thread clears m_isKeepRunning. If
		// time runs out, the assertion below fails instead of the test hanging.
		long l_end = System.currentTimeMillis() + 20000;
		while ((Boolean)field(l_thread, "m_isKeepRunning") && System.currentTimeMillis() < l_end) {
			Thread.sleep(50);
		}

		assertFalse((Boolean)field(l_thread, "m_isKeepRunning"));
		// The cache is keyed by drawable resource id; these four ids are spot checks.
		assertTrue(l_bitmaps.containsKey(R.drawable.brickdiv_e_7));
		assertTrue(l_bitmaps.containsKey(R.drawable.keyenter));
		assertTrue(l_bitmaps.containsKey(R.drawable.heart));
		assertTrue(l_bitmaps.containsKey(R.drawable.pyramidback));
	}

	/**
	 * Exact message match against the logs under the FlurryAgent tag, returning false when nothing
	 * matches.
	 */
	static boolean hasLog(String p_message) {
		for (ShadowLog.LogItem l_item : ShadowLog.getLogsForTag("FlurryAgent")) {
			if (l_item.msg.equals(p_message)) {
				return true;
			}
		}
		return false;
	}
}
