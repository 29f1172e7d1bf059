/*
 * Stand-in for the network client's exception: the client has no such value.
 */
package com.novell.service.jncp;

public class NSIException extends Exception {
}
