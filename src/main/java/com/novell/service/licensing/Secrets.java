/*
 * Keeps the given array itself, uncopied, in a public field.
 */
package com.novell.service.licensing;

/**
 * The value of the secrets tag: four 32-bit secrets.
 */
public class Secrets
{
	public int[] secrets;

	public Secrets( int[] secrets )
	{
		this.secrets = secrets;
	}
}
