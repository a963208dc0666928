/*
 * Event carrying its source and a view name string, returned unchanged by getBackToView; it may be
 * null.
 */
package events;

import java.util.EventObject;

public class TOSAcceptedEvent extends EventObject {

	private String m_backToView;
	
	public TOSAcceptedEvent(Object source, String p_backToView) {
		super(source);
		m_backToView = p_backToView;
	}
	
	public String getBackToView(){
		return m_backToView;
	}

}
