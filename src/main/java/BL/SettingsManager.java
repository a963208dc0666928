/*
 * Holds the game's user settings in memory and persists each change to SharedPreferences under
 * fixed keys. Init loads every field from the given preferences, and each setter updates its field
 * and then commits that single key. Until Init runs, getters return plain Java field defaults, not
 * the Init defaults. Setters also need Init first, because they write through m_sharedPrefs.
 * GarvoRiaScoreloopManager and VibrationManager read from this instance, so Init belongs early in
 * startup.
 */
package BL;

import android.content.SharedPreferences;

import types.Levels;

public class SettingsManager
{
	public static final String PREFS_NAME = "MyPrefsFile";
	/**
	 * Music mute is stored under this key, while sound effects use IS_SOUND_MUTE_FIELD.
	 */
	final static private String IS_MUTE_FIELD ="isMute" ;
	final static private String IS_SOUND_MUTE_FIELD ="isSoundMute" ;
	final static private String IS_VIBRATE_FIELD = "IsVibrate";
	final static private String IS_KEYBOARD_ALIGNED_TO_RIGHT_FIELD = "IsKeyboardAlignedToRight";
	final static private String START_LEVEL_FIELD = "StartLevel";
	final static private String TOS_ACCEPTED = "isTOSAccepted";
	final static private String TOS_REJECTED = "isTOSRejected";

	
	private boolean m_isMusicMute = false;
	private boolean m_isSoundsMute = false;
	private boolean m_isVibrate;
	private boolean m_isKeyboardAlignedToRight;
	private boolean m_isTosAccepted = false;
	private boolean m_isTosRejected = false;
	private int m_startLevel;
	private static SettingsManager m_instance = null;
	private SharedPreferences m_sharedPrefs;
	
	private SettingsManager()	
	{
	}
	
	public static SettingsManager getInstance()
	{
		if (m_instance == null)
		{
			m_instance = new SettingsManager();
		}
		
		return m_instance;
	}
	
	public void Init(SharedPreferences p_prefs)
	{
		m_sharedPrefs = p_prefs;
		// When a key is missing, both mute flags default to false, vibration to true, keyboard on
		// the right to true, start level to Levels.INTERMEDIATE, and both terms flags to false.
		m_isMusicMute			= m_sharedPrefs.getBoolean(IS_MUTE_FIELD, false);
		m_isSoundsMute     		= m_sharedPrefs.getBoolean(IS_SOUND_MUTE_FIELD, false);
		m_isVibrate				= m_sharedPrefs.getBoolean(IS_VIBRATE_FIELD, true);
		m_isKeyboardAlignedToRight  = m_sharedPrefs.getBoolean(IS_KEYBOARD_ALIGNED_TO_RIGHT_FIELD, true);
		m_startLevel 				= m_sharedPrefs.getInt(START_LEVEL_FIELD, Levels.INTERMEDIATE);
		m_isTosAccepted				= m_sharedPrefs.getBoolean(TOS_ACCEPTED, false);
		m_isTosRejected			= m_sharedPrefs.getBoolean(TOS_REJECTED, false);
	}

	public boolean isMusicMute()
	{
		return m_isMusicMute;
	}
	
	public boolean isSoundsMute()
	{
		return m_isSoundsMute;
	}	
	
	public boolean isVibrate()
	{
		return m_isVibrate;
	}
	
	public boolean isKeyboardAlignedToRight()
	{
		return m_isKeyboardAlignedToRight;
	}
	
	public boolean isTOSAccepted()
	{
		return m_isTosAccepted;
	}
	
	public boolean isTOSRejected()
	{
		return m_isTosRejected;
	}	

	public void setIsSoundsMute(boolean p_isSoundsMute)
	{
		this.m_isSoundsMute = p_isSoundsMute;
		
		SharedPreferences.Editor editor = m_sharedPrefs.edit();
		editor.putBoolean(IS_SOUND_MUTE_FIELD, p_isSoundsMute);
		// commit writes synchronously on the calling thread and returns whether it succeeded. The
		// result is not checked here, so the in-memory value stays changed either way.
		editor.commit();
	}	
	
	public void setIsTOSAccepted(boolean p_isTOSAccepted)
	{
		this.m_isTosAccepted = p_isTOSAccepted;
		
		SharedPreferences.Editor editor = m_sharedPrefs.edit();
		editor.putBoolean(TOS_ACCEPTED, p_isTOSAccepted);
		// The accepted and rejected flags are saved independently, and setting one never changes
		// the other.
		editor.commit();
	}
	
	public void setIsTOSRejected(boolean p_isTOSRejected)
	{
		this.m_isTosRejected = p_isTOSRejected;
		
		SharedPreferences.Editor editor = m_sharedPrefs.edit();
		editor.putBoolean(TOS_REJECTED, p_isTOSRejected);
		editor.commit();
	}	
	
	public void setIsMusicMute(boolean p_isMusicMute)
	{
		this.m_isMusicMute = p_isMusicMute;
		
		SharedPreferences.Editor editor = m_sharedPrefs.edit();
		editor.putBoolean(IS_MUTE_FIELD, p_isMusicMute);
		editor.commit();
	}		
	
	public void setIsVibrate(boolean p_isVibrate)
	{
		this.m_isVibrate = p_isVibrate;
		
		SharedPreferences.Editor editor = m_sharedPrefs.edit();
		editor.putBoolean(IS_VIBRATE_FIELD, m_isVibrate);
		editor.commit();
	}	
	
	public void setIsKeyboardAlignedToRight(boolean p_isKeyboardAlignedToRight)
	{
		this.m_isKeyboardAlignedToRight = p_isKeyboardAlignedToRight;
		
		SharedPreferences.Editor editor = m_sharedPrefs.edit();
		editor.putBoolean(IS_KEYBOARD_ALIGNED_TO_RIGHT_FIELD, m_isKeyboardAlignedToRight);
		editor.commit();
	}	

	public int getStartLevel() {
		return m_startLevel;
	}

	/**
	 * The level is stored as given, with no check against the Levels values.
	 */
	public void setStartLevel(int p_startLevel) {
		this.m_startLevel = p_startLevel;
		
		SharedPreferences.Editor editor = m_sharedPrefs.edit();
		editor.putInt(START_LEVEL_FIELD, p_startLevel);
		editor.commit();
	}	
	
}
