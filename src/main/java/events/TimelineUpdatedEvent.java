package events;

import java.util.EventObject;

public class TimelineUpdatedEvent extends EventObject {

	private double m_level;
	
	public double getLevel() {
		return m_level;
	}
	
	
	/**
	 * The level is passed through unchanged, with no range check.
	 */
	public TimelineUpdatedEvent(Object source,double p_level) {
		super(source);
		m_level = p_level;
	}

}
