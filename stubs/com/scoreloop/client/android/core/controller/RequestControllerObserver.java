package com.scoreloop.client.android.core.controller;

/**
 * Stand-in for Scoreloop: told when a controller's request is answered or fails.
 */
public interface RequestControllerObserver {
	void requestControllerDidReceiveResponse(RequestController p_controller);

	void requestControllerDidFail(RequestController p_controller, Exception p_exception);
}
