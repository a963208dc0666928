package events;

import java.util.EventObject;

public class TimelineUpdatedEvent extends EventObject {

	private double m_timelinePrecentege;
	
	public double getTimelinePrecentege() {
		return m_timelinePrecentege;
	}
	
	
	/**
	 * The timeline value is passed through unchanged, with no range check.
	 */
	public TimelineUpdatedEvent(Object source,double p_timelinePrecentege) {
		super(source);
		m_timelinePrecentege = p_timelinePrecentege;
	}

}
