/*
 * Animates a short green text that slides left from the right edge while fading out; Start arms
 * it, and each draw advances one frame.
 */
package UI.drawables;

import UI.UITypes.UIConsts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class NewLiveDrawable extends Drawable
{

	private String m_text;
	private Paint m_textPaint;
	private int m_alpha;
	private int m_left = 0;
	private int m_movementDiff;
	
	public NewLiveDrawable()
	{
		m_alpha = 0;
		m_textPaint = new Paint();
		m_textPaint.setColor(0xff5ba72f);
		m_textPaint.setFakeBoldText(true);
		m_textPaint.setAntiAlias(true);
		m_textPaint.setTextSize(UIConsts.SLIDE_FONT_SIZE);
	}
	
	public boolean prepareDraw()
	{
		// True while the next draw will still paint a frame.
		return m_alpha > 10;
	}

	@Override
	public void draw(Canvas canvas) {
		if(m_alpha > 10 )
		{
			// The first frame right-aligns the text 2 pixels from the edge and sets the step to a
			// 26th of the free width. Alpha drops by 10 per frame, so 25 frames are drawn (alpha
			// 245 down to 5), and the last 24 each move one step left.
			if(m_alpha == 255)
			{			
				int l_textWidth = (int) m_textPaint.measureText(m_text);
				m_left = canvas.getWidth() - l_textWidth - 2;
				m_movementDiff = (canvas.getWidth() - l_textWidth) / 26 ;
			}
			else
				m_left -= m_movementDiff;
			
			m_alpha -= 10;
			// Same RGB as the constructor's color; only the alpha changes.
			int l_color = Color.argb(m_alpha, 91, 167, 47);
			
			m_textPaint.setColor(l_color);
			
            canvas.drawText(m_text,
            		m_left,
                    canvas.getHeight() / 2,
                    m_textPaint);	
		}		
	}
	
	public void setText(String p_text)
	{
		m_text = p_text;
	}

	@Override
	public int getOpacity() {
		return 0;
	}

	@Override
	public void setAlpha(int alpha) {
		
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		
	}

	public void Start() {
		m_alpha = 255;		
	}
}
