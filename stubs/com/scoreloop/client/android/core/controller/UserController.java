package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.User;

/**
 * Stand-in for Scoreloop: loads the local user.
 */
public class UserController extends RequestController {
	private User m_user;

	public UserController(RequestControllerObserver p_observer) {
		super(p_observer);
	}

	public void loadUser() {
		m_user = getManager().getUser();
		answer();
	}

	public User getUser() {
		return m_user;
	}
}
