/*
 * Draws one line of text made of a label and a score at x=4. The font size and baseline are worked
 * out on the first draw whose canvas has a nonzero width. The font size is a static field shared
 * by every instance: the first instance to draw computes it through ScaleSizeManager, and
 * instances built afterwards take it up in their constructors. setLabel should be called before
 * the score is shown, because SetScore builds the text from m_label.
 */
package UI.drawables;

import BL.ScaleSizeManager;

import UI.UITypes.UIConsts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class ScoreDrawable extends Drawable{
	private Paint m_textPaint;
	private int m_top = 0;
	/**
	 * Row multiplier for the baseline; it only takes effect if set before m_top is computed in
	 * draw.
	 */
	private int m_topLevel = 2;
	private int m_score = 0;
	private String m_label;
	private String m_scoreString = "";
	/**
	 * Static, so one value is shared across all ScoreDrawable instances; 0 means not computed yet.
	 */
	private static int m_textFontSize = 0;
	
	// //////////////////////////////////////////////////////////////////////////////////////////////
	// CONSTRUCTOR
	public ScoreDrawable() {
		m_textPaint = new Paint();
		m_textPaint.setColor(Color.WHITE);
		m_textPaint.setFakeBoldText(true);
		m_textPaint.setAntiAlias(true);

		m_textPaint.setTextSize(UIConsts.SCORE_FONT_SIZE);
		
		// Until some instance has drawn, a new instance uses a temporary size of 10.
		if (m_textFontSize == 0) {
			m_textPaint.setTextSize(10);
		} else {
			m_textPaint.setTextSize(m_textFontSize);
		}
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////
	// DRAWABLE METHODS
	@Override
	public void draw(Canvas canvas) {
		if (m_textFontSize == 0 && canvas.getWidth() > 0) {
			m_textFontSize = ScaleSizeManager.CalculateTextSize(canvas.getWidth());
		}
		
		// m_top is computed only once, so a later setTopLevel call has no effect. For example,
		// font size 20 with level 2 gives a baseline of 20*2+2 = 42.
		if (m_top == 0 && canvas.getWidth() > 0) {
			m_top = m_textFontSize * m_topLevel + 2;
			m_textPaint.setTextSize(m_textFontSize);
		}
		
		canvas.drawText(m_scoreString, 4, m_top, m_textPaint);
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
	public int getTop() {
		return m_top;
	}
	
	public void setTopLevel(int p_topLevel)
	{
		m_topLevel = p_topLevel;
	}
	
	public int getScore() {
		return m_score;
	}
	
	public void SetScore(int p_newScore) {
		m_score = p_newScore;
		// The displayed string is rebuilt here instead of in draw, so draw only paints the cached
		// text.
		m_scoreString = m_label + String.valueOf(m_score);
	}
	
	public void ResetScore() {
		SetScore(0);
	}
	
	public String getLabel() {
		return m_label;
	}
	
	/**
	 * Changing the label also resets the score to 0.
	 */
	public void setLabel(String p_label) {
		m_label = p_label;
		SetScore(0);
	}
}
