/*
 * Four awards, each pairing an award id with a required consecutive-answer count and a minimum
 * level taken from Levels.
 */
package types;

public enum ConsecutiveAnswerAwardType {
	/**
	 * MathPower needs 100 answers like Enlightened but at ADVANCED, 75, rather than BEGGINER, 0.
	 */
	MathPower("mathpower",100,Levels.ADVANCED
			),
	Legendary("legendarybadge",300,Levels.BEGGINER),
	Epic("epicbadge",200,Levels.BEGGINER),
	Enlightened("enlightenedbadge",100,Levels.BEGGINER);
	
	private final String awardId ;
	private final int requiredConsecutiveAnswers;
	/**
	 * Copied from Levels when the enum initializes, so later reassignments of those non-final
	 * fields are not seen.
	 */
	private final int requiredLevel;
	
	private ConsecutiveAnswerAwardType(String p_awardId, int p_requiredConsecutiveAnswers,int p_requiredLevel) {
		awardId = p_awardId;
		requiredConsecutiveAnswers = p_requiredConsecutiveAnswers;
		requiredLevel = p_requiredLevel;
	}
	public String getAwardId() {
		return awardId;
	}
	public int getRequiredConsecutiveAnswers() {
		return requiredConsecutiveAnswers;
	}
	public int getRequiredLevel() {
		return requiredLevel;
	}
	
	
	

}
