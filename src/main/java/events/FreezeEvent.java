/*
 * Event carrying its source plus one boolean, fixed at construction and read through isStart.
 */
package events;

import java.util.EventObject;

public class FreezeEvent extends EventObject {

	private boolean m_isStart;
	
	public FreezeEvent(Object source, boolean p_isStart) {
		super(source);
		m_isStart = p_isStart;
	}
	
	public boolean isStart() {
		return m_isStart;
	}

}
