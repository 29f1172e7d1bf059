/*
 * Stand-in for the network client's session: the session manager, the tree session or a server
 * session, as the settings file read by SessionManagerFactory describes them.
 */
package com.novell.service.session;

import java.util.Enumeration;
import java.util.Vector;

public class Session implements Authenticatable {

	private SessionAttrs attributes;

	private boolean authenticated;

	Session(SessionAttrs attributes, boolean authenticated) {
		this.attributes = attributes;
		this.authenticated = authenticated;
	}

	public String getDomainName() {
		return (String) attributes.getValue("DOMAIN_NAME");
	}

	public SessionAttrs getAttributes() {
		return attributes;
	}

	public boolean isAuthenticated() {
		return authenticated;
	}

	/**
	 * Returns the tree session and the sessions of the attached servers whose attributes match
	 * every attribute given; names match without regard to case.
	 */
	public SessionEnumerator search(SessionAttrs wanted) {
		Vector sessions = new Vector();
		String tree = SessionManagerFactory.setting("tree");
		String user = SessionManagerFactory.setting("user");

		if (tree != null) {
			SessionAttrs attrs = new SessionAttrs();
			attrs.add("SESSION_TYPE", "TREE");
			attrs.add("SESSION_PROVIDER", "NDS");
			attrs.add("DOMAIN_NAME", tree);
			if (user != null)
				attrs.add("USER_NAME", user);
			sessions.addElement(new Session(attrs, user != null));
		}

		String[] attached = SessionManagerFactory.list("attached");
		for (int i = 0; i < attached.length; i++)
			sessions.addElement(getSession(attached[i]));

		Vector found = new Vector();
		for (int i = 0; i < sessions.size(); i++) {
			Session session = (Session) sessions.elementAt(i);
			boolean matches = true;

			for (Enumeration e = wanted.keys(); e.hasMoreElements();) {
				Object name = e.nextElement();
				Object value = session.attributes.getValue((String) name);
				matches &= value != null
						&& value.toString().equalsIgnoreCase(wanted.get(name).toString());
			}
			if (matches)
				found.addElement(session);
		}
		return new SessionEnumerator(found.iterator());
	}

	/**
	 * Attaches to the named server, whether or not the client is attached to it already.
	 */
	public Session getSession(String server) {
		String tree = SessionManagerFactory.setting("tree");
		String distance = SessionManagerFactory.setting(server + ".distance");
		SessionAttrs attrs = new SessionAttrs();

		attrs.add("SESSION_TYPE", "SERVER");
		attrs.add("SESSION_PROVIDER", "NDS");
		if (tree != null)
			attrs.add("DCK_TREE_NAME", tree);
		attrs.add("DOMAIN_NAME", server);
		attrs.add("CONN_DISTANCE", Integer.valueOf(distance == null ? "0" : distance));

		return new Session(attrs, "true".equalsIgnoreCase(SessionManagerFactory
				.setting(server + ".authenticated")));
	}
}
