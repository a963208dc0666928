/*
 * Gives each SurfaceView a holder that draws into an off-screen Bitmap and snapshots it on every
 * post, so a test can read the last posted frame through getScreen. The test drives the lifecycle
 * itself: create before the game draws, destroy when done. lockCanvas returns null outside that
 * window.
 */
package com.garvoria.mathcruncher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The device's part of a SurfaceView that Robolectric lacks: a surface backed by a Bitmap, and
 * the created, changed and destroyed callbacks that a device sends.
 */
@Implements(SurfaceView.class)
public class ShadowBitmapSurfaceView extends ShadowSurfaceView {
	/**
	 * One holder per shadowed view, so getHolder returns the same object every time and callbacks
	 * added to it are kept.
	 */
	private final BitmapSurfaceHolder m_holder = new BitmapSurfaceHolder();

	@Implementation
	protected SurfaceHolder getHolder() {
		return m_holder;
	}

	public static class BitmapSurfaceHolder extends FakeSurfaceHolder {
		private Bitmap m_back;
		private Bitmap m_screen;
		private boolean m_isCreated;

		public void create(int p_width, int p_height) {
			m_back = Bitmap.createBitmap(p_width, p_height, Bitmap.Config.ARGB_8888);
			m_isCreated = true;
			for (SurfaceHolder.Callback l_callback : getCallbacks()) {
				l_callback.surfaceCreated(this);
			}
			emitSurfaceChanged(PixelFormat.RGBA_8888, p_width, p_height);
		}

		public void destroy() {
			for (SurfaceHolder.Callback l_callback : getCallbacks()) {
				l_callback.surfaceDestroyed(this);
			}
			// The flag is cleared only after the callbacks, so a callback can still lock a canvas
			// during surfaceDestroyed.
			m_isCreated = false;
		}

		@Override
		public Canvas lockCanvas(Rect p_dirty) {
			return m_isCreated ? new Canvas(m_back) : null;
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas p_canvas) {
			// A copy is taken so that later drawing into m_back cannot change the posted frame.
			// getScreen stays null until the first post.
			m_screen = m_back.copy(Bitmap.Config.ARGB_8888, false);
		}

		public synchronized Bitmap getScreen() {
			return m_screen;
		}
	}
}
