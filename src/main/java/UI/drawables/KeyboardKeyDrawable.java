/*
 * One keypad key: its label, key code, Rect in the keyboard bitmap, and an image resource found by
 * reflection. The image is loaded at the Rect's size when setRect receives a new Rect.
 */
package UI.drawables;

import UI.ResourceManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.garvoria.mathcruncher.R;

import java.lang.reflect.Field;

public class KeyboardKeyDrawable extends Drawable 
{	
	private String m_key;
	private int m_keyCode;
	private Rect m_rect;
	private Bitmap m_keyImage;
	private Context m_context;	
	private int m_drawableId;
	
	
	public KeyboardKeyDrawable(String p_key, int p_keyCode, Rect p_rect, Context p_context)
	{
		m_key = p_key;
		m_keyCode = p_keyCode;
		m_rect = p_rect;
		m_context = p_context;
		try
		{
			// The resource is the R.drawable field named "key" plus the label, such as key5 or
			// keyclear; if none exists the id stays 0.
			Class res=R.drawable.class;
			Field field=res.getField("key" + p_key);
			m_drawableId = field.getInt(null);
		}
		catch(Exception ex){}
	}
	
	@Override
	public void draw(Canvas canvas) 
	{		
		canvas.drawBitmap(m_keyImage, m_rect.left, m_rect.top, null);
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

	public Rect getRect() {
		return m_rect;
	}

	public void setRect(Rect p_rect) 
	{
		// Compares references, so only a different Rect object triggers an image load; draw needs
		// that load to have happened.
		if(m_rect != p_rect)
		{
			m_rect = p_rect;
			try
			{
				m_keyImage = ResourceManager.getInstance().getBitmap(m_drawableId, p_rect.width(), p_rect.height(), false, true);				
				
			}
			catch(Exception ex){}
		}
	}
			
	public String getKey() {
		return m_key;
	}

	public int getKeyCode() {
		return m_keyCode;
	}
	
	public boolean hitTest(Point p_point)
	{
		return m_rect.contains(p_point.x, p_point.y);
	}
}
