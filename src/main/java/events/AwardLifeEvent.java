/*
 * Carries only its source, signalling an award with no payload.
 */
package events;

import java.util.EventObject;

public class AwardLifeEvent extends EventObject {

	public AwardLifeEvent(Object source) {
		super(source);
	}
	
}
