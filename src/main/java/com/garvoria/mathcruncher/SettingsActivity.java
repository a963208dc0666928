/*
 * Settings screen with four toggles for sound, music, vibration and keyboard alignment, each
 * backed by SettingsManager. A click reads the stored value, inverts it, stores it, sets the
 * toggle to match and logs the new state to Flurry. On creation each toggle is set from the stored
 * values. Sound and music store mute flags, so their toggles show the inverse, with checked
 * meaning on. Vibrate and alignment store positive flags and show them directly. A music change
 * also starts or stops the menu music right away.
 */
package com.garvoria.mathcruncher;

import BL.FlurryWrapper;
import BL.MusicManager;
import BL.SettingsManager;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ToggleButton;

public class SettingsActivity extends Activity {
  private ToggleButton m_buttonMusic;
  private ToggleButton m_buttonSound;
  private ToggleButton m_buttonVibrate;
  private ToggleButton m_buttonKeyboardAlign;
	
	// //////////////////////////////////////////////////////////////////////////////////////////////
	// SESSION HANDLE METHODS
	@Override
    protected void onStart()
    {
        super.onStart();
        FlurryWrapper.StartSession(this);
    }
    
    @Override
    protected void onStop()
    {
       super.onStop();
       FlurryWrapper.EndSession(this);
    }
	
    // //////////////////////////////////////////////////////////////////////////////////////////////
    // ACTIVITY METHODS
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.settings);
	    
	    ImageButton l_backButton = (ImageButton)findViewById(R.id.imageButtonBackToStartPage);
	    l_backButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {				
				finish();
			}
		});
	    
	    m_buttonSound = (ToggleButton)findViewById(R.id.imageButtonSound);
	    m_buttonSound.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The stored value, not the toggle's own state, decides the new value; the
				// setChecked below then overrides the flip the ToggleButton makes on its own
				// click.
				boolean l_isSoundOff = SettingsManager.getInstance().isSoundsMute();
				
				if (l_isSoundOff) {
					l_isSoundOff = false;
				} else {
					l_isSoundOff = true;
				}
				
				SettingsManager.getInstance().setIsSoundsMute(l_isSoundOff);
				// Checked means sound on, the inverse of the stored mute flag.
				m_buttonSound.setChecked(!l_isSoundOff);
				if (l_isSoundOff) {
					FlurryWrapper.Log("Sound Off");
				} else {
					FlurryWrapper.Log("Sound On");
				}
			}
		});
	    
	    boolean l_isSoundOff = SettingsManager.getInstance().isSoundsMute();
	    m_buttonSound.setChecked(!l_isSoundOff);
	    
	    m_buttonMusic = (ToggleButton)findViewById(R.id.imageButtonMusic);
	    m_buttonMusic.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				boolean l_isMusicOff = SettingsManager.getInstance().isMusicMute();
				
				if (l_isMusicOff) {
					l_isMusicOff = false;
				} else {
					l_isMusicOff = true;
				}
				
				SettingsManager.getInstance().setIsMusicMute(l_isMusicOff);
				m_buttonMusic.setChecked(!l_isMusicOff);
				
				if (l_isMusicOff) {
					// Stops the menu music at once, instead of waiting for the next screen to read
					// the setting.
					MusicManager.stop(MusicManager.MUSIC_MENU);	
					FlurryWrapper.Log("Music Off");
				} else {
					MusicManager.start(SettingsActivity.this, MusicManager.MUSIC_MENU, true, true, false, true);	
					FlurryWrapper.Log("Music On");
				}
			}
		});
	    
	    boolean l_isMusicOff = SettingsManager.getInstance().isMusicMute();
	    // The initial state is read after the listener is attached; setChecked does not fire an
	    // OnClickListener, so nothing is written back here.
	    m_buttonMusic.setChecked(!l_isMusicOff);
	    
	    // Vibration and keyboard alignment use positive flags and are set up in the helpers below.
	    setVibrateButton();
	    setKeyboardAlignButton();
	}
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    protected void onResume() {
        super.onResume();
    }
    
    // //////////////////////////////////////////////////////////////////////////////////////////////
    // PRIVATE METHODS
    private void setVibrateButton() {
    	m_buttonVibrate = (ToggleButton)findViewById(R.id.imageButtonVibrate);
    	m_buttonVibrate.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				boolean l_isVibrate = SettingsManager.getInstance().isVibrate();
				
				if (l_isVibrate) {
					l_isVibrate = false;
				} else {
					l_isVibrate = true;
				}
				
				SettingsManager.getInstance().setIsVibrate(l_isVibrate);
				// Checked means vibration on, the same sense as the stored flag.
				m_buttonVibrate.setChecked(l_isVibrate);
				if (l_isVibrate) {
					FlurryWrapper.Log("Vibrate On");
				} else {
					FlurryWrapper.Log("Vibrate Off");
				}
			}
		});
	    
	    boolean l_isVibrate = SettingsManager.getInstance().isVibrate();
	    m_buttonVibrate.setChecked(l_isVibrate);
    }
    
    private void setKeyboardAlignButton() {
    	// Checked means the keyboard is aligned to the right; unchecked means left.
    	m_buttonKeyboardAlign = (ToggleButton)findViewById(R.id.imageButtonKeyboardAlign);
    	m_buttonKeyboardAlign.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				boolean l_isAlignRight = SettingsManager.getInstance().isKeyboardAlignedToRight();
				
				if (l_isAlignRight) {
					l_isAlignRight = false;
				} else {
					l_isAlignRight = true;
				}
				
				SettingsManager.getInstance().setIsKeyboardAlignedToRight(l_isAlignRight);
				m_buttonKeyboardAlign.setChecked(l_isAlignRight);
				if (l_isAlignRight) {
					FlurryWrapper.Log("Keyboard right");
				} else {
					FlurryWrapper.Log("Keyboard left");
				}
			}
		});
	    
	    boolean l_isAlignRight = SettingsManager.getInstance().isKeyboardAlignedToRight();
	    // Shows the stored alignment when the screen opens.
	    m_buttonKeyboardAlign.setChecked(l_isAlignRight);
    }
}
