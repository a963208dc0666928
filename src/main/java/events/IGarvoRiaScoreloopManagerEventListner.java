/*
 * Callback receiving manager events typed only as EventObject, leaving the concrete kind for the
 * implementer.
 */
package events;

import java.util.EventObject;

public interface IGarvoRiaScoreloopManagerEventListner {
	
	public void HandleGarvoRiaScoreloopManagerEvents(EventObject p_abstractEvent);
	
}
