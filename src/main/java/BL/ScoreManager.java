/*
 * Keeps the running game score and works out the online score the player should aim for next. When
 * terms are accepted, creating the single instance starts a chain of Scoreloop requests.
 * Achievements load first, then the user, then the user's ranking in game mode 0, which sets
 * m_bestHighScore. Next come the global scores around the user, from which initAboveUserScore
 * picks the target and announces it. Each step starts only from the previous controller's success
 * callback, and any failure is logged and ends the chain. During play, increaseScore and
 * decreaseScore move m_score, and resetScore folds a finished game into the best score and the
 * target.
 */
package BL;

import android.util.Log;

import com.scoreloop.client.android.core.controller.RankingController;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;
import com.scoreloop.client.android.core.controller.ScoresController;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.model.Continuation;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.SearchList;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import events.IGameEventsListner;
import events.NewScoreToAcheiveEvent;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

public class ScoreManager {
	private final static String TAG = "ScoreManager";
	private final int SCORE_INCREASE_VALUE = 10;
	private final int SCORE_DECREASE_VALUE = -5;
	private int m_score = 0;
	private static ScoreManager m_instance = null;
	private List<IGameEventsListner> m_listenerList = new ArrayList<IGameEventsListner>();

	RankingController m_rankingController;
	ScoresController m_scoresController;
	UserController m_userController;
	
	private ScoreManager(){
		m_rankingController = new RankingController(new RequestControllerObserver() {

			@Override
			public void requestControllerDidReceiveResponse(RequestController arg0) {
					initUserBestScore();
			}

			@Override
			public void requestControllerDidFail(RequestController arg0,
					Exception e) {
				Log.e(TAG, e.getMessage(), e);
			}
		});

		m_scoresController = new ScoresController(new RequestControllerObserver() {

			@Override
			public void requestControllerDidReceiveResponse(RequestController controller){
				initAboveUserScore();				
			}

			@Override
			public void requestControllerDidFail(RequestController controller, Exception exception){
				Log.e(TAG, exception.getMessage(), exception);
			}
		});
		
		 m_userController = new UserController(new RequestControllerObserver() {

				@Override
				public void requestControllerDidFail(RequestController arg0,
						Exception error) {
					Log.e(TAG, error.getMessage(), error);
				}

				@Override
				public void requestControllerDidReceiveResponse(RequestController arg0) {
					requestUserBestScore();
				}
			});
		 
		 
		// Without accepted terms nothing is requested, so m_bestHighScore stays -1 and the target
		// stays 0.
		if (GarvoRiaScoreloopManager.getInstance().isTermsOfServiceAccepted()) {
			ScoreloopManagerSingleton.get().loadAchievements(
					new Continuation<Boolean>() {
						@Override
						public void withValue(Boolean value, Exception error) {
							if (value != null) {
								if (value) {
									m_userController.loadUser();									
								}
							}
						}
					});
		}
	}
	
	public static ScoreManager getInstance() {
		if (m_instance == null) {
			m_instance = new ScoreManager();
		}

		return m_instance;
	}

	protected void fireEvent(EventObject e) {
		Iterator<IGameEventsListner> iterator = m_listenerList.iterator();
		while (iterator.hasNext()) {
			iterator.next().HandleGameManagerEvents(e);
		}
	}

	public void addScoreEventsListener(IGameEventsListner l) {
		m_listenerList.add(l);
	}

	public void removeScoreEventsListener(IGameEventsListner l) {
		m_listenerList.remove(l);
	}

	// initialize the score to achive, score 1 above user
	protected void initAboveUserScore() {
		// The target is zeroed directly, with no event, before the range is examined. With a range
		// length of 0 or 1 it stays 0.
		int l_length = m_scoresController.getRangeLength();
		m_scoreToAchive = 0;

		if (l_length > 1) {
			List<Score>l_scores = m_scoresController.getScores();

			// Finds the user's entry by matching the best score and takes the entry just before it
			// in the list. For example, with results 500, 420, 300 and a best of 420, the match is
			// at index 1 and the target becomes 500. A match at index 0 uses its own score. Each
			// match calls setScoreToAchive, so with equal scores the last one wins.
			for (int i = 0; i < l_scores.size(); i++) {
				if (l_scores.get(i).getResult() == m_bestHighScore) {
					double l_score;
					if (i > 0) {
						l_score = l_scores.get(i - 1).getResult();
					} else {
						l_score = l_scores.get(i).getResult();
					}
					setScoreToAchive((int) l_score);
				}
			}
		}
	}

	public static final int SCORE_TO_ACHIEVE_NOT_INITIALIZED = -1000000;
	private int m_scoreToAchive;
	/**
	 * -1 means the best score is not loaded yet; while it is -1, isNewBestScore returns false and
	 * requestUserNearScores sends nothing.
	 */
	double m_bestHighScore = -1;

	private void requestUserBestScore() {
		User l_sessionUser = m_userController.getUser();
		m_rankingController.loadRankingForUserInGameMode(l_sessionUser, 0);
	}

	public void requestUserNearScores() {
      if (m_bestHighScore != -1)
      {
        // Get the global score SearchList
        SearchList l_searchList = SearchList.getGlobalScoreSearchList();
        m_scoresController.setSearchList(l_searchList);

        // load scores near the logged in player
        User l_sessionUser = m_userController.getUser();
        m_scoresController.loadRangeForUser(l_sessionUser);
      }
	}

	private void initUserBestScore() {
		// get user best score
		m_bestHighScore = m_rankingController.getRanking().getScore().getResult();

		// get scores nearest the user
		requestUserNearScores();
	}

	public int increaseScore(int p_level) {
		// The gain grows with the level: at level 3 it is 10 + 3 = 13. Score awards are checked
		// against the new total.
		int l_addValue = SCORE_INCREASE_VALUE + p_level;
		
		m_score += l_addValue;
		AwardsManager.getInstance().checkForScoreAwards(m_score);

		return l_addValue;
	}

	public int decreaseScore(int p_level) {
		// The penalty also grows with the level: at level 3 it is -5 - 3 = -8. m_score may drop
		// below zero, and no awards are checked here.
		int l_decValue = SCORE_DECREASE_VALUE - p_level;
		m_score =  m_score +  l_decValue ;
		
		return l_decValue;
	}
	
	public int getScore() {
		return m_score;
	}

	public void resetScore() {
		// A beaten best becomes the new best and raises the target if it passes it. With best 400,
		// target 450 and score 480, both become 480 and an event fires. The score is zeroed in
		// every case.
		if (isNewBestScore()) {
			m_bestHighScore = m_score;
			if (m_bestHighScore > getScoreToAcheive()) {
				setScoreToAchive((int) m_bestHighScore);
			}
		}
		
		m_score = 0;
	}

	public boolean isNewBestScore() {
		if (m_bestHighScore != -1) {
			if (m_score > m_bestHighScore) {
				return true;
			}
		}
		
		return false;
	}
	
	public void setBestHighScore(int p_bestScore){
		m_bestHighScore = p_bestScore;
	}

	public int getScoreToAcheive() {
		return m_scoreToAchive;
	}

	public void setScoreToAchive(int p_scoreToAchive) {
		this.m_scoreToAchive = p_scoreToAchive;
		// Every change notifies the listeners, and unlike GarvoRiaScoreloopManager this list is
		// kept after dispatch.
		fireEvent(new NewScoreToAcheiveEvent(this,p_scoreToAchive));
	}

}
