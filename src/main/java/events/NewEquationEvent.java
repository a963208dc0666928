/*
 * Event carrying its source and one Equation, stored at construction and returned unchanged by
 * getEquation.
 */
package events;

import java.util.EventObject;

import types.Equation;

public class NewEquationEvent extends EventObject {
	
	private Equation m_equation;
	
	public NewEquationEvent(Object p_source, Equation p_equation) {
		super(p_source);
		m_equation = p_equation;
	}
	
	public Equation getEquation() {
		return m_equation;
	}
}
