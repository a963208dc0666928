/*
 * Draws one falling equation brick: a background bitmap chosen by the equation's super power or
 * operator, with the question text centered on it. draw dispatches on a small state. While
 * falling, the brick is sized once and then repositioned each frame from the equation's left and
 * top values. After StartFade, each draw steps through seven numbered fade frames found by
 * resource name, then marks the drawable disappeared. reset, also called by the constructor, lets
 * one instance be reused for another equation. The keyboard key height in the shared
 * DynamicUISizeHolder reserves room at the bottom of the canvas.
 */
package UI.drawables;

import BL.ScaleSizeManager;

import UI.ResourceManager;
import UI.UITypes.DynamicUISizeHolder;
import UI.UITypes.EquationTextSizeHolder;
import UI.UITypes.UIConsts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.garvoria.mathcruncher.R;

import java.lang.reflect.Field;
import java.util.Random;

import types.Equation;
import types.MathOperator;
import types.SuperPower;

public class EqationDrawable extends Drawable  
{
	/**
	 * Both fading values lead to the same drawing in doDrawFade; only FALLING_STATE takes the
	 * other path.
	 */
	private enum EquationDrawbleState
	{
		FALLING_STATE,
		FADING_STATE_GOOD,
		FADING_STATE_BAD		
	}
	
	/**
	 * Static, so the sample-text width measured by the first instance sizes the brick background
	 * of every later instance.
	 */
	private static int m_constTextWidth = 0;
	private int m_currentDrawingBackgroundId; 
	
	private int m_horizontalPadding;
	private int m_verticalPadding;
	// sizes
	private int m_originalHeight;
	private int m_originalWidth;
	
	private int m_equationHeight;
	private int m_equationWidth;
	
	private int m_textWidth;
	private int m_equationTop;
	private int m_equationLeft;
	
	private boolean m_isInitialized;

	private Equation m_equation;
	private EquationDrawbleState m_state;
	
	private int m_equationBackgroundId;	
	private String m_equationTransparentBackgroundIdPrefix;
	
	private Bitmap m_equationBackground;	
	private Paint m_textPaint;
	
	private Context m_context;
	private static Random m_random = new Random(System.currentTimeMillis());
	
	private final String BRICK_SUPER_POWER_ID_PREFIX = "bricsuperpower_e_"; 
	private final String BRICK_SUPER_POWER_DOUBLE_SCORE_ID_PREFIX = "bricsuperpowerdoublescore_e_"; 
	private final String BRICK_SUPER_POWER_FREEZE_ID_PREFIX = "frozenequation_e_"; 
	private final String BRICK_SUPER_POWER_CHANCE_ID_PREFIX = "bricsuperpower_e_";
	private final String BRICK_DIV_ID_PREFIX = "brickdiv_e_"; 
	private final String BRICK_MULT_ID_PREFIX = "brickmul_e_";
	private final String BRICK_PLUS_ID_PREFIX = "brickplus_e_";
	private final String BRICK_MINUS_ID_PREFIX = "brickminus_e_"; 

	private int m_fadingIndex;
	private boolean m_isDisapeared;
	private DynamicUISizeHolder m_dynamicSizeHolder;
	/**
	 * Static and shared by all instances: it is set from the canvas width on the first falling
	 * draw and then reused.
	 */
	protected static int m_textFontSize = 0;
	
	public EqationDrawable(Equation p_equation, Context p_context, DynamicUISizeHolder p_dynamicSizeHolder)
	{
		m_textPaint = new Paint(); 
		m_textPaint.setColor(Color.WHITE); 
		m_textPaint.setAntiAlias(true);
		m_textPaint.setFakeBoldText(true);
		Typeface l_typeFace = Typeface.create(Typeface.SERIF, Typeface.BOLD);
		m_textPaint.setTypeface(l_typeFace);
		
		if(m_textFontSize == 0)
			m_textPaint.setTextSize(UIConsts.EQUATION_FONT_SIZE);
		else
			m_textPaint.setTextSize(m_textFontSize);
		
		m_context = p_context;
		m_dynamicSizeHolder = p_dynamicSizeHolder;
		reset(p_equation);
	}
	
