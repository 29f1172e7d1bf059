package com.novell.service.licensing;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * The NLSPropertiesMsgFile class is used to reading in NLS messages from
 * property files and report them to the user. Property files are simple text
 * file where naming key values, or arguments, are associated with some message.
 */
public class NLSPropertiesMsgFile implements NLSConstants {

	/**
	 * default resource bundle
	 */
	protected static ResourceBundle defaultResourceBundle = null;

	/**
	 * default locale
	 */
	protected static Locale defaultLocale = null;

	protected ResourceBundle resourceBundle;

	protected Locale locale;

	protected boolean usesProperties = false;

	protected Properties props;

	protected String rootName;

	protected boolean createFlag;

	/**
	 * Maps integer status codes to message keys. A code not listed here looks up a null key and so
	 * gets a null message.
	 */
	private static Hashtable msg = new Hashtable();

	protected static final String DEFAULT_PROP_FILE = "NLSMsg";

	/* Map status codes to the message keys used for displays */
	static {
		msg.put(new Integer(-1), "LS_FAILURE");
		msg.put(new Integer(0), "LS_SUCCCESS");
		msg.put(new Integer(-1073737727), "LS_BAD_HANDLE");
		msg.put(new Integer(-1073737726), "LS_INSUFFICIENT_UNITS");
		msg.put(new Integer(-1073737725), "LS_SYSTEM_UNAVAILABLE");
		msg.put(new Integer(-1073737724), "LS_LICENSE_TERMINATED");
		msg.put(new Integer(-1073737723),
				"LS_AUTHORIZATION_UNAVAILABLE");
		msg.put(new Integer(-1073737722), "LS_LICENSE_UNAVAILABLE");
		msg.put(new Integer(-1073737721),
				"LS_RESOURCES_UNAVAILABLE");
		msg.put(new Integer(-1073737720), "LS_NETWORK_UNAVAILABLE");
		msg.put(new Integer(-2147479543), "LS_TEXT_UNAVAILABLE");
		msg.put(new Integer(-1073737718), "LS_UNKNOWN_STATUS");
		msg.put(new Integer(-1073737717), "LS_BAD_INDEX");
		msg.put(new Integer(-2147479540), "LS_LICENSE_EXPIRED");
		msg.put(new Integer(-1073737715), "LS_BUFFER_TOO_SMALL");
		msg.put(new Integer(-1073737714), "LS_BAD_ARG");
		msg.put(new Integer(-2147467263), "NLS_TOO_MANY_UNITS");
		msg.put(new Integer(-1073725438), "NLS_ALREADY_INSTALLED");
	}

	public NLSPropertiesMsgFile() {
		// The first instance loads the default bundle and later instances share it. If that load
		// finds nothing, the shared bundle stays null and each new instance tries again.
		checkAndInitializeDefaultProperties(this);
	}

	/**
	 * Constructs an NLSPropertiesMsgFile object using a property file with
	 * messages in the system default locale
	 * 
	 * @param resourceName
	 *            name of properties file
	 */
	public NLSPropertiesMsgFile(String resourceName) {
		// Initialize the message file using the default locale
		locale = Locale.getDefault();
		loadMsgFile(locale, resourceName, null);
	}

	/**
	 * Constructs an NLSPropertiesMsgFile object using a property file with
	 * messages in a specified locale
	 * 
	 * @param locale
	 *            Locale object
	 * @param resourceName
	 *            name of properties file
	 * @param version
	 */
	public NLSPropertiesMsgFile(Locale locale, String resourceName,
			String version) {
		this.locale = locale;
		loadMsgFile(locale, resourceName, version);
	}

