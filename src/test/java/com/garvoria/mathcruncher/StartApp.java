/*
 * Runs with native graphics so drawing yields real pixels, and with the bitmap SurfaceView shadow
 * so the game's surface can be created by hand and its frames read back. The launcher activity is
 * found through the package's launch intent, and the game activity is built from the intent the
 * start button sends. save composites each screen into a PNG.
 */
package com.garvoria.mathcruncher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import UI.GameView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric, the host here: the launcher activity, a tap on Start game, and
 * some frames of play. Writes what the screen shows to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowBitmapSurfaceView.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Device.prepareMedia();
		Context l_context = RuntimeEnvironment.getApplication();
		// The launcher class comes from the manifest's launch intent, so the test follows whatever
		// activity the package declares.
		Intent l_launch = l_context.getPackageManager().getLaunchIntentForPackage(l_context.getPackageName());
		Activity l_startPage = Robolectric.buildActivity(
				Class.forName(l_launch.getComponent().getClassName()).asSubclass(Activity.class), l_launch).setup().get();
		save(l_startPage.getWindow().getDecorView(), null, "start-page.png");

		l_startPage.findViewById(R.id.buttonStartGame).performClick();
		Intent l_next = org.robolectric.Shadows.shadowOf(l_startPage).getNextStartedActivity();
		Activity l_game = Robolectric.buildActivity(ArithmeticActivity.class, l_next).setup().get();
		GameView l_gameView = (GameView)l_game.findViewById(R.id.GameView);
		ShadowBitmapSurfaceView.BitmapSurfaceHolder l_surface = (ShadowBitmapSurfaceView.BitmapSurfaceHolder)l_gameView.getHolder();
		// The surface is created at the view's laid-out size. createBitmap throws on a zero width
		// or height, so layout must have run by now.
		l_surface.create(l_gameView.getWidth(), l_gameView.getHeight());
		Device.run(6000);
		save(l_game.getWindow().getDecorView(), l_gameView, "game.png");
		l_surface.destroy();
	}

	private static void save(View p_root, GameView p_gameView, String p_name) throws Exception {
		// View.draw does not include a SurfaceView's own surface, so the game's last posted frame
		// is drawn over the decor view at the game view's window position. A frame must have been
		// posted before save is called, because getScreen is null until then.
		Bitmap l_bitmap = Bitmap.createBitmap(p_root.getWidth(), p_root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas l_canvas = new Canvas(l_bitmap);
		p_root.draw(l_canvas);
		if (p_gameView != null) {
			int[] l_location = new int[2];
			p_gameView.getLocationInWindow(l_location);
			Bitmap l_surface = ((ShadowBitmapSurfaceView.BitmapSurfaceHolder)p_gameView.getHolder()).getScreen();
			l_canvas.drawBitmap(l_surface, l_location[0], l_location[1], null);
		}
		// A relative path, so it resolves against the working directory of the test run.
		File l_dir = new File("target/screens");
		l_dir.mkdirs();
		try (FileOutputStream l_out = new FileOutputStream(new File(l_dir, p_name))) {
			l_bitmap.compress(Bitmap.CompressFormat.PNG, 100, l_out);
		}
		System.out.println("Wrote " + new File(l_dir, p_name));
	}
}
