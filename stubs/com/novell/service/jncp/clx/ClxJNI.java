/*
 * Stand-in for the network client's native calls: the preferred tree and the default name
 * context come from the settings "tree" and "context" (see SessionManagerFactory).
 */
package com.novell.service.jncp.clx;

import com.novell.service.jncp.NSIException;
import com.novell.service.session.SessionManagerFactory;

public class ClxJNI {

	public static void NWCGetPrefDsTreeName(StringBuffer treeName) throws NSIException {
		fill(treeName, "tree");
	}

	public static void NWCGetDefNameContext(StringBuffer context) throws NSIException {
		fill(context, "context");
	}

	private static void fill(StringBuffer buffer, String setting) throws NSIException {
		String value = SessionManagerFactory.setting(setting);

		if (value == null)
			throw new NSIException();
		buffer.append(value);
	}
}
