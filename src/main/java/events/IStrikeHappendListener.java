/*
 * Callback that Equation.fireEvent invokes on each registered listener with a StrikeHappendEvent.
 */
package events;

public interface IStrikeHappendListener {

	public void handleStrikeEvent(StrikeHappendEvent p_event);
	
}
