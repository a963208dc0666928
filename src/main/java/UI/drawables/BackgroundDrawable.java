/*
 * Paints a full-canvas background bitmap. The bitmap is fetched from ResourceManager at the
 * canvas's own width and height on the first draw and then reused. setBackgroundImageId clears it,
 * so the next draw reloads it for the new id.
 */
package UI.drawables;

import UI.ResourceManager;
import UI.UITypes.DynamicUISizeHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import com.garvoria.mathcruncher.R;

public class BackgroundDrawable extends Drawable 
{	
	private int m_backgroundImageId;	
	private Bitmap m_backgroundImage;
	private DynamicUISizeHolder m_dynamicSizeHolder;
	
	public BackgroundDrawable(Context p_context, DynamicUISizeHolder p_dynamicSizeHolder)
	{
		m_dynamicSizeHolder = p_dynamicSizeHolder;
		m_backgroundImage = null;
		setBackgroundImageId(R.drawable.pyramidback);
		
	}
	@Override
	public void draw(Canvas p_canvas) {
		try
		{
			// Because loading is lazy, the size comes from whichever canvas draws first; a later
			// canvas of another size still gets the cached bitmap.
			if(m_backgroundImage == null)
			{
				int l_width = p_canvas.getWidth();
				int l_height = p_canvas.getHeight();
				m_backgroundImage = ResourceManager.getInstance().getBitmap(getBackgroundImageId(), l_width, l_height, false, true);
			}
			
			p_canvas.drawBitmap(m_backgroundImage,0,0,null);
		}
		catch(Exception ex)
		{
			// Any failure in loading or drawing is printed, and that frame is left without a
			// background.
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
	public void setSize(int p_width, int p_height)
	{

	}
	public int getBackgroundImageId() {
		return m_backgroundImageId;
	}
	public void setBackgroundImageId(int p_backgroundImageId) {
		this.m_backgroundImageId = p_backgroundImageId;
		m_backgroundImage = null;
	}
}