	public void reset(Equation p_equation) 
	{
		m_equation = p_equation;
		m_textWidth = 0;
		m_verticalPadding = UIConsts.EQUATION_REG_VERTICAL_PADDING;
		m_horizontalPadding = UIConsts.EQUATION_HORIZONTALL_PADDING;
		m_fadingIndex = 0;
		m_currentDrawingBackgroundId = -1;
		m_isInitialized = false;
		m_state = EquationDrawbleState.FALLING_STATE;
		m_isDisapeared = false;
		// Super power is checked before the operator, so a power brick gets the power background
		// and wider paddings whatever its operator.
		if(m_equation.getSuperPower() == SuperPower.BLOW_ALL)
		{
			m_equationBackgroundId = R.drawable.bricsuperpower;
			m_equationTransparentBackgroundIdPrefix = BRICK_SUPER_POWER_ID_PREFIX;
			m_verticalPadding = UIConsts.EQUATION_POWER_VERTICAL_PADDING;
			m_horizontalPadding = UIConsts.EQUATION_POWER_HORIZONTAL_PADDING;
		}
		else if(m_equation.getSuperPower() == SuperPower.EXTRA_SCORE)
		{
			m_equationBackgroundId = R.drawable.bricsuperpowerdoublescore;
			m_equationTransparentBackgroundIdPrefix = BRICK_SUPER_POWER_DOUBLE_SCORE_ID_PREFIX;
			m_verticalPadding = UIConsts.EQUATION_POWER_VERTICAL_PADDING;
			m_horizontalPadding = UIConsts.EQUATION_POWER_HORIZONTAL_PADDING;
		}
		else if(m_equation.getSuperPower() == SuperPower.FREEZE)
		{
			m_equationBackgroundId = R.drawable.frozenequation;
			m_equationTransparentBackgroundIdPrefix = BRICK_SUPER_POWER_FREEZE_ID_PREFIX;
			m_verticalPadding = UIConsts.EQUATION_POWER_VERTICAL_PADDING;
			m_horizontalPadding = UIConsts.EQUATION_POWER_HORIZONTAL_PADDING;
		}
		else if(m_equation.getMathOperator() == MathOperator.DIV)
		{
			m_equationBackgroundId = R.drawable.brickdiv;
			m_equationTransparentBackgroundIdPrefix = BRICK_DIV_ID_PREFIX;
		}
		else if(m_equation.getMathOperator() == MathOperator.MUL)
		{
			m_equationBackgroundId = R.drawable.brickmul;
			m_equationTransparentBackgroundIdPrefix = BRICK_MULT_ID_PREFIX;
		}
		else if(m_equation.getMathOperator() == MathOperator.PLUS)
		{
			m_equationBackgroundId = R.drawable.brickplus;
			m_equationTransparentBackgroundIdPrefix = BRICK_PLUS_ID_PREFIX;
		}
		else if(m_equation.getMathOperator() == MathOperator.MINUS)
		{
			m_equationBackgroundId = R.drawable.brickminus;
			m_equationTransparentBackgroundIdPrefix = BRICK_MINUS_ID_PREFIX;
		}
	}

	@Override
	public void draw(Canvas p_canvas) {

		if(m_state == EquationDrawbleState.FALLING_STATE)
		{
			doDrawFalling(p_canvas);
		}
		else //FADING 
		{
			doDrawFade(p_canvas);
		}
		
	}
	
