/*
 * Event carrying two ints fixed at construction, the addition and the total, read back separately;
 * nothing here checks that they agree.
 */
package events;

import java.util.EventObject;

public class ScoreUpdatedEvent extends EventObject {

	private int m_scoreAddition;
	private int m_totalScore;
	
	public ScoreUpdatedEvent(Object source,int p_scoreAddition,int p_totalScore) {
		super(source);
		m_scoreAddition = p_scoreAddition;
		m_totalScore = p_totalScore;
	}
	
	public int GetScoreAddition() {
		return m_scoreAddition;
	}
	
	public int GetTotalScore() {
		return m_totalScore;
	}

}
