/*
 * Accumulates answer counts, level, total score and two streak counters for a game, and derives an
 * accuracy percentage from the counts. addWrongAnswer and addQuestionAnswered both raise the total
 * answered, but only addQuestionAnswered extends the consecutive streak, and
 * initTotalConsecutiveAnswers resets both streak counters to zero.
 */
package types;

public class StatisticsContainer {
	
	private int m_numOfWrongAnswers;
	private int m_totalQuestionsAnswered;
	private int m_levelAchived;
	private int m_totalConsecutiveHighLevelAnswers;
	private int m_totalConsecutiveAnswers;
	private int m_totalScore;
	
	public int getNumOfWrongAnswers() {
		return m_numOfWrongAnswers;
	}
	
	public int getTotalQuestionsAnswered() {
		return m_totalQuestionsAnswered;
	}
	
	/**
	 * Leaves both streak counters untouched; only initTotalConsecutiveAnswers clears them.
	 */
	public void addWrongAnswer() {
		m_numOfWrongAnswers++;
		m_totalQuestionsAnswered++;
	}
	
	public void addQuestionAnswered() {
		m_totalQuestionsAnswered++;
		m_totalConsecutiveAnswers++;
	}
	
	public void setLevelAchived(int p_levelAchived) {
		this.m_levelAchived = p_levelAchived;
	}
	
	public int getLevelAchived() {
		return m_levelAchived;
	}
	
	/**
	 * Integer division truncates, so 2 correct out of 3 gives 66. Returns 0 when nothing was
	 * answered or when no answer was correct.
	 */
	public int getAccuracyPrecentage() {
		int l_correctAnswers =  m_totalQuestionsAnswered - m_numOfWrongAnswers;
		if(l_correctAnswers!=0 && m_totalQuestionsAnswered!=0){
			return 100 * l_correctAnswers / m_totalQuestionsAnswered;
		}else{
			return 0;
		}		
	}

	public int getTotalScore() {
		return m_totalScore;
	}

	public void setTotalScore(int p_totalScore) {
		this.m_totalScore = p_totalScore;
	}

	/**
	 * Unlike addQuestionAnswered, raises only the high-level streak and not the total answered.
	 */
	public void addHighLevelAnswer() {
		m_totalConsecutiveHighLevelAnswers++;
	}
	
	public void initTotalConsecutiveAnswers() {
		m_totalConsecutiveHighLevelAnswers = 0;
		m_totalConsecutiveAnswers = 0;
	}
	
	public int getTotalConsecutiveHighLevelAnswers() {
		return m_totalConsecutiveHighLevelAnswers;
	}
	
	public int getTotalConsecutiveAnswers() {
		return m_totalConsecutiveAnswers;
	}
}