	/**
	 * Returns a specific message from the resource bundle.
	 * 
	 * @param messageName
	 *            name of the message.
	 */
	synchronized public String getMessage(String messageName) {
		String message = null;

		// A null key gives null, not a fallback.
		if (messageName == null) {
			return null;
		}

		try {
			if (usesProperties) {
				message = props.getProperty(messageName);
			} else {
				if (resourceBundle == null) {
					return messageName;
				}
				message = resourceBundle.getString(messageName);
			}
		} catch (MissingResourceException e) {
		}

		// Without a bundle, or with a missing key, the key itself is returned. Callers rely on
		// getting back that same String object.
		if (message == null) {
			return messageName;
		} else {
			return message;
		}
	}

	/**
	 * Returns a formatted message from the resource bundle.
	 * 
	 * @param messageName
	 *            name of the message
	 * @param params
	 *            an array of arguments representing the formatted string
	 */
	public String getMessage(String messageName, Object params[]) {
		String m = getMessage(messageName);
		// Identity comparison detects the fallback in getMessage(String), which returns the key
		// object itself. An unknown key is therefore returned without MessageFormat processing.
		return (m == messageName ? messageName : formatString(m, params));
	}

	/**
	 * Returns a simple error message.
	 * 
	 * @param NLSCode
	 *            Integer of the message
	 */
	public String getMessage(int NLSCode) {
		return getMessage((String) msg.get(new Integer(NLSCode)));
	}

	/**
	 * Returns a simple error message with an identity string.
	 * 
	 * @param NLSCode
	 *            Integer of the error
	 */
	public String getErrorMessage(int NLSCode) {
		// Unknown codes give "null" followed by the hex code. Negative codes print in two's
		// complement, so -1 gives "(ffffffff)".
		return (getMessage((String) msg.get(new Integer(NLSCode)))
				+ " (" + Integer.toHexString(NLSCode) + ")");
	}

	/**
	 * Formats a String and returns the String with parameters substituted.
	 * 
	 * @param msg
	 *            Text message to be inserted into the format string
	 * @param parameters
	 *            an array of arguments representing the formatted string
	 */
	public static String formatString(String msg, Object parameters[]) {
		// MessageFormat treats single quotes as escapes and {n} as placeholders, so a literal
		// apostrophe in a message must be written as two.
		return MessageFormat.format(msg, parameters);
	}

	/**
	 * Loads a message file into the object
	 * 
	 * @param locale
	 *            Locale of the message file
	 * @param resourceName
	 *            Name of the resource file
	 * @param version
	 */
	private synchronized void loadMsgFile(Locale locale,
			String resourceName, String version) {
		if (version != null) {
			// The version is appended directly: "NLSMsg" with version "2" gives "NLSMsg2".
			rootName = resourceName + version;
		} else {
			rootName = resourceName;
		}

		// Try file name first

		try {
			// Three bundle names are tried in order. If all are missing, resourceBundle keeps its
			// previous value, which is null for a new instance.
			resourceBundle = ResourceBundle.getBundle("..\\data\\" + rootName,
					locale);
		} catch (MissingResourceException e) {

			try {
				resourceBundle = ResourceBundle.getBundle(rootName, locale);
			} catch (MissingResourceException e1) {

				try {
					resourceBundle = ResourceBundle.getBundle(
							"com.novell.service.licensing." + rootName, locale);
				} catch (MissingResourceException e2) {
				}
			}
		}
	}

	/**
	 * Initializes the default properties file if necessary.
	 */
	private static synchronized void checkAndInitializeDefaultProperties(
			NLSPropertiesMsgFile nlspmf) {
		// The static lock ensures only one thread performs the first load of the shared default
		// bundle.
		if (defaultResourceBundle == null) {
			nlspmf.locale = Locale.getDefault();
			String rootName = NLSPropertiesMsgFile.DEFAULT_PROP_FILE;
			nlspmf.loadMsgFile(nlspmf.locale, rootName, null);
			defaultResourceBundle = nlspmf.resourceBundle;
			defaultLocale = nlspmf.locale;
		} else {
			nlspmf.resourceBundle = defaultResourceBundle;
			nlspmf.locale = defaultLocale;
		}
	}
}
