/*
 * Four score awards, each pairing an award id with a minimum required score, listed from highest,
 * 50000, down to lowest, 5000.
 */
package types;

public enum ScoreAwardType {
	MathHero("platinumcup",50000
			),
	MegaCruncher("goldmedal",20000),
	MidiCruncher("silvermedal",10000),
	MiniCruncher("bronzemedal",5000);
	
	private final String awardId;
	private final int requiredScore;
	
	private ScoreAwardType(String p_awardId,int p_requiredScore) {
		awardId = p_awardId;
		requiredScore = p_requiredScore;
	}
	
	public String getAwardId() {
		return awardId;
	}

	public int getRequiredScore() {
		return requiredScore;
	}
	
	
}
