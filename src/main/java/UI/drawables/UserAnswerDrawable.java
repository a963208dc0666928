/*
 * Holds and draws the digits the player types as an answer. keyboardClick edits a text buffer and
 * getAnswer parses it. draw shows the buffer, or "0" when it is empty, at a position fixed on the
 * first draw: either the left edge or the rightmost quarter of the canvas, with the baseline
 * measured from the keyboard height given by DynamicUISizeHolder. The font size is static and is
 * computed once, on the first draw of any instance, as 2.5 times the ScaleSizeManager size.
 */
package UI.drawables;

import BL.ScaleSizeManager;

import UI.UITypes.DynamicUISizeHolder;
import UI.UITypes.UIConsts;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class UserAnswerDrawable extends Drawable {
	private Paint m_textPaint;
	private String m_text;
	private int m_bottom;
	private int m_left;
	private boolean m_isInited = false;
	private boolean m_isLeftAligned = true;
	private DynamicUISizeHolder m_sizesHolder;
	private int m_maxAnswerLength;
	/**
	 * Shared by every instance; 0 means no instance has drawn yet, and later instances start at
	 * this size in their constructor.
	 */
	private static int m_textFontSize = 0;
	
	// //////////////////////////////////////////////////////////////////////////////////////////////
	// CONSTRUCTOR
	public UserAnswerDrawable(DynamicUISizeHolder p_sizesHolder, int p_maxAnswerLength, boolean p_isLeftAligned) {
		m_text = "";
		m_sizesHolder = p_sizesHolder;
		m_maxAnswerLength = p_maxAnswerLength;
		m_textPaint = new Paint();
		m_textPaint.setColor(0xFFD4FF00);
		m_textPaint.setAntiAlias(true);
		m_textPaint.setFakeBoldText(true);
		m_isLeftAligned = p_isLeftAligned;

		if (m_textFontSize == 0) {
			m_textPaint.setTextSize(UIConsts.SLIDE_FONT_SIZE);
		} else {
			m_textPaint.setTextSize(m_textFontSize);
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////
	// DRAWABLE METHODS
	@Override
	public void draw(Canvas canvas) {
		if (m_textFontSize == 0) {
			// For example, if CalculateTextSize returns 16, the answer font becomes 40.
			int l_textSize = (int)(ScaleSizeManager.CalculateTextSize(canvas.getWidth()) * 2.5);
			m_textPaint.setTextSize(l_textSize);
			m_textFontSize = l_textSize;
		}
				
		if (!m_isInited) {
			m_isInited = true;			
			// The position is computed once, so the canvas size and keyboard height seen on the
			// first draw stay in use. For example, width 486 gives a width of 120, so right
			// alignment puts left at 486-120-3 = 363.
			int l_width = (canvas.getWidth() - 6) / 4;
			
			m_left = 0;
			if (!m_isLeftAligned) {
				m_left = canvas.getWidth() - l_width - 3;				
			}						
			// The baseline is 0.9 of the font size below the height-minus-keyboard line. For
			// example, height 800, keyboard 300 and font 40 give 536.
			m_bottom = (canvas.getHeight() - m_sizesHolder.GetKeyboardHeight())  + (int)(m_textFontSize * 0.9);
		}
		String l_text = "0";
		if (m_text.length() > 0) {
			l_text = m_text;
		}		
		canvas.drawText(l_text, m_left, m_bottom, m_textPaint);	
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
	public int getAnswer() {
		// An empty buffer reads as 0; otherwise the buffer holds only what keyboardClick appended.
		return m_text.length() > 0? Integer.parseInt(m_text) : 0;
	}

	public void Clear() {
		m_text = "";
	}
	
	// Enter clears the answer, backspace removes the last digit, anything else is appended as a
	// digit
	public void keyboardClick(int keyCode) {		
		if (keyCode == UIConsts.ENTER_CODE) {
			m_text = "";
		} else if (keyCode == UIConsts.BACKSPACE_CODE) {
			if (m_text.length() > 0) {
				m_text = m_text.substring(0, m_text.length() - 1);	
			}			
		} else if (m_text.length() < m_maxAnswerLength) {
			m_text = m_text + String.valueOf(keyCode);
		}		
	}
}
