/*
 * Signal event carrying only its source, with no score value attached.
 */
package events;

import java.util.EventObject;

public class NewBestScoreEvent extends EventObject {

	public NewBestScoreEvent(Object source) {
		super(source);
	}
	
}
