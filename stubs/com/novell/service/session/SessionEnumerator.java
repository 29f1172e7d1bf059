/*
 * Stand-in for the network client's enumeration of the sessions that a search found.
 */
package com.novell.service.session;

import java.util.Iterator;

public class SessionEnumerator {

	private Iterator sessions;

	SessionEnumerator(Iterator sessions) {
		this.sessions = sessions;
	}

	public boolean hasMoreElements() {
		return sessions.hasNext();
	}

	public Session next() {
		return (Session) sessions.next();
	}
}
