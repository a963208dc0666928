/*
 * Base for the app's Robolectric tests. prepareDevice readies media playback and records every
 * MediaPlayer created, so isPlaying can find one by raw resource. endProcess destroys the game
 * surface, releases the music and nulls the listed singletons' self-typed fields, so the next test
 * builds them anew. startGame must run before tap, tapKey, typeAnswer or the game fields are used.
 * field and setField give tests reflective access to private state.
 */
package com.garvoria.mathcruncher;

import BL.AwardsManager;
import BL.GameManager;
import BL.GarvoRiaScoreloopManager;
import BL.MainAssetsManager;
import BL.MusicManager;
import BL.ScoreManager;
import BL.SettingsManager;
import BL.VibrationManager;

import UI.GameView;
import UI.ResourceManager;
import UI.drawables.KeyboardDrawable;
import UI.drawables.KeyboardKeyDrawable;

import android.graphics.Point;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Runs each test as a new process of the app in Robolectric: the app's singletons are dropped
 * after each test, and the game screen is played with the device's part that Robolectric lacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowBitmapSurfaceView.class, ShadowDeviceActivity.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
	// For each listed class, endProcess clears every declared field whose type is the class
	// itself.
	private static final Class<?>[] SINGLETONS = { SettingsManager.class, GarvoRiaScoreloopManager.class,
			ScoreManager.class, AwardsManager.class, ResourceManager.class, VibrationManager.class, MainAssetsManager.class };

	protected final List<MediaPlayer> m_players = new ArrayList<MediaPlayer>();
	protected ActivityController<ArithmeticActivity> m_gameController;
	protected ArithmeticActivity m_game;
	protected GameView m_gameView;
	protected GameManager m_gameManager;
	private ShadowBitmapSurfaceView.BitmapSurfaceHolder m_surface;

	@Before
	public void prepareDevice() {
		Device.prepareMedia();
		// Each player the app creates is kept so isPlaying can check its source and whether it is
		// playing.
		ShadowMediaPlayer.setCreateListener((p_player, p_shadow) -> m_players.add(p_player));
	}

	@After
	public void endProcess() throws Exception {
		// m_surface is only set by startGame, so tests that never open the game skip this step.
		if (m_surface != null) {
			m_surface.destroy();
		}
		MusicManager.release();
		for (Class<?> l_class : SINGLETONS) {
			for (Field l_field : l_class.getDeclaredFields()) {
				if (l_field.getType() == l_class) {
					l_field.setAccessible(true);
					// Nulling the field drops the instance this test used, so the next test does
					// not see its state.
					l_field.set(null, null);
				}
			}
		}
	}

	/** Opens the game screen, gives it a surface and lets it play for a few frames. */
	protected void startGame() throws Exception {
		// setup takes the activity through create, start and resume. The surface is then created
		// by hand at the view's size, and 300 ms of looper running let the game thread produce its
		// first frames and equations.
		m_gameController = Robolectric.buildActivity(ArithmeticActivity.class).setup();
		m_game = m_gameController.get();
		m_gameView = (GameView)m_game.findViewById(R.id.GameView);
		// The GameManager is read from the view thread's private field, so tests act on the
		// instance the game itself uses.
		m_gameManager = field(m_gameView.getThread(), "m_gameManager");
		m_surface = (ShadowBitmapSurfaceView.BitmapSurfaceHolder)m_gameView.getHolder();
		m_surface.create(m_gameView.getWidth(), m_gameView.getHeight());
		Device.run(300);
	}

	protected void tap(Point p_point) {
		m_gameView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p_point.x, p_point.y, 0));
	}

	/** Taps the on-screen key with this code, found through the keyboard's own hit test. */
	protected void tapKey(int p_keyCode) throws Exception {
		KeyboardDrawable l_keyboard = field(m_gameView.getThread(), "m_keyboard");
		// Scans upward from the bottom row in 4-pixel steps, since the keyboard sits at the
		// bottom. The first point whose hit test returns the wanted code is tapped.
		for (int y = m_gameView.getHeight() - 1; y > 0; y -= 4) {
			for (int x = 0; x < m_gameView.getWidth(); x += 4) {
				KeyboardKeyDrawable l_key = l_keyboard.testKeyPressed(new Point(x, y));
				if (l_key != null && l_key.getKeyCode() == p_keyCode) {
					tap(new Point(x, y));
					return;
				}
			}
		}
		// No point on the 4-pixel grid hit a key with that code.
		throw new AssertionError("no key " + p_keyCode);
	}

	protected void typeAnswer(int p_answer) throws Exception {
		for (char l_digit : String.valueOf(p_answer).toCharArray()) {
			// Each decimal digit is tapped as its own key code: 47 taps 4 and then 7, and -1
			// submits.
			tapKey(l_digit - '0');
		}
		tapKey(-1);
	}

	protected boolean isPlaying(int p_rawId) {
		// A player matches only if its data source is the android.resource URI for that raw id and
		// it is currently playing.
		DataSource l_source = DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + p_rawId);
		for (MediaPlayer l_player : m_players) {
			if (((ShadowMediaPlayer)org.robolectric.shadow.api.Shadow.extract(l_player)).getDataSource().equals(l_source) && l_player.isPlaying()) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object p_object, String p_name) throws Exception {
		// Walks up from the runtime class, so fields declared in a superclass are found as well.
		// The first match wins, and the cast relies on the caller's expected type.
		for (Class<?> l_class = p_object.getClass(); l_class != null; l_class = l_class.getSuperclass()) {
			try {
				Field l_field = l_class.getDeclaredField(p_name);
				l_field.setAccessible(true);
				return (T)l_field.get(p_object);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(p_name);
	}

	public static void setField(Object p_object, String p_name, Object p_value) throws Exception {
		// Unlike field, only the object's own class is searched.
		Field l_field = p_object.getClass().getDeclaredField(p_name);
		l_field.setAccessible(true);
		l_field.set(p_object, p_value);
	}
}
