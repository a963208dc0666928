/*
 * Shows a pause menu with no title bar and four image buttons, and records which button the player
 * pressed as a NavigationDialogAnswer. onCreate inflates the layout and gives each button its own
 * DialogButtonClickListener. Every click plays the button-click sound and stores the answer. Then
 * the dialog either dismisses itself or, for the scores button only, stays open and calls the
 * registered DialogSelectionListener. Callers read the choice through getAnswer.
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

import com.garvoria.mathcruncher.R;

public class PauseNavigationDialog extends Dialog {
    private ImageButton m_startPageButton;
    private ImageButton m_scoresButton;
    private ImageButton m_resumeButton;
    private ImageButton m_startNewButton;
    /**
     * Null until the first button click and never cleared afterwards, so a dialog closed without a
     * click still holds the previous answer.
     */
    private NavigationDialogAnswer m_answer;
    private DialogSelectionListener m_dialogSelectionListener;

    public NavigationDialogAnswer getAnswer() {
        return m_answer;
    }

    public void setAnswer(NavigationDialogAnswer p_answer) {
        this.m_answer = p_answer;
    }

    public PauseNavigationDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pausenavigationdialog);

        m_startPageButton = (ImageButton)this.findViewById(R.id.PauseButtonStartPage);
        m_startPageButton.setOnClickListener(new DialogButtonClickListener(this));

        m_scoresButton = (ImageButton)this.findViewById(R.id.PauseButtonShowScores);
        m_scoresButton.setOnClickListener(new DialogButtonClickListener(this));

        m_resumeButton = (ImageButton)this.findViewById(R.id.PauseButtonResumeGame);
        m_resumeButton.setOnClickListener(new DialogButtonClickListener(this));

        m_startNewButton = (ImageButton)this.findViewById(R.id.PauseButtonStartNewGame);
        m_startNewButton.setOnClickListener(new DialogButtonClickListener(this));
    }

    public DialogSelectionListener getDialogSelectionListener() {
        return m_dialogSelectionListener;
    }

    public void setDialogSelectionListener(DialogSelectionListener dialogSelectionListener) {
        m_dialogSelectionListener = dialogSelectionListener;
    }

    public enum NavigationDialogAnswer
    {
        START_PAGE,
        SCORES,
        RESUME,
        START_NEW
    }

    private class DialogButtonClickListener implements View.OnClickListener
    {
        private DialogInterface m_parent;
        public DialogButtonClickListener(DialogInterface p_parent){
            m_parent = p_parent;
        }
        /**
         * Finds the pressed button by comparing references with the four fields set in onCreate; a
         * view matching none of them leaves the answer unchanged but still dismisses the dialog.
         */
        public void onClick(View v) {
            MusicManager.start(PauseNavigationDialog.this.getContext(), MusicManager.MUSIC_BUTTON_CLICK, true, false, true,false);
            boolean l_isDismiss = true;
            if(v==m_startPageButton)
                PauseNavigationDialog.this.setAnswer(NavigationDialogAnswer.START_PAGE);
            else if(v==m_scoresButton){
                // Scores is the only choice that keeps the dialog on screen, so the listener, if
                // one is set, is told instead, receiving this dialog as m_parent.
                l_isDismiss = false;
                PauseNavigationDialog.this.setAnswer(NavigationDialogAnswer.SCORES);
            }

            else if(v==m_resumeButton)
                PauseNavigationDialog.this.setAnswer(NavigationDialogAnswer.RESUME);

            else if(v==m_startNewButton)
                PauseNavigationDialog.this.setAnswer(NavigationDialogAnswer.START_NEW);

            if(l_isDismiss)
                PauseNavigationDialog.this.dismiss();
            else if(m_dialogSelectionListener!=null)
                m_dialogSelectionListener.onSelectionChanged(m_parent);
        }
    }
}
