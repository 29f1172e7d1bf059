/*
 * Stand-in for the network client's session manager factory. The client, the directory and the
 * servers that the stand-ins describe are read from one properties file, named by the system
 * property jncp.settings (see stubs/sample.properties); without it there is no client.
 */
package com.novell.service.session;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;

public class SessionManagerFactory {

	public static Session getSessionManager(SessionEnv env) {
		return new Session(new SessionAttrs(), true);
	}

	/**
	 * Returns the value of a setting, its name matched without regard to case, or null.
	 */
	public static String setting(String name) {
		Properties settings = new Properties();
		String file = System.getProperty("jncp.settings");

		if (file != null) {
			try (FileInputStream in = new FileInputStream(file)) {
				settings.load(in);
			} catch (IOException e) {
			}
		}
		for (Iterator i = settings.stringPropertyNames().iterator(); i.hasNext();) {
			String key = (String) i.next();
			if (key.equalsIgnoreCase(name))
				return settings.getProperty(key).trim();
		}
		return null;
	}

	/**
	 * Returns the comma-separated values of a setting.
	 */
	public static String[] list(String name) {
		String value = setting(name);

		if (value == null || value.length() == 0)
			return new String[0];
		return value.split("\\s*,\\s*");
	}
}
