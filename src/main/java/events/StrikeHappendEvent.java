/*
 * Payload-free event that Equation.fireEvent passes to each registered strike listener.
 */
package events;

import java.util.EventObject;

public class StrikeHappendEvent extends EventObject {
	
	public StrikeHappendEvent(Object p_source) {
		super(p_source);
	}
}
