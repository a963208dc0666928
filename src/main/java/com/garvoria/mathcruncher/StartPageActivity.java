/*
 * Start screen of the app. onCreate sets up the resource and asset singletons, then wires the
 * start-game and settings buttons to open their screens and the three level buttons to store a
 * start level in SettingsManager. showStartLevel reads the stored level back and gives only the
 * matching button its selected image. It uses all three button fields, so it runs last in onCreate
 * and again after each level click. onStart and onStop open and close an analytics session, and
 * onResume starts the menu music.
 */
package com.garvoria.mathcruncher;

import BL.FlurryWrapper;
import BL.MainAssetsManager;
import BL.MusicManager;
import BL.SettingsManager;

import UI.ResourceManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import types.Levels;

/**
 * Start page; opens the game and the settings screen, and keeps the chosen start level.
 */
public class StartPageActivity extends Activity {
	private ImageButton m_buttonBeginner;
	private ImageButton m_buttonIntermediate;
	private ImageButton m_buttonAdvanced;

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
		setContentView(R.layout.main);

		// The resource and asset singletons are set up on this first screen, before either button
		// can open the game or settings screen that depends on them.
		ResourceManager.getInstance().init(this);
		ResourceManager.getInstance().prepareInBackground();
		MainAssetsManager.getInstance().init(getAssets());

		findViewById(R.id.buttonStartGame).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FlurryWrapper.Log("Start Game");
				startActivity(new Intent(StartPageActivity.this, ArithmeticActivity.class));
			}
		});
		findViewById(R.id.buttonSettings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FlurryWrapper.Log("Settings");
				startActivity(new Intent(StartPageActivity.this, SettingsActivity.class));
			}
		});

		// All three fields must be assigned before showStartLevel runs, because it calls
		// setImageResource on each of them.
		m_buttonBeginner = setLevelButton(R.id.imageButtonLevelBeginner, Levels.BEGGINER, "Level Beginner");
		m_buttonIntermediate = setLevelButton(R.id.imageButtonLevelintermidiate, Levels.INTERMEDIATE, "Level Intermediate");
		m_buttonAdvanced = setLevelButton(R.id.imageButtonLevelAdvanced, Levels.ADVANCED, "Level Advanced");
		showStartLevel();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MusicManager.start(this, MusicManager.MUSIC_MENU, true, true, false, true);
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////
	// PRIVATE METHODS
	private ImageButton setLevelButton(int p_buttonId, final int p_level, final String p_eventStr) {
		// A click stores p_level as the start level, redraws all three buttons from the stored
		// value and logs p_eventStr. The button is returned so the caller can keep it for
		// showStartLevel.
		ImageButton l_button = (ImageButton)findViewById(p_buttonId);
		l_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SettingsManager.getInstance().setStartLevel(p_level);
				showStartLevel();
				FlurryWrapper.Log(p_eventStr);
			}
		});
		return l_button;
	}

	private void showStartLevel() {
		// The level is read from SettingsManager rather than passed in, so on create the images
		// also reflect whatever level SettingsManager already holds. For example, with
		// INTERMEDIATE stored, only the intermediate button shows its selected drawable.
		int l_level = SettingsManager.getInstance().getStartLevel();
		m_buttonBeginner.setImageResource(l_level == Levels.BEGGINER ? R.drawable.startpagebeginnerselected : R.drawable.startpagebeginner);
		m_buttonIntermediate.setImageResource(l_level == Levels.INTERMEDIATE ? R.drawable.startpageintermediateselected : R.drawable.startpageintermediate);
		m_buttonAdvanced.setImageResource(l_level == Levels.ADVANCED ? R.drawable.startpageadvancedselected : R.drawable.startpageadvanced);
	}
}
