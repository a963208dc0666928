/*
 * Feeds answer results into a StatisticsContainer and asks AwardsManager to check for streak
 * awards after each correct answer.
 */
package BL;

import types.Levels;
import types.StatisticsContainer;

public class StatisticsManager {
	private StatisticsContainer m_statisticsContainer;
	
	public StatisticsManager()
	{
		m_statisticsContainer = new StatisticsContainer();
	}

	public StatisticsContainer getStatisticsContainer()
	{
		return m_statisticsContainer;
	}
	
	public void addWrongAnswer()
	{
		m_statisticsContainer.addWrongAnswer();
		m_statisticsContainer.initTotalConsecutiveAnswers();
	}
	
	public void addQuestionAnswered(int p_level)
	{
		int l_consecutiveAnswers;
		m_statisticsContainer.addQuestionAnswered();
		l_consecutiveAnswers = m_statisticsContainer.getTotalConsecutiveAnswers();
		AwardsManager.getInstance().checkForConsecutiveAnswersAwards(l_consecutiveAnswers,p_level);

		// Answers above Levels.ADVANCED are checked twice at the same level, first with the
		// overall streak and then with the separate high-level streak.
		if( p_level > Levels.ADVANCED)
		{
			m_statisticsContainer.addHighLevelAnswer();
			l_consecutiveAnswers = m_statisticsContainer.getTotalConsecutiveHighLevelAnswers();
			AwardsManager.getInstance().checkForConsecutiveAnswersAwards(l_consecutiveAnswers ,p_level);
		}
	}
	
	public void setLevelAchived(int p_levelAchived)
	{
		m_statisticsContainer.setLevelAchived(p_levelAchived);
	}

	public void setTotalScore(int p_totalScore)
	{
		m_statisticsContainer.setTotalScore(p_totalScore);
	}	

	public void init()
	{
		// Replaces the container and so discards all counts. Callers still holding the object from
		// getStatisticsContainer keep seeing the old one.
		m_statisticsContainer = new StatisticsContainer();
	}	
}