	/**
	 * Only changes the state; the next draw starts the fade at frame 1. p_isCrash selects the bad
	 * state, otherwise the good one.
	 */
	public void StartFade(boolean p_isCrash)
	{
		if(p_isCrash)
			m_state = EquationDrawbleState.FADING_STATE_BAD;
		else
			m_state = EquationDrawbleState.FADING_STATE_GOOD;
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
	
	public Equation getEquation()
	{
		return m_equation;
	}

	public boolean isDisapeared() {
		return m_isDisapeared;
	}
	
	private void doDrawFalling(Canvas canvas)
	{		
		if(m_textFontSize == 0)
		{
			m_textFontSize = ScaleSizeManager.CalculateTextSize(canvas.getWidth());
		}
		m_textPaint.setTextSize(m_textFontSize);
		// Size and horizontal position are fixed on the first falling frame; only the top is
		// recomputed afterwards, so the brick moves straight down.
		if(!m_isInitialized)
		{
			m_isInitialized = true;
			recaluclateEquationSize();
			m_equationLeft = (int)(m_equation.getLeft() * (canvas.getWidth() - m_equationWidth));
		}
		// The vertical span is the canvas height minus two keyboard key heights and the brick
		// height, scaled by the equation's top value. Example: height 1200, key height 100, brick
		// height 80 and top 0.5 give 0.5 * 920 = 460.
		m_equationTop = (int)(m_equation.getTop() * (canvas.getHeight() - m_dynamicSizeHolder.getKeyboardKeySIze().height * 2 - m_equationHeight));
		canvas.drawBitmap(m_equationBackground, m_equationLeft, m_equationTop, null);
		// Text is centered horizontally inside the brick, and its baseline sits at height / 1.8,
		// e.g. 50 for a 90-pixel brick.
		canvas.drawText(m_equation.getQuestion(), m_equationLeft + ((m_equationWidth - m_textWidth) / 2), m_equationTop + (int)(m_equationHeight / 1.8), m_textPaint);
	}

	private void recaluclateEquationSize()
	{
		if(m_constTextWidth == 0)
			m_constTextWidth = (int) m_textPaint.measureText("999 * 999");
		
		if(m_textWidth == 0)
			m_textWidth = EquationTextSizeHolder.GetInstance().CalcTextSize(m_textPaint, m_equation.getQuestion());
		
		// The bitmap is reloaded only when none is held, the wanted id differs from the one
		// loaded, or the held bitmap has been recycled. During fading the id changes every frame,
		// so each frame loads a new image.
		if(m_equationBackground == null ||  m_equationBackgroundId != m_currentDrawingBackgroundId || m_equationBackground.isRecycled())
		{
			m_currentDrawingBackgroundId = m_equationBackgroundId;
			m_equationBackground = ResourceManager.getInstance().getBitmap(m_equationBackgroundId, m_constTextWidth + m_horizontalPadding, m_verticalPadding+10, true);
		}
			
		// Brick size is taken from the bitmap actually returned, not from the requested width and
		// height.
		m_equationHeight = m_equationBackground.getHeight();
		m_equationWidth = m_equationBackground.getWidth();

	}
	
	private void doDrawFade(Canvas canvas)
	{
		if(!m_isDisapeared)
		{
			// The first fade frame records the falling size, so later frames can be centered on
			// where the brick was.
			if(m_fadingIndex == 0)
			{
				m_originalWidth = m_equationWidth;
				m_originalHeight = m_equationHeight;
			}
			m_verticalPadding = UIConsts.EQUATION_FADE_VERTICAL_PADDING;

			if(m_fadingIndex < 7)
			{
				m_fadingIndex++;
				// Frame names are the prefix chosen in reset plus the index 1 to 7, looked up by
				// reflection.
				m_equationBackgroundId = getImageIdByName(m_equationTransparentBackgroundIdPrefix + String.valueOf(m_fadingIndex));
				
				recaluclateEquationSize();
				// Positions use the original size so the anchor matches the falling brick, then
				// shift by half the size difference to keep a larger or smaller frame centered: a
				// frame 20 pixels taller than an 80-pixel brick moves up 10.
				m_equationTop =(int)(m_equation.getTop() * (canvas.getHeight() - m_dynamicSizeHolder.getKeyboardKeySIze().height * 2 - m_originalHeight)- (m_equationHeight - m_originalHeight)/2);
				m_equationLeft =(int)( m_equation.getLeft() * (canvas.getWidth() - m_originalWidth) - (m_equationWidth - m_originalWidth)/2);
				canvas.drawBitmap(m_equationBackground, m_equationLeft, m_equationTop, null);
				canvas.drawText(m_equation.getQuestion(), m_equationLeft + ((m_equationWidth - m_textWidth) / 2),	m_equationTop + (int)(m_equationHeight / 1.8), m_textPaint);
			}
			else
			{
				// The eighth fade call draws nothing and sets the flag that isDisapeared reports.
				m_isDisapeared = true;
			}
		}		
	}
	
	/**
	 * Reads the static int field of R.drawable with the given name; if no such field exists or
	 * reading fails, 0 is returned.
	 */
	private int getImageIdByName(String p_resName)
	{
		
		int l_res = 0;
		try
		{
			Class res=R.drawable.class;
			Field field=res.getField(p_resName);
			l_res = field.getInt(null);
		}
		catch(Exception ex){}
		
		return l_res;

	}

	@Override
	protected void finalize() throws Throwable {
		
		super.finalize();
	}
	
	

}
