/*
 * Stand-in for the directory's distinguished name value.
 */
package com.novell.service.nds;

public class NdsDistinguishedName {

	private String name;

	public NdsDistinguishedName(String name) {
		this.name = name;
	}

	public String getDistinguishedName() {
		return name;
	}
}
