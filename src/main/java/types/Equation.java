/*
 * Holds one question with its text, answer, operator, score, state and super power, plus a
 * position computed from elapsed time. refreshTop sets top to speed times the milliseconds since
 * startTime minus the accumulated pause time, and isStrikeHappend reports once top reaches 1. Each
 * instance takes a sequential id from a static counter shared by all instances and subclasses.
 * Strike listeners are kept per instance and called in turn by fireEvent.
 */
package types;

import events.IStrikeHappendListener;
import events.StrikeHappendEvent;

import java.util.ArrayList;
import java.util.List;

public class Equation {

	private ElementState elementState;
	
	private MathOperator mathOperator;

	private String question;

	private int answer;

	private long startTime;

	private long endTime;

	/**
	 * Multiplied by elapsed milliseconds in refreshTop, so it is measured in top units per
	 * millisecond.
	 */
	private double speed;

	private int score;

	private boolean isCorrect;

	private SuperPower superPower;

	/**
	 * Recomputed by refreshTop; a value of 1 or more counts as a strike in isStrikeHappend.
	 */
	private double top;

	private double left;

	/**
	 * Total milliseconds excluded from elapsed time in refreshTop; starts at 0 and only grows
	 * through addPauseDuration unless set directly.
	 */
	private long m_pauseDuration = 0;
	
	private int id;
	
	/**
	 * Shared by every Equation and subclass; each constructor increments it before copying it into
	 * id, so the first id is 1.
	 */
	private static int idCounter;
	
	private List<IStrikeHappendListener> m_listeners;
	
	/**
	 * Leaves question, answer, speed and elementState unset; with speed 0, refreshTop keeps top at
	 * 0, so no strike is reported.
	 */
	public Equation() {
		idCounter++;
		this.id = idCounter;
		isCorrect = false;
		m_listeners = new ArrayList<IStrikeHappendListener>();
		superPower = SuperPower.NONE;
	}
	
	/**
	 * Unlike the no-argument constructor, superPower comes from the caller with no null check, and
	 * elementState stays null.
	 */
	public Equation(String question, int answer, int speed,
			SuperPower superPower) {
		idCounter++;
		this.id = idCounter;
		m_listeners = new ArrayList<IStrikeHappendListener>();
		this.question = question;
		this.answer = answer;
		this.speed = speed;
		this.superPower = superPower;
		isCorrect = false;
	}
	
	
	
	/**
	 * Calls listeners in registration order on the caller's thread; a listener that adds or
	 * removes listeners during the loop makes the ArrayList iterator throw
	 * ConcurrentModificationException.
	 */
	protected void fireEvent(StrikeHappendEvent e) {
        for (IStrikeHappendListener l : m_listeners) {
            l.handleStrikeEvent(e);
        }
    }
    
    public void addStrikeEventListener(IStrikeHappendListener l) {
        // Duplicates, judged by equals, are ignored, so each listener is called at most once per
        // event.
        if (!m_listeners.contains(l)) {
        	m_listeners.add(l);
        }
    }
    
    public void removeStrikeEventListener(IStrikeHappendListener l) {
        // Removing a listener that was never added does nothing.
        if (m_listeners.contains(l)) {
        	m_listeners.remove(l);
        }
    }

	public int getId() {
		return id;
	}
	
	public ElementState getElementState() {
		return elementState;
	}

	public void setElementState(ElementState state) {
		this.elementState = state;
	}

	public MathOperator getMathOperator() {
		return mathOperator;
	}

	public void setMathOperator(MathOperator mathOperator) {
		this.mathOperator = mathOperator;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public int getAnswer() {
		return answer;
	}

	public void setAnswer(int answer) {
		this.answer = answer;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public double getSpeed() {
		return speed;
	}

	public void setSpeed(double p_speed) {
		this.speed = p_speed;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public boolean isCorrect() {
		return isCorrect;
	}

	public void setCorrect(boolean isCorrect) {
		this.isCorrect = isCorrect;
	}

	public SuperPower getSuperPower() {
		return superPower;
	}

	public void setSuperPower(SuperPower superPower) {
		this.superPower = superPower;
	}

	public double getTop() {
		return top;
	}

	public void setTop(double p_value) {
		this.top = p_value;
	}
	
	/**
	 * Adds to the running total instead of replacing it, so several pauses accumulate before
	 * refreshTop subtracts them.
	 */
	public void addPauseDuration(long p_pauseDuration) {
		setPauseDuration(getPauseDuration()+p_pauseDuration);
	}
	
	/**
	 * Example: speed 0.0001, startTime 10000, pause 2000 and current time 22000 give a difference
	 * of 10000 and top 1.0, which counts as a strike. If the current time precedes startTime plus
	 * pauses, top turns negative.
	 */
	public void refreshTop() {
		long  l_currentTime = System.currentTimeMillis();
		long  l_diff = (l_currentTime-(getStartTime()+getPauseDuration()));
	
		// Overwrites any value given through setTop.
		top = speed*l_diff;
	}
	
	public boolean isStrikeHappend() {
		// The threshold is inclusive, so top of exactly 1 counts as a strike.
		return (top>=1);
	}
	
	public long getPauseDuration() {
		return m_pauseDuration;
	}
	
	public void setPauseDuration(long p_pauseDuration) {
		this.m_pauseDuration= p_pauseDuration;
	}

	public double getLeft() {
		return left;
	}

	public void setLeft(double left) {
		this.left = left;
	}
	
	
}
