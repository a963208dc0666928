/*
 * Shows the end-of-game dialog: score and answer statistics plus four image buttons. Each click
 * plays a sound and records an answer. Start page and play again dismiss the dialog, so the
 * owner's dismiss listener reads getAnswer. Scores and social share keep it open and notify the
 * DialogSelectionListener instead. setStatistics must be called after onCreate has set the content
 * view.
 */
package UI;

import BL.MusicManager;

import UI.UITypes.DialogSelectionListener;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garvoria.mathcruncher.R;

import types.StatisticsContainer;

public class NavigationDialog extends Dialog
{
	/**
	 * Only START_PAGE, PLAY_AGAIN, SCORES and SOCIAL_SHARE are set by this dialog's buttons.
	 */
	public enum NavigationDialogAnswer
	{
		START_PAGE,
		PLAY_AGAIN,
		SCORES,
		RESUME,
		START_NEW,
		SOCIAL_SHARE
	}
	
	

	/**
	 * Null until a button is clicked; keeps the last answer across clicks.
	 */
	private NavigationDialogAnswer m_answer;
	public NavigationDialogAnswer getAnswer() {
		return m_answer;
	}

	public void setAnswer(NavigationDialogAnswer p_answer) {
		this.m_answer = p_answer;
	}

	private ImageButton m_startPageButton;
	private ImageButton m_playAgainButton;
	private ImageButton m_scoresButton;
	private ImageButton m_socialShareButton;
	private TextView m_scoreText;
	private TextView m_correctAnswersCountText;
	private TextView m_wrongAnswersCountText;
	private TextView m_precentageText;
	private StatisticsContainer m_statisics;
	private DialogSelectionListener m_dialogSelectionListener;

	/**
	 * Holds the dialog as a DialogInterface so the selection listener receives the dialog itself
	 * and can route by its class.
	 */
	private class DialogButtonClickListener implements android.view.View.OnClickListener
	{
		private DialogInterface m_parent;
		public DialogButtonClickListener(DialogInterface p_parent)
		{
			m_parent = p_parent;
		}
		
		@Override
		public void onClick(View v) 
		{
			System.out.println("DialogButtonClickListener  onclick start");
            MusicManager.start(NavigationDialog.this.getContext(), MusicManager.MUSIC_BUTTON_CLICK, 
            		true, false, true, false);
	        // Dismissing is the default; a view matching no button leaves the previous answer and
	        // still dismisses.
	        boolean l_isDismiss = true; 
			if (v == m_startPageButton)
			{
				setAnswer(NavigationDialogAnswer.START_PAGE);
			}
			else if (v == m_playAgainButton)
			{
				setAnswer(NavigationDialogAnswer.PLAY_AGAIN);
			}
			else if (v == m_scoresButton)
			{
				l_isDismiss = false;
				setAnswer(NavigationDialogAnswer.SCORES);
			}
			else if (v == m_socialShareButton)
			{
				l_isDismiss = false;
				setAnswer(NavigationDialogAnswer.SOCIAL_SHARE);
			}
			
			System.out.println("before DialogButtonClickListener  dismiss");
			if (l_isDismiss == true)
			{
				dismiss();
			}
			else
			{
				// Without a listener, a non-dismissing click only records the answer.
				if (m_dialogSelectionListener!= null)
				{
					m_dialogSelectionListener.onSelectionChanged(m_parent);
				}
			}
		}
		
	}

	
    public DialogSelectionListener getDialogSelectionListener() {
		return m_dialogSelectionListener;
	}

	public void setDialogSelectionListener(DialogSelectionListener dialogSelectionListener) {
		this.m_dialogSelectionListener = dialogSelectionListener;
	}

	public NavigationDialog(Context context) 
	{
		super(context);
		System.out.println("NavigationDialog constructor");
	}	
	

	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
        // Feature requests must come before setContentView, or Android rejects them.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
		System.out.println("NavigationDialog onCreate start");
		setContentView(R.layout.navigationdialog);
		m_startPageButton = (ImageButton)findViewById(R.id.nButtonStartPage);
		m_startPageButton.setOnClickListener(new DialogButtonClickListener(this));
		m_playAgainButton = (ImageButton)findViewById(R.id.nButtonPlayAgain);
		m_playAgainButton.setOnClickListener(new DialogButtonClickListener(this));
		m_scoresButton = (ImageButton)findViewById(R.id.nButtonShowScores);
		m_scoresButton.setOnClickListener(new DialogButtonClickListener(this));
		m_socialShareButton = (ImageButton)findViewById(R.id.nButtonShareSocial);
		m_socialShareButton.setOnClickListener(new DialogButtonClickListener(this));
		
		System.out.println("NavigationDialog onCreate end");
	
	}
	
	/**
	 * The views are looked up here, so this must run after onCreate has set the content view, or
	 * findViewById returns null. Correct answers are the answered total less the wrong ones.
	 */
	public void setStatistics(StatisticsContainer p_statistics)
	{
		m_statisics = p_statistics;
		m_scoreText = (TextView)findViewById(R.id.textViewScore);
		m_scoreText.setText("Score: " + String.valueOf(m_statisics.getTotalScore()));
		m_correctAnswersCountText = (TextView)findViewById(R.id.textViewRightAnswersCount);
		m_correctAnswersCountText.setText("Correct Answers: " + String.valueOf(m_statisics.getTotalQuestionsAnswered() - m_statisics.getNumOfWrongAnswers()));
		m_wrongAnswersCountText = (TextView)findViewById(R.id.textViewWrongAnswersCount);
		m_wrongAnswersCountText.setText("Wrong Answers: " + String.valueOf(m_statisics.getNumOfWrongAnswers()));
		m_precentageText = (TextView)findViewById(R.id.textViewAccuracy);
		m_precentageText.setText("Accuracy: " + String.valueOf(m_statisics.getAccuracyPrecentage()) + "%");
	}
}
