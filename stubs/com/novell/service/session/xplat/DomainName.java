/*
 * Stand-in for the network client's domain name helper.
 */
package com.novell.service.session.xplat;

public class DomainName {

	/**
	 * Returns the name without surrounding blanks and leading or trailing dots.
	 */
	public static String strip(String name) {
		String s = name.trim();
		int begin = 0;
		int end = s.length();

		while (begin < end && s.charAt(begin) == '.')
			begin++;
		while (end > begin && s.charAt(end - 1) == '.')
			end--;
		return s.substring(begin, end);
	}
}
