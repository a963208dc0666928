package com.scoreloop.client.android.core.controller;

import android.os.Handler;
import android.os.Looper;

import com.scoreloop.client.android.ui.ScoreloopManager;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

/**
 * Stand-in for Scoreloop: a request answered later on the main thread, as a server's answer
 * would be, from the data that the local manager keeps.
 */
public abstract class RequestController {
	private final RequestControllerObserver m_observer;

	protected RequestController(RequestControllerObserver p_observer) {
		m_observer = p_observer;
	}

	protected ScoreloopManager getManager() {
		return ScoreloopManagerSingleton.get();
	}

	protected void answer() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				m_observer.requestControllerDidReceiveResponse(RequestController.this);
			}
		});
	}
}
