/*
 * Grants leaderboard awards by comparing a score or an answer streak against the thresholds
 * declared in two award enums. Nothing happens until the terms of service are accepted and
 * achievements have loaded. Each matching award is granted only if it is not achieved yet, so
 * repeated checks with the same values grant nothing new.
 */
package BL;

import com.scoreloop.client.android.ui.ScoreloopManager;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import types.ConsecutiveAnswerAwardType;
import types.ScoreAwardType;

public class AwardsManager
{

	private static AwardsManager m_instance;
	
	/**
	 * Creates the single instance on the first call and returns that same instance afterwards.
	 */
	public static AwardsManager getInstance()
	{
		if (m_instance == null)
		{
			m_instance = new AwardsManager();
		}

		return m_instance;
	}
	
	public void checkForScoreAwards(int p_score)
	{
		if (GarvoRiaScoreloopManager.getInstance().isTermsOfServiceAccepted() && ScoreloopManagerSingleton.get().hasLoadedAchievements())
		{			
			ScoreloopManager l_scoreloopManager = ScoreloopManagerSingleton.get();
			for(ScoreAwardType l_awardtype : ScoreAwardType.values())
			{
				// The comparison is strict: a score equal to the required score does not earn the
				// award.
				if(p_score > l_awardtype.getRequiredScore())
				{
					String l_awardId = l_awardtype.getAwardId();
					if(!l_scoreloopManager.isAwardAchieved(l_awardId))
					{
						l_scoreloopManager.achieveAward(l_awardId, true, true);
					}
				}
			}
		}
	}
	
	public void checkForConsecutiveAnswersAwards(int p_consecutiveAnswers,int p_level)
	{
		if (GarvoRiaScoreloopManager.getInstance().isTermsOfServiceAccepted() && ScoreloopManagerSingleton.get().hasLoadedAchievements())
		{			
			ScoreloopManager l_scoreloopManager = ScoreloopManagerSingleton.get();
			for(ConsecutiveAnswerAwardType l_awardtype : ConsecutiveAnswerAwardType.values())
			{
				// Both limits are inclusive. For example, a streak of 10 at level 5 meets a
				// requirement of 10 answers at level 5.
				if(p_consecutiveAnswers >= l_awardtype.getRequiredConsecutiveAnswers() &&
						p_level >= l_awardtype.getRequiredLevel())
				{
					String l_awardId = l_awardtype.getAwardId();
					if(!l_scoreloopManager.isAwardAchieved(l_awardId))
					{
						l_scoreloopManager.achieveAward(l_awardId, true, true);
					}
				}
			}
		}
	}
}
