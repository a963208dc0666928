/*
 * Lays out and draws a twelve-key keypad of ten digits, clear and enter in two rows at the bottom
 * of the canvas. The first draw sizes the keys from the canvas width, gives each key its Rect,
 * renders all keys into one cached bitmap and publishes the key size to the shared
 * DynamicUISizeHolder. Later draws only blit that bitmap. testKeyPressed maps a screen point into
 * the bitmap's coordinates and returns the first key whose Rect contains it.
 */
package UI.drawables;

import UI.UITypes.DynamicUISizeHolder;
import UI.UITypes.UIConsts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class KeyboardDrawable extends Drawable
{
	
	private Bitmap m_cachedBitmap;
	private Context m_context;
	private List<KeyboardKeyDrawable> m_keys;
	private boolean m_isRightAligned;
	private boolean m_isCached;
	private int m_keyboardGlobalLeft;
	private int m_keyboardGlobalTop;
	private DynamicUISizeHolder m_sizesHolder;
	
	public KeyboardDrawable(Context p_context, DynamicUISizeHolder p_sizesHolder, boolean p_isRightAligned)
	{
		m_isRightAligned = true;
		m_context = p_context;
		m_isRightAligned = p_isRightAligned;
		m_sizesHolder = p_sizesHolder; 
		m_isCached = false;
		
		InitKeyboardKeys();
	}
	
	@Override
	public void draw(Canvas canvas) 
	{
			doDrawNew(canvas);
	}
	
	private void doDrawNew(Canvas p_canvas)
	{
		// Once cached, the layout from the first canvas is kept even if later canvases have
		// another size.
		if(m_isCached)
		{
			p_canvas.drawBitmap(m_cachedBitmap, m_keyboardGlobalLeft, m_keyboardGlobalTop, null);
		}
		else
		{
			Bitmap.Config conf = Bitmap.Config.ARGB_4444;
		
			// Seven key slots share the width less a 3-pixel margin on each side. Each key is its
			// slot minus 2 pixels and square. Example: width 726 gives slot 102, key 100 by 100
			// and keyboard 720 by 202.
			int l_keyHorizontalSpace = (p_canvas.getWidth() - 6) / 7;
			int l_width = l_keyHorizontalSpace - 2;
			int l_height = l_width;
			int l_keyboardWidth = p_canvas.getWidth() - 6;
			int l_keyboardHeight = l_height * 2 + 2;
			
			m_cachedBitmap = Bitmap.createBitmap(l_keyboardWidth, l_keyboardHeight, conf);
			Canvas cacheCanvas = new Canvas(m_cachedBitmap);
		
			
			m_keyboardGlobalLeft = 3;
			int l_firstLineIndent = 0;
			if(m_isRightAligned)
				l_firstLineIndent = (p_canvas.getWidth() - 6) / 4;				
	
	        
	        m_sizesHolder.getKeyboardKeySIze().width = l_width;
	        m_sizesHolder.getKeyboardKeySIze().height = l_height;
	        
			// The bitmap is drawn 3 pixels from the left and flush with the bottom of the canvas.
			m_keyboardGlobalTop = p_canvas.getHeight() - (l_height * 2) - 2;
			
			int l_top;
			int l_left;
			int l_topFirstLine = 0;
			int l_topSecondLine = l_height + 2;
			
	        if(m_isRightAligned)
	        {
		        for(int i = 0; i < m_keys.size(); i++)
		        {
		        	KeyboardKeyDrawable l_key = m_keys.get(i);
		        	
		        	
		        	// Indices 0 to 4 fill the top row leftwards from the right edge, and the rest
		        	// fill the bottom row the same way. With the right-aligned order this reads 1
		        	// to 5 on top and enter, clear, 6, 7, 8, 9, 0 below.
		        	if(i < 5)
		        	{
		        		l_top = l_topFirstLine;
		        		l_left = l_keyboardWidth - (i + 1) * l_keyHorizontalSpace;
		        	}
		        	else
		        	{
		        		l_top = l_topSecondLine;
		        		l_left = l_keyboardWidth - (i - 4) * l_keyHorizontalSpace;
		        	}
		        	Rect rect = new Rect(l_left, l_top, l_left + l_width, l_top + l_height);
		        	l_key.setRect(rect);
		        	l_key.draw(cacheCanvas);
		        }
	        }
	        else
	        {
	        	for(int i = m_keys.size() - 1; i >= 0; i--)
	        	{
	        		KeyboardKeyDrawable l_key = m_keys.get(i);
	        		
	        		// Left-aligned rows run left to right from x 3: 1 to 5 on top, then 6 to 9, 0,
	        		// clear and enter below.
	        		if(i < 5)
	        		{
	        			l_top = l_topFirstLine;
	        			l_left = l_firstLineIndent + 3 + (l_keyHorizontalSpace * i);
	        		}
	        		else
	        		{
		        		l_top = l_topSecondLine;
		        		l_left = 3 + ((i - 5) * l_keyHorizontalSpace);
	        		}
		        	Rect rect = new Rect(l_left, l_top, l_left + l_width, l_top + l_height);
		        	l_key.setRect(rect);
		        	l_key.draw(cacheCanvas);
	        	}
	        }
	        p_canvas.drawBitmap(m_cachedBitmap, m_keyboardGlobalLeft, m_keyboardGlobalTop, null);
	        m_isCached = true;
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
	
	/**
	 * Right alignment inserts 1 to 5 at the front and 6 to 9 and 0 at index 5, giving
	 * 5,4,3,2,1,0,9,8,7,6. Left alignment appends in order. Clear and enter are appended last
	 * either way.
	 */
	private void InitKeyboardKeys()
	{
		m_keys = new ArrayList<KeyboardKeyDrawable>();
		
		int i;
		
		for( i = 1 ; i <= 5; i++)
		{
			KeyboardKeyDrawable l_key = new KeyboardKeyDrawable(String.valueOf(i), i, new Rect(),m_context);
			if(m_isRightAligned)
				m_keys.add(0, l_key);
			else
				m_keys.add(l_key);
		}
		for( i = 6 ; i <= 9; i++)
		{
			KeyboardKeyDrawable l_key = new KeyboardKeyDrawable(String.valueOf(i), i, new Rect(),m_context);
			if(m_isRightAligned)
				m_keys.add(5, l_key);
			else
				m_keys.add(l_key);
		}

		KeyboardKeyDrawable l_key = new KeyboardKeyDrawable("0", 0, new Rect(),m_context);
		if(m_isRightAligned)
			m_keys.add(5, l_key);
		else
			m_keys.add(l_key);

		// Negative codes mark non-digit keys.
		l_key = new KeyboardKeyDrawable("clear", UIConsts.BACKSPACE_CODE, new Rect(),m_context);
		m_keys.add(l_key);
		
		l_key = new KeyboardKeyDrawable("enter", UIConsts.ENTER_CODE, new Rect(),m_context);
		m_keys.add(l_key);		
	}
	
	public KeyboardKeyDrawable testKeyPressed(Point p_point)
	{
		KeyboardKeyDrawable l_key;
		// Key Rects are in cached-bitmap coordinates, so the keyboard's offset is removed first.
		// Before the first draw all Rects are empty and nothing matches.
		Point l_point = new Point(p_point.x - m_keyboardGlobalLeft, p_point.y - m_keyboardGlobalTop);
		
		for(int i = 0; i < m_keys.size(); i++)
        {
        	l_key = m_keys.get(i);
        	if(l_key.hitTest(l_point))
        		return l_key;
        }
		return null;
	}
}
