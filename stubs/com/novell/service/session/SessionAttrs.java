/*
 * Stand-in for the network client's session attributes: named values.
 */
package com.novell.service.session;

import java.util.Hashtable;

public class SessionAttrs extends Hashtable {

	public void add(String name, Object value) {
		put(name, value);
	}

	public Object getValue(String name) {
		return get(name);
	}
}
