package events;

public interface ITimelineUpdatedListner {
	
	/**
	 * Called with the new timeline value each time it is updated.
	 */
	public void handleTimelineUpdated(TimelineUpdatedEvent p_event);
	
}
