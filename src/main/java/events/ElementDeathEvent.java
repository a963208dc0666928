/*
 * Event carrying its source and the list of equations passed in at construction.
 */
package events;

import java.util.EventObject;
import java.util.List;

import types.Equation;

public class ElementDeathEvent extends EventObject{

	private List<Equation> m_deadEquations;
	
	public ElementDeathEvent(Object source,List<Equation> p_deadEquations) {
		super(source);
		// Keeps the caller's list reference, so later changes to that list show through
		// GetDeadEquations.
		m_deadEquations = p_deadEquations;
	}
	
	public List<Equation> GetDeadEquations(){
		return m_deadEquations;
	}

}
