package events;

public interface ITimelineUpdatedListner {
	
	/**
	 * Called with the new level each time the timeline advances.
	 */
	public void handleTimelineUpdated(TimelineUpdatedEvent p_event);
	
}
