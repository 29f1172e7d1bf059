/*
 * Stand-in for the network client's Authenticatable: whether a session's connection is
 * authenticated.
 */
package com.novell.service.session;

public interface Authenticatable {

	boolean isAuthenticated();
}
