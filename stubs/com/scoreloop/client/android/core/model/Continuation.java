package com.scoreloop.client.android.core.model;

/**
 * Stand-in for Scoreloop: receives the answer of a request, or the error that ended it.
 */
public interface Continuation<T> {
	void withValue(T p_value, Exception p_error);
}
