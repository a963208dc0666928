package com.scoreloop.client.android.core.model;

/**
 * Stand-in for Scoreloop: one submitted result.
 */
public class Score {
	private final Double m_result;

	public Score(Double p_result) {
		m_result = p_result;
	}

	public Double getResult() {
		return m_result;
	}
}
