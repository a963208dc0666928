package UI.drawables;

import UI.UITypes.UIConsts;

import android.content.Context;
import android.graphics.Rect;

/**
 * The pause key: code PAUSE_CODE and resource name "keypause".
 */
public class PauseKeyDrawable extends KeyboardKeyDrawable
{

	
	public PauseKeyDrawable(Context p_context) 
	{
		super("pause", UIConsts.PAUSE_CODE, new Rect(0,0, 0, 0), p_context);		
	}	
	
	@Override
	public void setRect(Rect p_rect) 
	{
		super.setRect(p_rect);
	}
}
