/*
 * Callback that takes any EventObject, so one method receives every event kind passed to it.
 */
package events;

import java.util.EventObject;

public interface IGameEventsListner {
	
	
	public void HandleGameManagerEvents(EventObject p_abstractEvent);
	
	
}
