/*
 * Runs the game screen: the view takes surface callbacks, touches and focus changes and forwards
 * them to its inner GameUIThread, which owns every drawable and a GameManager. The thread listens
 * for game-manager events (score changes, dead or new equations, lives, freeze, game over) and
 * turns them into drawable updates, sounds and dialogs. It draws each frame only once the surface
 * size is known. Dismissal and selection callbacks from the two navigation dialogs decide whether
 * to start, resume, restart, leave or open leaderboards. surfaceCreated starts a game unless a
 * dialog is showing, surfaceChanged sizes the drawables, surfaceDestroyed stops game and thread,
 * and detaching drops listeners held by process-wide managers.
 */
package UI;

import BL.AwardsManager;
import BL.FlurryWrapper;
import BL.GameManager;
import BL.GameThread;
import BL.MusicManager;
import BL.ScaleSizeManager;
import BL.ScoreManager;
import BL.SettingsManager;
import BL.GarvoRiaScoreloopManager;

import UI.UITypes.DialogSelectionListener;
import UI.UITypes.DynamicUISizeHolder;
import UI.UITypes.EquationsDrawableFactory;
import UI.UITypes.UIConsts;
import UI.drawables.BackgroundDrawable;
import UI.drawables.EqationDrawable;
import UI.drawables.KeyboardDrawable;
import UI.drawables.KeyboardKeyDrawable;
import UI.drawables.LivesDrawable;
import UI.drawables.NewLiveDrawable;
import UI.drawables.PauseKeyDrawable;
import UI.drawables.ScoreAddedDrawable;
import UI.drawables.ScoreDrawable;
import UI.drawables.UserAnswerDrawable;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.garvoria.mathcruncher.ArithmeticActivity;
import com.garvoria.mathcruncher.R;

import events.AwardLifeEvent;
import events.ElementDeathEvent;
import events.FreezeEvent;
import events.GameOverEvent;
import events.IGameEventsListner;
import events.IGarvoRiaScoreloopManagerEventListner;
import events.NewBestScoreEvent;
import events.NewEquationEvent;
import events.NewScoreToAcheiveEvent;
import events.ScoreUpdatedEvent;
import events.TOSAcceptedEvent;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import types.Equation;
import types.StatisticsContainer;

