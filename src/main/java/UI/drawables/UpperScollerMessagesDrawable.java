/*
 * Shows a one-shot message near the top that slides from the right edge toward the left while
 * fading out. Start sets alpha to 255. The next draw right-aligns the text 2 pixels from the
 * canvas edge and computes a per-frame step. Each later draw moves the text left by that step.
 * Every draw lowers alpha by 10 until it is 10 or less, when drawing stops and prepareDraw returns
 * false. setText must be set before the first draw after Start, since draw measures and paints
 * m_text.
 */
package UI.drawables;

import UI.UITypes.UIConsts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class UpperScollerMessagesDrawable extends Drawable {
	private Paint m_textPaint;
	private String m_text;
	private int m_left = 0;
	private int m_alpha = 0;
	/**
	 * Pixels moved left per frame, fixed on the first frame of each run.
	 */
	private int m_movementDiff;

	// //////////////////////////////////////////////////////////////////////////////////////////////
	// CONSTRUCTOR
	public UpperScollerMessagesDrawable() {
		m_textPaint = new Paint();
		m_textPaint.setColor(0xFF5BA72F);
		m_textPaint.setFakeBoldText(true);
		m_textPaint.setAntiAlias(true);

		m_textPaint.setTextSize(UIConsts.SLIDE_FONT_SIZE);
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////
	// DRAWABLE METHODS
	public boolean prepareDraw() {
		return m_alpha > 10;
	}
	
	@Override
	public void draw(Canvas canvas) {
		
		if (m_alpha > 10) {
			// Alpha is exactly 255 only on the first draw after Start, because every draw then
			// subtracts 10.
			if (m_alpha == 255) {
				int l_textWidth = (int)m_textPaint.measureText(m_text);
				m_left = canvas.getWidth() - l_textWidth - 2;
				// Alpha runs 255, 245 … 15 over 25 draws, so the text moves 24 times. For example,
				// with width 480 and text width 100, left starts at 378 and the step is 380/26 =
				// 14, ending at left 42.
				m_movementDiff = ((canvas.getWidth() - l_textWidth) / 26);
			} else {
				m_left -= m_movementDiff;
			}

			// The lowered alpha is the one drawn, so the last frame uses alpha 5, and prepareDraw
			// then returns false.
			m_alpha -= 10;
			int l_color = Color.argb(m_alpha, 91, 167, 47);
			m_textPaint.setColor(l_color);
			// The baseline is fixed at y=22 whatever the canvas size.
			canvas.drawText(m_text, m_left, 22, m_textPaint);			
		}
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public int getOpacity() {
		return 0;
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////
	// PUBLIC METHODS
	public void setText(String p_text) {
		m_text = p_text;
	}
	
	public void Start() {
		m_alpha = 255;
	}
}
