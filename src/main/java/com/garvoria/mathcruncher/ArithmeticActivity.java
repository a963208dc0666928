/*
 * Hosts the game screen and ties the GameView's thread to the activity lifecycle and to two
 * navigation dialogs. onPause pauses the thread. onResume resumes it when no dialog is up; after
 * an onRestart it shows the pause dialog instead. The back key also opens the pause dialog. Both
 * dialogs send dismissals and selections to the game thread and cancellations to this activity.
 * onPrepareDialog sets the displayed flag that onResume checks. The activity also hides the banner
 * for package names containing "pro", listens for score submission results when terms are
 * accepted, and sets up vibration.
 */
package com.garvoria.mathcruncher;

import BL.FlurryWrapper;
import BL.GarvoRiaScoreloopManager;
import BL.VibrationManager;

import UI.GameView;
import UI.NavigationDialog;
import UI.PauseNavigationDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;

import com.mobclix.android.sdk.MobclixMMABannerXLAdView;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.PostScoreOverlayActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

public class ArithmeticActivity extends Activity implements OnScoreSubmitObserver, OnCancelListener {

	private GameView m_gameView;
	private boolean m_isDialogDisplayed;
	/**
	 * Set by onRestart and cleared at the end of onResume; it tells a return from the stopped
	 * state apart from a first start.
	 */
	private boolean m_isReturnedFromExit;
	/**
	 * Last status reported by the score submission observer.
	 */
	private int m_scoreSubmitStatus;
	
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
		setContentView(R.layout.game);
		m_gameView = (GameView)findViewById(R.id.GameView);		
		m_gameView.setParentActivity(this);
		
	    // Matches "pro" anywhere in the lower-cased package name.
	    if (getPackageName().toLowerCase().contains("pro")) {
	    	MobclixMMABannerXLAdView l_banner = (MobclixMMABannerXLAdView)findViewById(R.id.banner_adview);
	    	l_banner.setEnabled(false);
	    	l_banner.setVisibility(View.GONE);	    	
	    }
		
	    // The observer is registered only if terms were accepted; otherwise onScoreSubmit is not
	    // hooked up here.
	    if (GarvoRiaScoreloopManager.getInstance().isTermsOfServiceAccepted()) {
	        ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(this);
	    }
	    
	    // VibrationManager is given the system vibrator here, before vibrate can use it.
	    VibrationManager.getInstance().init((Vibrator)getSystemService(Context.VIBRATOR_SERVICE));
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        System.out.println("Activity onPause");
        m_gameView.getThread().pause();
    }
	
	protected void onResume() {
	    super.onResume();
	    
        // The framework calls onRestart before onStart and onResume, so this flag is already set
        // when returning from the background; the game is then left paused behind the pause
        // dialog.
        if (m_isReturnedFromExit) {
        	if (!isDialogDisplayed()) {
            	showDialog(R.layout.pausenavigationdialog);	
        	}
        } else {
            // If a dialog is still showing, the thread stays paused until the dialog's dismiss
            // listener, the game thread, takes over.
            if (!isDialogDisplayed()) {
            	m_gameView.getThread().ResumeGame();	
        	}
        }
        
        // Cleared so a later ordinary pause/resume resumes the game directly.
        m_isReturnedFromExit = false;
	}
	
	protected void onRestart() {
        super.onRestart();
        
        m_isReturnedFromExit = true;
    }
	
    // //////////////////////////////////////////////////////////////////////////////////////////////
    // GESTURE HANDLING METHODS
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean result = false;
 
        // Returning true consumes the back key, so the activity stays open and the pause dialog is
        // shown instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	showDialog(R.layout.pausenavigationdialog);
        	result = true;
        } else {
        	result = super.onKeyDown(keyCode, event);	
        }        
        
        return result;
    }
	
    // //////////////////////////////////////////////////////////////////////////////////////////////
    // DIALOG METHODS
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		System.out.println("onCreateDialog");
		
		Dialog dialog;
		
		// Layout resource IDs serve as dialog IDs. The framework calls this once per ID and reuses
		// the dialog, so listeners are wired here only once.
		if (id == R.layout.navigationdialog) {
			NavigationDialog navigationDialog = new NavigationDialog(this);
			dialog = navigationDialog;
			navigationDialog.setOnDismissListener(m_gameView.getThread());
			navigationDialog.setOnCancelListener(this);
			navigationDialog.setDialogSelectionListener(m_gameView.getThread());
		} else if (id == R.layout.pausenavigationdialog) {
			PauseNavigationDialog pauseNavigationDialog = new PauseNavigationDialog(this);
			dialog = pauseNavigationDialog;
			pauseNavigationDialog.setOnDismissListener(m_gameView.getThread());
			pauseNavigationDialog.setOnCancelListener(this);
			pauseNavigationDialog.setDialogSelectionListener(m_gameView.getThread());
		} else {
			dialog = super.onCreateDialog(id, args);	
		}
		
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		super.onPrepareDialog(id, dialog, args);
		
		if (id == R.layout.navigationdialog) {
			// Runs on every showing, so the navigation dialog gets fresh statistics each time it
			// appears.
			setDialogDisplayed(true);
			((NavigationDialog)dialog).setStatistics(m_gameView.getThread().getStatistics());
		} else if (id == R.layout.pausenavigationdialog) {
			setDialogDisplayed(true);
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		return super.onCreateDialog(id);
	}	
	
	// //////////////////////////////////////////////////////////////////////////////////////////////
    // OBSERVERS METHODS	
	@Override
	public void onScoreSubmit(int status, Exception error) {
		 m_scoreSubmitStatus = status;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		// Cancelling only logs here; the dismiss listener on the game thread still gets the
		// dismissal.
		System.out.println("navigation dialog canceled");	
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////
    // PUBLIC METHODS
	public void vibrate() {
		// Vibrates for 300 ms.
		VibrationManager.getInstance().vibrate(300);		
	}
	
	public boolean isDialogDisplayed() {
		return m_isDialogDisplayed;
	}

	public void setDialogDisplayed(boolean isDialogDisplayed) {
		m_isDialogDisplayed = isDialogDisplayed;
	}
	
	public void startScoreloopSocialActivity() {
		// Opens the Scoreloop post-score overlay on top of this activity.
		Intent intent = new Intent(this, PostScoreOverlayActivity.class);
        startActivity(intent);		
	}
}