/**
 * Surface view that hosts the game: it draws the game elements through its
 * thread and forwards key and touch input to it.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback 
{
    /**
     * Game loop thread for the view: all game and drawing state lives here, and setSurfaceSize and
     * pause lock on the surface holder while they change it.
     */
    public class GameUIThread extends GameThread implements IGameEventsListner,
    		IGarvoRiaScoreloopManagerEventListner, DialogInterface.OnDismissListener,
    		DialogSelectionListener
    {
    	private int m_canvasHeight;
    	private int m_canvasWidth;
    	/**
    	 * Stays true until the first setSurfaceSize call; updateUI draws nothing while it is true,
    	 * so no drawable draws before its size is set.
    	 */
    	private boolean m_isBeforeSetSurfaceSize = true;
		/**
		 * Pool of equation drawables: faded ones are recycled into it, and it is cleared with the
		 * block list on start, restart and game over.
		 */
		private EquationsDrawableFactory m_blocksFactory = new EquationsDrawableFactory();
		private Handler m_handler;
		/**
		 * One size holder shared by the background, keyboard, answer box and every equation
		 * drawable, so they all lay out from the same sizes.
		 */
		private DynamicUISizeHolder m_sizesHolder;
		private BackgroundDrawable m_background;
		private PauseKeyDrawable m_pauseKey;
		/**
		 * Equation drawables currently on screen, drawn in list order; added on NewEquationEvent
		 * and removed once their fade has finished.
		 */
		private List<EqationDrawable> m_blocks;
		private List<Drawable> m_optionalDrawings;
		private KeyboardDrawable m_keyboard;
		private UserAnswerDrawable m_userAnswer;
		private LivesDrawable m_lives;
		private ScoreDrawable m_score;
		/**
		 * Score to beat; doDraw hides it while its value is 0.
		 */
		private ScoreDrawable m_scoreToAcheive;
		private ScoreAddedDrawable m_addedScore;
		/**
		 * Banner reused for both the extra-life message and the new-best-score message; only its
		 * text changes.
		 */
		private NewLiveDrawable m_newLiveAdded;
		private GameManager m_gameManager; 
		
		
		public GameUIThread(SurfaceHolder surfaceHolder, Context context, Handler handler)
		{
			super(33L,surfaceHolder);
			System.out.println("GameUIThread Constructor");
			
			// Kept in the inherited holder field, which setSurfaceSize and pause use as their
			// lock.
			m_surfaceHolder = surfaceHolder;
			m_handler = handler;
			m_sizesHolder = new DynamicUISizeHolder();
			// mContext is the outer view's context, which the GameView constructor sets before it
			// builds this thread.
			m_background = new BackgroundDrawable(mContext,m_sizesHolder);
			m_pauseKey = new PauseKeyDrawable(mContext); 
			m_blocks = new ArrayList<EqationDrawable>();
			m_optionalDrawings = new ArrayList<Drawable>();
			// Keyboard alignment is read once here, so a changed setting only affects a newly
			// built view.
			boolean l_isKeyboardAlignedRight = SettingsManager.getInstance().isKeyboardAlignedToRight(); 
			m_keyboard = new KeyboardDrawable(mContext,m_sizesHolder,
					l_isKeyboardAlignedRight);
			m_userAnswer = new UserAnswerDrawable(m_sizesHolder,UIConsts.MAX_ANSWER_LENGTH,
						l_isKeyboardAlignedRight);
			// Three starting lives, the same count StartGame resets to.
			m_lives = new LivesDrawable(3, mContext);
			m_score = new ScoreDrawable();
			m_score.setTopLevel(2);
			m_score.setLabel("Score: ");
			m_scoreToAcheive = new ScoreDrawable();
			m_scoreToAcheive.setTopLevel(3);
			m_scoreToAcheive.setLabel("Next best: ");
			m_addedScore = new ScoreAddedDrawable();
			m_newLiveAdded = new NewLiveDrawable();
			
			// The thread registers itself with the game manager and the Scoreloop singleton, so
			// every game event and terms-of-service event arrives through HandleGameManagerEvents
			// or HandleGarvoRiaScoreloopManagerEvents.
			m_gameManager = new GameManager();
			m_gameManager.addGameEventsListener(this);
			
			GarvoRiaScoreloopManager.getInstance().addGarvoRiaScoreloopManagerEventListner(this);
		}


		@Override
		protected void updateGameState() 
		{
			// Advances the game model; what changes comes back as events handled in
			// HandleGameManagerEvents.
			m_gameManager.UpdateGameState();
		}


		@Override
		protected void updateUI(Canvas p_canvas) 
		{
			// Skips drawing until setSurfaceSize has run at least once.
			if (m_isBeforeSetSurfaceSize == false)
			{
				doDraw(p_canvas);
			}
		}

		/**
		 * Hardware keys are consumed without action; returning true marks the event as handled.
		 */
		boolean doKeyDown(int keyCode, KeyEvent msg)
		{
			return true;
		}

		boolean doKeyUp(int keyCode, KeyEvent msg)
		{
			return true;
		}
		
        /**
         * Invoked as the surface changes size; we record the new size and tell
         * the game thread.
         */
        public void setSurfaceSize(int width, int height) 
        {
            // synchronized to make sure these all change atomically
            synchronized (m_surfaceHolder) 
            {
            	// An exception while sizing is dropped, and the flag below is still cleared, so
            	// drawing starts either way.
            	try
            	{
                    m_canvasWidth = width;
                    m_canvasHeight = height;
                    // The pause key is a square twice the text size, anchored top-right. Example:
                    // width 480 and a text size of 20 give size 40 and the rect (438, 4, 478, 48).
                    int l_pauseKeySize = ScaleSizeManager.CalculateTextSize(width)*2;
                    m_pauseKey.setRect(new Rect(width - l_pauseKeySize - 2,4,width -2 ,l_pauseKeySize + 8));
                    m_background.setSize(width, height);
            		// The lives image is rebuilt for the new width.
            		m_lives.refreshImage(width);
            	}
            	catch (Exception e)
            	{
            		
            	}
            	m_isBeforeSetSurfaceSize = false;
            }
        }
        
        /**
         * Pauses the running game.
         */
        public void pause()
        {
        	System.out.println("PauseGame");
            try
            {
	            synchronized (m_surfaceHolder) 
	            {
	            	// Only a running game changes to paused; pausing in any other state does
	            	// nothing, so repeated focus losses are harmless.
	            	if (m_gameManager.isStateEquals(GameManager.STATE_RUNNING) == true)
	            	{
	            		m_gameManager.setState(GameManager.STATE_PAUSE);
	            		MusicManager.start(m_parentActivity, MusicManager.MUSIC_PAUSE, true, false, false, true);
	            	}
				}
            }
            catch (Exception ex)
            {
            	ex.printStackTrace(System.out);
            }
        }

        /**
         * Stops the game.
         */
        public void StopGame()
        {
        	// Floating score additions are cleared and the manager stopped before the loop thread
        	// is stopped.
        	m_addedScore.ClearScores();
        	m_gameManager.stopGame();
        	stopThread();	
        }
        
        /**
         * Starts the game from the configured start level.
         */
        public void StartGame()
        {
        	// Music is rewound before the game track starts.
        	MusicManager.rewind();
        	System.out.println("StartGame");
			// Blocks, the factory pool, lives, score and typed answer are all reset before the
			// state becomes running. The thread is started only after that, so the first frame
			// shows a clean board.
			m_blocks.clear();
			m_blocksFactory.clear();
			m_lives.setLivesLeft(3);
			m_score.ResetScore();
			m_userAnswer.Clear();
			// The start level is read from settings on every start, so a changed setting applies
			// from the next game.
			m_gameManager.setStartLevel(SettingsManager.getInstance().getStartLevel());
			m_gameManager.setState(GameManager.STATE_RUNNING);
			MusicManager.start(m_parentActivity, MusicManager.MUSIC_GAME, true, true, false, true);
			start();
        }

        /**
         * Resumes from a pause.
         */
        public void ResumeGame()
        {
            // Sound and state change only when leaving the pause. The thread is then restarted if
            // it is no longer working, for example after the surface was recreated.
            if (m_gameManager.getState() == GameManager.STATE_PAUSE)
            {
                // Leaving a pause plays the unpause sound and then restarts the game track before
                // the state becomes running again.
                MusicManager.start(m_parentActivity, MusicManager.MUSIC_UNPAUSE, 
                		true, false, false, false);
                
                
                MusicManager.start(m_parentActivity, MusicManager.MUSIC_GAME, true, 
                		true,true,false);
                m_gameManager.setState(GameManager.STATE_RUNNING);


            }
            
            // isWorking comes from the base thread; the loop is started again only when it has
            // stopped.
            if (this.isWorking() == false)
            {
            	start();
            }
            
            System.out.println("ResumeGame");
        }

        /**
         * Draws the game elements to the provided Canvas.
         */
        private void doDraw(Canvas canvas)
        {
        	// A drawing exception is printed and the rest of that frame is skipped.
        	try
        	{
				// Draw order sets layering: background first, pause key last so it stays on top.
				m_background.draw(canvas);
				m_score.draw(canvas);
				// The next-best score appears only after a NewScoreToAcheiveEvent has set a
				// non-zero value.
				if (m_scoreToAcheive.getScore() != 0)
				{
					m_scoreToAcheive.draw(canvas);
				}
				// Equations are hidden while paused so the puzzle cannot be read.
				if (m_gameManager.getState() != GameManager.STATE_PAUSE)
				{
		    		for (int i = 0; i < m_blocks.size(); i++) 
		    		{
		    			m_blocks.get(i).draw(canvas);
		    		}
				}
	    		m_keyboard.draw(canvas);
	    		m_userAnswer.draw(canvas);
	    		m_lives.draw(canvas);
	    		m_addedScore.draw(canvas);
	    		m_newLiveAdded.draw(canvas);
	    		m_pauseKey.draw(canvas);
	    		
			}
        	catch (Exception ex)
        	{
        		ex.printStackTrace();
        	}
        }

        @Override
		public void HandleGameManagerEvents(EventObject e) 
        {
        	// Each event type is matched in turn; unknown event types are ignored.
        	if (e instanceof ScoreUpdatedEvent)
        	{
        		ScoreUpdatedEvent event = (ScoreUpdatedEvent)e;
        		int l_score = event.GetTotalScore();
        		// A negative addition plays the wrong-answer sound; either way the total is shown
        		// and the addition, negative ones included, is queued on the floating display.
        		if(event.GetScoreAddition() < 0)
        		{
                    MusicManager.start(m_parentActivity, MusicManager.MUSIC_WRONG_ANSWER, 
                    		true, false,true, false);
        		}
        	    m_score.SetScore(l_score);
        	    m_addedScore.AddScore(event.GetScoreAddition());
        	}
        	else if (e instanceof ElementDeathEvent)
        	{
        		ElementDeathEvent event = (ElementDeathEvent)e;
        		List<Equation> l_deads = event.GetDeadEquations();
        		// Each wrong dead equation costs a life, while one hit sound plays however many
        		// are correct. Example: dead = [correct, wrong, wrong] gives two strikes and one
        		// hit sound.
        		boolean hasOneCorrect = false;
        		for (Equation l_equation : l_deads)
        		{
        			if (l_equation.isCorrect() == false)
        			{
        				handleStrike();
        			}
        			else
        			{
        				hasOneCorrect = true;
        			}
        		}
        		
        		if (hasOneCorrect == true)
				{
					MusicManager.start(m_parentActivity, MusicManager.MUSIC_HIT, 
	        			true, false, true, false);
				}
        		
    			// Matching by id starts each dead equation's fade. Removal runs in separate passes
    			// after iterating, so m_blocks is never changed while it is being iterated.
    			ArrayList<EqationDrawable> l_drawablesToRemove = new ArrayList<EqationDrawable>();
        		for (EqationDrawable l_equationDrawable : m_blocks) 
        		{
        			for (Equation l_equation : l_deads) 
        			{
        				if (l_equationDrawable.getEquation().getId() == l_equation.getId())
        				{
	        				l_equationDrawable.StartFade(!l_equation.isCorrect());
        				}
    				}
				}
        		// Only drawables whose fade has already finished are removed here, which can
        		// include ones that began fading on earlier events.
        		for (EqationDrawable l_equationDrawable : m_blocks) 
        		{
        			if (l_equationDrawable.isDisapeared() == true)
        			{
        				l_drawablesToRemove.add(l_equationDrawable);
        			}
        		}
        		for (EqationDrawable l_eqToDelete : l_drawablesToRemove) 
        		{
        			m_blocks.remove(l_eqToDelete);
        			// Removed drawables go back to the factory for reuse by CreateEquation.
        			m_blocksFactory.Recycle(l_eqToDelete);
				}
        	}
        	else if (e instanceof NewEquationEvent)
        	{
        		NewEquationEvent event = (NewEquationEvent)e;

    			// The factory builds or reuses a drawable for the new equation; it is drawn from
    			// the next frame.
    			EqationDrawable newEquation = m_blocksFactory.CreateEquation(event.getEquation(),
    					mContext, m_sizesHolder);
    			m_blocks.add(newEquation);
        	}
        	else if (e instanceof GameOverEvent)
        	{
        		// Game over clears the board, costs one more strike, submits the score, clears
        		// floating scores, stops the manager and plays the end track before asking for the
        		// navigation dialog.
        		System.out.println("GameOverEvent start");
				m_blocks.clear();
				m_blocksFactory.clear();
            	handleStrike();
            	SubmitScore();
            	m_addedScore.ClearScores();
            	m_gameManager.stopGame();
				MusicManager.start(m_parentActivity, MusicManager.MUSIC_END_GAME, true, false, false, true);
            	ShowNavigationDialog();
        	}
        	else if (e instanceof AwardLifeEvent)
        	{
                // An awarded life adds a life and shows the extra-life banner.
                MusicManager.start(m_parentActivity, MusicManager.MUSIC_LIFE_AWARD, 
                		true, false, true, false);
            	m_lives.IncreaseLife();
            	m_newLiveAdded.setText(UIConsts.Messages.NEW_LIVE_ADDED_TEXT);
            	m_newLiveAdded.Start();
        	}
        	else if (e instanceof NewBestScoreEvent)
        	{
                MusicManager.start(m_parentActivity, MusicManager.MUSIC_LIFE_AWARD, 
                		true, false, true, false);
            	// A new best score reuses the extra-life banner with different text and the same
            	// sound.
            	m_newLiveAdded.setText(UIConsts.Messages.BEST_SCORE_TEXT);
            	m_newLiveAdded.Start();
        	}
        	else if (e instanceof NewScoreToAcheiveEvent)
        	{
        		m_scoreToAcheive.SetScore(((NewScoreToAcheiveEvent)e).getNewScoreToAceive());
        	}
        	else if (e instanceof FreezeEvent)
        	{
        		// While a freeze is active the background shows the frozen image; its end restores
        		// the normal one.
        		FreezeEvent event = (FreezeEvent)e;
        		if (event.isStart() == true)
        		{
        			m_background.setBackgroundImageId(R.drawable.frozenbg);

        		}
        		else
        		{
        			m_background.setBackgroundImageId(R.drawable.pyramidback);
        		}
        	}
			
		}

		/**
		 * One strike: one life fewer, a vibration and the strike sound. It runs for each wrong
		 * dead equation and once on game over.
		 */
		private void handleStrike() 
		{
			m_lives.DecreaseLife();
			m_parentActivity.vibrate();
            MusicManager.start(m_parentActivity, MusicManager.MUSIC_STRIKE,
            		true, false,true, false);
		}

		/**
		 * Runs on the activity's UI thread. The score is sent only when terms of service are
		 * accepted; otherwise the acceptance event later calls this again.
		 */
		private void SubmitScore() 
		{
        	GameView.this.m_parentActivity.runOnUiThread(new Runnable() 
    		{
                public void run() 
                {
                	if (GarvoRiaScoreloopManager.getInstance().isTermsOfServiceAccepted() == true)
                	{
                		ScoreloopManagerSingleton.get()
                		.onGamePlayEnded(Double.valueOf(m_gameManager.getScore()), null);
                	}
                }
            });
		}

		/**
		 * Called from the game thread, so the dialog is shown through runOnUiThread; the layout id
		 * doubles as the dialog id given to the activity.
		 */
		public void ShowNavigationDialog() 
		{
        	GameView.this.m_parentActivity.runOnUiThread(new Runnable() 
    		{
                public void run() 
                {
                	System.out.println("before show navigation dialog");
                	GameView.this.m_parentActivity.showDialog(R.layout.navigationdialog);
                }
            });
		}

		/**
		 * Only ACTION_DOWN is handled, and the keyboard is hit-tested before the pause key.
		 * Returning true keeps the gesture coming to this view.
		 */
		public boolean doTouchEvent(MotionEvent event) 
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				
				KeyboardKeyDrawable l_key = m_keyboard.testKeyPressed(
						new Point((int)event.getX(), (int)event.getY()));
				if (l_key != null)
				{
					//Key was pressed
					int l_keyCode = l_key.getKeyCode();
	                MusicManager.start(m_parentActivity, MusicManager.MUSIC_BUTTON_CLICK, 
	                		true, false, true, false);
                    // The enter key submits the current answer, except once the game is lost. The
                    // click is then still passed to the answer box, which may clear or extend the
                    // text.
                    if (l_keyCode == UIConsts.ENTER_CODE &&
                    		m_gameManager.getState() != GameManager.STATE_LOSE)
                    {
                    	m_gameManager.setAnswerAsync(m_userAnswer.getAnswer());
                    }
					m_userAnswer.keyboardClick(l_keyCode);
				}
				else if (m_pauseKey.hitTest(new Point((int)event.getX(), (int)event.getY())) == true)
				{
					m_parentActivity.showDialog(R.layout.pausenavigationdialog);
				}
			}
			return true;
		}


		/**
		 * The dialog flag is cleared first, so a later surfaceCreated may start a game again.
		 * Dialogs are routed by their exact class.
		 */
		@Override
		public void onDismiss(DialogInterface p_dialog) 
		{
			System.out.println("onDismiss start");
			m_parentActivity.setDialogDisplayed(false);
			if (p_dialog.getClass() == NavigationDialog.class)
			{
				NavigationDialog l_dialog = (NavigationDialog)p_dialog;
				NavigationDialog.NavigationDialogAnswer l_answer = l_dialog.getAnswer();
				if (l_answer == NavigationDialog.NavigationDialogAnswer.PLAY_AGAIN)
				{
					FlurryWrapper.Log("Start New Game");
					StartGame();
				}
				else if (l_answer == NavigationDialog.NavigationDialogAnswer.START_PAGE)
				{
					FlurryWrapper.Log("Go Start Page");
					m_parentActivity.finish();
				}
				else if (l_answer == NavigationDialog.NavigationDialogAnswer.SCORES)
				{
					FlurryWrapper.Log("View Scores");
					ShowScores();
				}
				else //social and default
				{
					StartGame();	
				}
			}
			else if (p_dialog.getClass() == PauseNavigationDialog.class)
			{
				PauseNavigationDialog l_dialog = (PauseNavigationDialog)p_dialog;
				PauseNavigationDialog.NavigationDialogAnswer l_answer = l_dialog.getAnswer();
				// With no matching branch, such as an unset answer, the game stays paused.
				if (l_answer == PauseNavigationDialog.NavigationDialogAnswer.RESUME)
				{
					FlurryWrapper.Log("Resume Game");
					ResumeGame();
				}
				else if (l_answer == PauseNavigationDialog.NavigationDialogAnswer.START_PAGE)
				{
					FlurryWrapper.Log("Go Start Page");
					m_parentActivity.finish();
				}
				else if (l_answer == PauseNavigationDialog.NavigationDialogAnswer.START_NEW)
				{
					FlurryWrapper.Log("Restart Game");
					restartGame();
				}
				else if (l_answer == PauseNavigationDialog.NavigationDialogAnswer.SCORES)
				{
					FlurryWrapper.Log("View Scores");
					ShowScores();
				}
			}
		}
		
		/**
		 * Called for buttons that keep the dialog open, so the leaderboard or social screen opens
		 * above it.
		 */
		@Override
		public void onSelectionChanged(DialogInterface p_dialog) 
		{
			if (p_dialog.getClass() == NavigationDialog.class)
			{
				NavigationDialog l_dialog = (NavigationDialog)p_dialog;
				if (l_dialog.getAnswer() == NavigationDialog.NavigationDialogAnswer.SCORES)
				{
					ShowScores();
				}
				else if (l_dialog.getAnswer() == NavigationDialog.NavigationDialogAnswer.SOCIAL_SHARE)
				{
					m_parentActivity.startScoreloopSocialActivity();
				}
			}
			else if (p_dialog.getClass() == PauseNavigationDialog.class)
			{
				PauseNavigationDialog l_dialog = (PauseNavigationDialog)p_dialog;
				if (l_dialog.getAnswer() == PauseNavigationDialog.NavigationDialogAnswer.SCORES)
				{
					ShowScores();
				}
			}
		}

		/**
		 * Without accepted terms, the user is asked to accept, tagged "BackToScores";
		 * HandleGarvoRiaScoreloopManagerEvents checks that tag to finish the flow.
		 */
		private void ShowScores() 
		{
			GarvoRiaScoreloopManager l_garvoRiaScoreloopManager = GarvoRiaScoreloopManager.getInstance();
			if (l_garvoRiaScoreloopManager.isTermsOfServiceAccepted() == true)
			{
        		Intent intent = new Intent(m_parentActivity, LeaderboardsScreenActivity.class);
        		intent.putExtra("leaderboard", 0);
        		m_parentActivity.startActivity(intent);
			}
			else
			{
				l_garvoRiaScoreloopManager.askUserToAcceptTermsOfService(
						m_parentActivity, "BackToScores");
			}			
		}

		/**
		 * The current game is ended and the board cleared, and the loop is stopped before
		 * StartGame starts it again.
		 */
		private void restartGame() 
		{
			m_gameManager.gameOver(true);
			m_blocks.clear();
			m_blocksFactory.clear();
			stopThread();
			StartGame();
		}

		/**
		 * Recycles the bitmaps held by the ResourceManager singleton; failures are printed, not
		 * thrown.
		 */
		public void releaseResources() 
		{
			try
			{
				ResourceManager.getInstance().recycleBitmaps();
			}
			catch (Exception e)
			{
				e.printStackTrace(System.out);
			}	
		}

		public StatisticsContainer getStatistics() 
		{
			return m_gameManager.getStatistics();
		}

		@Override
		public void HandleGarvoRiaScoreloopManagerEvents(EventObject p_event) 
		{
			// Acts only on acceptances made from ShowScores: submits the score, checks score
			// awards, then opens the leaderboard.
			if (p_event instanceof TOSAcceptedEvent)
			{
       			TOSAcceptedEvent l_event = (TOSAcceptedEvent)p_event;
       			if (l_event.getBackToView() == "BackToScores")
       			{
                	SubmitScore();
                	AwardsManager.getInstance().checkForScoreAwards(m_gameManager.getScore());
       				ShowScores();
       			}
			}
		}
    }
    /**
     * Must be set before surfaceCreated runs, since that callback reads its dialog flag.
     */
    private ArithmeticActivity m_parentActivity;
    
    private Context mContext;
    
    /** The thread that actually draws the animation */
    private GameUIThread thread;
    
    public void setParentActivity(ArithmeticActivity p_parentActivity)
    {
    	m_parentActivity = p_parentActivity;
    }

    public GameView(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        
        // register our interest in hearing about changes to our surface
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        
        mContext = context;

        // The resource manager is initialised before the thread, whose constructor creates the
        // drawables.
        ResourceManager.getInstance().init(mContext);
        // create thread only; it's started in surfaceCreated()
        thread = new GameUIThread(holder, context, new Handler()
        {
            // Messages posted to this handler are ignored.
            @Override
            public void handleMessage(Message m) 
            {
          
            }
        });
        
        setFocusable(true); // make sure we get key events
    }
    
    /**
     * Fetches the animation thread corresponding to this view.
     * 
     * @return the animation thread
     */
    public GameUIThread getThread() 
    {
        return thread;
    }
    
    /**
     * Standard override to get key-press events.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) 
    {
        return thread.doKeyDown(keyCode, msg);
    }

    /**
     * Standard override to get key-up events.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent msg) 
    {
        return thread.doKeyUp(keyCode, msg);
    }

    /**
     * Standard override to get touch events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) 
    {
        return thread.doTouchEvent(event);
    }

    /**
     * Standard window-focus override. Notice focus lost so we can pause on
     * focus lost. e.g. user switches to take a call.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) 
    {
        // Focus loss pauses; regaining focus does not resume, which happens only through the pause
        // dialog.
        if (!hasWindowFocus)
            thread.pause();
    }
    /**
     * The view leaves its window when its activity is destroyed: the thread and its game manager
     * stop listening to the process-wide managers, so later events reach only live screens.
     */
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        GarvoRiaScoreloopManager.getInstance().removeGarvoRiaScoreloopManagerEventListner(thread);
        ScoreManager.getInstance().removeScoreEventsListener(thread.m_gameManager);
    }

    /* Callback invoked when the surface dimensions change. */
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height)
    {
        // The thread gets a canvas 200 pixels shorter than the surface; an 800-pixel-high surface
        // gives a height of 600.
        thread.setSurfaceSize(width, height - 200);
    }

    /*
     * Callback invoked when the Surface has been created and is ready to be
     * used.
     */
    public void surfaceCreated(SurfaceHolder holder) 
    {
    	System.out.println("GameView.surfaceCreated");
    	// With a dialog showing, starting is left to that dialog's dismissal.
    	if (m_parentActivity.isDialogDisplayed() == false)
    	{
    		thread.StartGame();
    	}
    }

    /*
     * Callback invoked when the Surface has been destroyed and must no longer
     * be touched. WARNING: after this method returns, the Surface/Canvas must
     * never be touched again!
     */
    public void surfaceDestroyed(SurfaceHolder holder) 
    {
        // we have to tell thread to shut down & wait for it to finish, or else
        // it might touch the Surface after we return and explode
    	System.out.println("GameView.surfaceDestroyed");
        thread.StopGame();
       System.out.println("GameView.surfaceDestroyed before releaseResources");
        System.out.println("GameView.surfaceDestroyed after releaseResources");
        thread.stopThread();
    }

}
