/*
 * Draws short-lived score changes that drift down and fade out, green with a leading "+" for
 * positive values and red for zero or negative ones. AddScore queues an entry at y=177 with full
 * alpha. Each draw call moves every entry down 2 pixels, lowers its alpha by 10, and draws it at
 * x=30. Entries whose alpha reaches 0 or below are dropped. prepareDraw reports whether any entry
 * is still animating, and one Paint is recoloured before each text.
 */
package UI.drawables;

import UI.UITypes.UIConsts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class ScoreAddedDrawable extends Drawable {
	private Paint m_textPaint;
	/**
	 * Entries still animating, in the order they were added; draw removes each one once its alpha
	 * is no longer positive.
	 */
	private List<AnimateScoreDetails> m_scores = new ArrayList<ScoreAddedDrawable.AnimateScoreDetails>();

	// //////////////////////////////////////////////////////////////////////////////////////////////
	// PRIVATE CLASS
	private class AnimateScoreDetails {
		public int Top;
		public int Alpha;
		public int Score;

		public AnimateScoreDetails() {}

		public AnimateScoreDetails(int p_top, int p_alpha, int p_score) {
			Top = p_top;
			Alpha=p_alpha;
			Score=p_score;

		}
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////
	// CONSTRUCTOR
	public ScoreAddedDrawable() {
		m_textPaint = new Paint();
		m_textPaint.setColor(Color.WHITE);
		m_textPaint.setFakeBoldText(true);
		m_textPaint.setAntiAlias(true);
		m_textPaint.setTextSize(UIConsts.SLIDE_FONT_SIZE);
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////
	// DRAWABLE METHODS
	public boolean prepareDraw() {
		return m_scores.size() > 0;
	}

	@Override
	public void draw(Canvas canvas) {
		// Faded entries are collected here and removed after the loop, because removing from
		// m_scores inside the for-each would throw ConcurrentModificationException.
		ArrayList<AnimateScoreDetails> l_scoresToRemove = new ArrayList<ScoreAddedDrawable.AnimateScoreDetails>();
		for (AnimateScoreDetails l_scoreDetails : m_scores) {
			l_scoreDetails.Top += 2;
			// An entry starting at alpha 255 has 245 on its first draw and 5 on its 25th, so it is
			// shown 25 times, from y=179 down to y=227; on the 26th draw alpha becomes -5 and it
			// is removed.
			l_scoreDetails.Alpha -= 10;

			if (l_scoreDetails.Alpha > 0) {
				String l_drawText = String.valueOf(l_scoreDetails.Score);
				// A score of exactly 0 falls to the red branch and is drawn as "0" with no sign;
				// negative values already carry their "-" from String.valueOf.
				if (l_scoreDetails.Score > 0) {
					int l_color = Color.argb(l_scoreDetails.Alpha, 91, 167, 47);
					m_textPaint.setColor(l_color);
					l_drawText = "+" + l_drawText;
				}
				else {
					int l_color = Color.argb(l_scoreDetails.Alpha, 201, 0, 0);
					m_textPaint.setColor(l_color);
				}
				
				canvas.drawText(l_drawText, 30, l_scoreDetails.Top, m_textPaint);
			} else {
				l_scoresToRemove.add(l_scoreDetails);
			}
		}

		for (AnimateScoreDetails l_scoreToRemove : l_scoresToRemove) {
			m_scores.remove(l_scoreToRemove);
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
		// 0 is PixelFormat.UNKNOWN; the alpha and colour filter setters above are ignored, since
		// draw sets its own per-entry alpha.
		return 0;
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////
	// PUBLIC METHODS
	public void AddScore(int p_newScore) {
		// Starting baseline y=177 and alpha 255 (fully opaque) for every new entry.
		m_scores.add(new AnimateScoreDetails(177, 255, p_newScore));
	}

	/**
	 * Drops all pending animations immediately, so the next prepareDraw returns false.
	 */
	public void ClearScores() {
		m_scores.clear();
	}
}
