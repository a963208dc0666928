/*
 * Event carrying its source and a StatisticsContainer, which listeners read through
 * getStatisticsContainer.
 */
package events;

import java.util.EventObject;

import types.StatisticsContainer;

public class GameOverEvent extends EventObject {

	private StatisticsContainer m_statisticsContainer;
	
	public GameOverEvent(Object source,StatisticsContainer p_statisticsContainer) {
		super(source);
		// Holds the caller's container object itself, so later updates to it remain visible here.
		m_statisticsContainer = p_statisticsContainer;
	}
	
	public StatisticsContainer getStatisticsContainer() {
		return m_statisticsContainer;
	}

}
