/*
 * Draws a KeyboardDrawable on a 480x800 bitmap and probes its hit test at chosen points. It checks
 * which key code each spot maps to in the right- and left-aligned layouts, and that gaps map to no
 * key. A third test types key codes into UserAnswerDrawable.
 */
package UI.drawables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import UI.ResourceManager;
import UI.UITypes.DynamicUISizeHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import com.garvoria.mathcruncher.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class KeyboardTest extends AppTestBase {
	private static KeyboardDrawable drawnKeyboard(DynamicUISizeHolder p_sizes, boolean p_isRightAligned) {
		Context l_context = RuntimeEnvironment.getApplication();
		ResourceManager.getInstance().init(l_context);
		KeyboardDrawable l_keyboard = new KeyboardDrawable(l_context, p_sizes, p_isRightAligned);
		// The keyboard is drawn once on a 480x800 canvas before any hit test. The expected points
		// below assume that size.
		l_keyboard.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
		return l_keyboard;
	}

	private static Integer keyAt(KeyboardDrawable p_keyboard, int p_x, int p_y) {
		KeyboardKeyDrawable l_key = p_keyboard.testKeyPressed(new Point(p_x, p_y));
		// null means the point hits no key.
		return l_key == null ? null : l_key.getKeyCode();
	}

	@Test
	public void rightAlignedKeysFillTheRowsFromTheRight() {
		DynamicUISizeHolder l_sizes = new DynamicUISizeHolder();
		KeyboardDrawable l_keyboard = drawnKeyboard(l_sizes, true);
		// 480 wide: keys of 65 in slots of 67, two rows at the bottom from y 668
		assertEquals(65, l_sizes.getKeyboardKeySIze().width);
		// Two rows make a 132-high keyboard, which sits from y 668 (800 − 132) to the bottom edge.
		assertEquals(132, l_sizes.GetKeyboardHeight());
		assertEquals(1, (int)keyAt(l_keyboard, 142, 668));
		// Right-aligned, the first row's keys sit at the right, from x 142 to about 474. The gap
		// on the left, such as (100, 700), hits nothing.
		assertEquals(5, (int)keyAt(l_keyboard, 474, 700));
		assertEquals(-1, (int)keyAt(l_keyboard, 8, 735));
		assertEquals(-2, (int)keyAt(l_keyboard, 75, 799));
		assertEquals(0, (int)keyAt(l_keyboard, 470, 760));
		assertNull(keyAt(l_keyboard, 100, 700));
		assertNull(keyAt(l_keyboard, 200, 600));
	}

	@Test
	public void leftAlignedKeysFillTheRowsFromTheLeft() {
		KeyboardDrawable l_keyboard = drawnKeyboard(new DynamicUISizeHolder(), false);
		// Left-aligned, 1 and 6 start their rows at the left edge, with -2 and -1 after the digits
		// and -1 at the far right.
		assertEquals(1, (int)keyAt(l_keyboard, 6, 668));
		assertEquals(5, (int)keyAt(l_keyboard, 280, 700));
		assertEquals(6, (int)keyAt(l_keyboard, 6, 735));
		assertEquals(-2, (int)keyAt(l_keyboard, 341, 760));
		assertEquals(-1, (int)keyAt(l_keyboard, 472, 799));
		assertNull(keyAt(l_keyboard, 400, 700));
	}

	@Test
	public void answerBoxIgnoresClearWhenEmptyAndIsZeroUntilTyped() {
		UserAnswerDrawable l_answer = new UserAnswerDrawable(new DynamicUISizeHolder(), 3, true);
		// -2, which GameScreenTest uses to drop the last digit, does nothing on an empty box.
		// Typing 0 and then 7 gives 7, and -1 leaves the box at 0 again.
		l_answer.keyboardClick(-2);
		assertEquals(0, l_answer.getAnswer());
		l_answer.keyboardClick(0);
		l_answer.keyboardClick(7);
		assertEquals(7, l_answer.getAnswer());
		l_answer.keyboardClick(-1);
		assertEquals(0, l_answer.getAnswer());
	}
}
