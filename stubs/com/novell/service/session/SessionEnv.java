/*
 * Stand-in for the network client's session environment: named values, which the stand-in
 * session manager does not need.
 */
package com.novell.service.session;

import java.util.Hashtable;

public class SessionEnv extends Hashtable {
}
