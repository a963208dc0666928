/*
 * Equation subtype adding one mutable boolean flag; the parent's no-argument constructor still
 * assigns it the next id.
 */
package types;

public class ChanceEquation extends Equation {

	private boolean m_isGood;
	
	public ChanceEquation(boolean p_isGood) {
		m_isGood = p_isGood;
	}

	public boolean getIsGood() {
		return m_isGood;
	}

	public void setIsGood(boolean p_isGood) {
		this.m_isGood = p_isGood;
	}
	
	
}
