/*
 * Raises a fractional level by 0.25 at most once per second and tells listeners the new value.
 * updateTimeLine has no timer of its own and must be called repeatedly. It does nothing until 1000
 * ms have passed since construction or the last advance.
 */
package BL;

import events.ITimelineUpdatedListner;
import events.TimelineUpdatedEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Timeline {

	private final long UPDATE_INTERVAL = 1000;//1 second
	private final double ADVANCE_VALUE = 0.25;
	private  double m_level = 0.0;
	private List<ITimelineUpdatedListner> m_listenerList = new ArrayList<ITimelineUpdatedListner>();
	private long m_lastFired = System.currentTimeMillis();

	private void fireEvent(TimelineUpdatedEvent e) {
		Iterator<ITimelineUpdatedListner> iterator = m_listenerList.iterator();
		
		while (iterator.hasNext()) {
			iterator.next().handleTimelineUpdated(e);
		}
	}

	void addTimelineUpdatedListner(ITimelineUpdatedListner l) {
		m_listenerList.add(l);
	}

	void removeTimelineUpdatedListner(ITimelineUpdatedListner l) {
		m_listenerList.remove(l);
	}
	
	void setLevel(int p_level) {
		m_level = p_level;
	}

	public void updateTimeLine(){
		
		if((System.currentTimeMillis() - m_lastFired) >= UPDATE_INTERVAL){
			try{
					// Starting from setLevel(2), four advances give 2.25, 2.5, 2.75 and 3.0. If a
					// listener throws, m_lastFired stays unchanged, so the next call advances
					// again.
					m_level += ADVANCE_VALUE;

					fireEvent(new TimelineUpdatedEvent(this, m_level));
					m_lastFired = System.currentTimeMillis();
			
			}catch (Exception e){				
				e.printStackTrace();
			}			
		}
		
	}
}
