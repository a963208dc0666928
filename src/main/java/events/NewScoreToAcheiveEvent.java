/*
 * Event carrying its source and a single int score target, fixed at construction and read through
 * getNewScoreToAceive.
 */
package events;

import java.util.EventObject;

public class NewScoreToAcheiveEvent extends EventObject {

	private int m_newScoreToAceive;
	
	public NewScoreToAcheiveEvent(Object source, int p_newScoreToAceive) {
		super(source);
		m_newScoreToAceive = p_newScoreToAceive;
	}
	
	public int getNewScoreToAceive(){
		return m_newScoreToAceive;
	}

}
