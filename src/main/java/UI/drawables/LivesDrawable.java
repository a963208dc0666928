/*
 * Draws the remaining lives as a row of heart bitmaps along the top-left of the canvas. The heart
 * size is static: it is computed once from a canvas or screen width and shared by all instances.
 * The count changes through the increment, decrement and setter methods.
 */
package UI.drawables;

import BL.ScaleSizeManager;

import UI.ResourceManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import com.garvoria.mathcruncher.R;

public class LivesDrawable extends Drawable
{
	private final static int LIVE_INITIAL_TOP = 2; 
	private final static int LIVE_INITIAL_LEFT = 4; 
	private static int m_imgSize = 0;
	
	private int m_livesLeft;
	private Context m_context;
	private Bitmap m_liveImage;
	
	public LivesDrawable(int p_livesLeft, Context p_context)
	{		
		m_context = p_context;
		m_livesLeft = p_livesLeft;
	}

	@Override
	public void draw(Canvas canvas) {
		try
		{			
			// Only the instance that first sets the shared size loads the bitmap here; an instance
			// created later needs refreshImage before it can draw.
			if(m_imgSize == 0)
			{
				m_imgSize = ScaleSizeManager.CalculateTextSize(canvas.getWidth());
				m_liveImage = ResourceManager.getInstance().getBitmap(R.drawable.heart, m_imgSize, m_imgSize, true, true);
			}
			
			for(int i = 0; i < m_livesLeft; i++)
			{
				// Hearts are spaced size plus 2 pixels from x 4: with size 40 and three lives they
				// sit at 4, 46 and 88. A zero or negative count draws none.
				canvas.drawBitmap(m_liveImage, i * (m_imgSize + 2) + LIVE_INITIAL_LEFT, LIVE_INITIAL_TOP, null);
			}
		}
		catch(Exception ex)
		{
			System.out.println(ex.toString());
		}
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
	
	public void IncreaseLife()
	{
		m_livesLeft++;
	}
	public void DecreaseLife()
	{
		m_livesLeft--;
	}

	public void setLivesLeft(int p_livesLeft) {
		this.m_livesLeft = p_livesLeft;
	}
	

	public void refreshImage(int p_screenWidth) {
		
		if(m_imgSize == 0)
			m_imgSize = ScaleSizeManager.CalculateTextSize(p_screenWidth);
		
		m_liveImage = ResourceManager.getInstance().getBitmap(R.drawable.heart, m_imgSize, m_imgSize, true, true);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
}
