/*
 * Vibrates through the Vibrator handed to init, and only while the vibrate setting is on, so init
 * must run before any vibrate call made with vibration enabled.
 */
package BL;

import android.os.Vibrator;

public class VibrationManager {
	Vibrator m_vibrator;
	
	static VibrationManager s_instance; 
	
	private VibrationManager()
	{
	}
	
	public void init(Vibrator p_v)
	{
		m_vibrator = p_v;
	}
	
	public static VibrationManager getInstance()
	{
		if (s_instance == null)
		{
			s_instance = new VibrationManager();
		}
		
		return s_instance;
	}
	public void vibrate(long p_milliseconds)
	{
		if(SettingsManager.getInstance().isVibrate())
		{
			m_vibrator.vibrate(p_milliseconds);
		}
	}

}
