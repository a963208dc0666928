package com.scoreloop.client.android.core.model;

/**
 * Stand-in for Scoreloop: the player on this device.
 */
public class User {
}
