/*
 * Checks the MD4 class against known input and digest pairs through all four of its constructors
 * and through LicenseChallenge.computeHash. It then checks how NLSPropertiesMsgFile and
 * NLSException turn status codes and keys into text, and that both debug switches toggle. Digests
 * are compared as raw bytes parsed from hex and as the lowercase hex that toString gives.
 */
package com.novell.service.licensing;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HexFormat;
import java.util.Locale;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** MD4 digests, challenge hashes, messages and debug switches. */
class DigestsAndMessagesTest {

	// RFC 1320, appendix A.5
	private static final String[][] MD4_VECTORS = {
			{ "", "31d6cfe0d16ae931b73c59d7e0c089c0" },
			{ "a", "bde52cb31de33e46245e05fbdbd6fb24" },
			{ "abc", "a448017aaf21d8525fc10ae87aa6729d" },
			{ "message digest", "d9130a8164549fe818874806e1c7014b" },
			{ "abcdefghijklmnopqrstuvwxyz", "d79e1c308aa5bbcdeea8ed63df412da9" },
			{ "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789",
					"043f8582f241db351ce627e153e7f0e4" },
			{ "12345678901234567890123456789012345678901234567890123456789012345678901234567890",
					"e33b4ddc9c38f2199c3e7b164fcc0536" } };

	@Test
	void md4MatchesThePublishedVectors() throws Exception {
		for (String[] vector : MD4_VECTORS) {
			String text = vector[0];
			byte[] digest = HexFormat.of().parseHex(vector[1]);
			// A raw Vector of Integer objects, one per char, is the input form that both the
			// Vector constructor and computeHash take. All the inputs are ASCII, so chars and
			// ISO-8859-1 bytes give the same digest.
			Vector bytes = new Vector();
			for (char c : text.toCharArray())
				bytes.addElement(Integer.valueOf(c));

			assertEquals(vector[1], new MD4(text).toString(), text);
			assertArrayEquals(digest, new MD4(text.toCharArray()).toByteArray(), text);
			assertArrayEquals(digest, new MD4(text.getBytes("ISO-8859-1")).toByteArray(), text);
			assertArrayEquals(digest, new MD4(bytes).toByteArray(), text);

			// The challenge has a null product; only computeHash and getMessageDigest are used on
			// it.
			LicenseChallenge challenge = new LicenseChallenge(null, 1, 2, 3, 4, "");
			challenge.computeHash(bytes);
			assertArrayEquals(digest, challenge.getMessageDigest(), text);
		}
		// A null input is refused with an exception rather than hashed as empty.
		assertEquals("The challenge has no data to hash.", assertThrows(NLSException.class,
				() -> new LicenseChallenge(null, 1, 2, 3, 4, "").computeHash(null)).getMessage());
	}

	@Test
	void statusCodesAndKeysGiveTheirTexts() {
		NLSPropertiesMsgFile messages = new NLSPropertiesMsgFile();

		// getErrorMessage appends the code in hexadecimal inside parentheses, as 42 gives "(2a)".
		// An unknown code gives null as its text.
		assertEquals("No licence is available for the product. (c0001006)",
				messages.getErrorMessage(-1073737722));
		// An NLSException built from a code carries only the text, without the hex suffix.
		assertEquals("An argument is not valid.", new NLSException(-1073737714).getMessage());
		assertEquals("null (2a)", messages.getErrorMessage(42));
		assertEquals("The licence server is out of resources.", messages.getMessage(-1073737721));
		// A keyed message fills its arguments into the text; an unknown key comes back as the key
		// itself.
		assertEquals("Installed units: 7", messages.getMessage("LSAPI_INSTALLED_UNITS_TAG",
				new Object[] { Long.valueOf(7) }));
		assertEquals("NoSuchKey", messages.getMessage("NoSuchKey", new Object[] { "x" }));
		assertEquals("The envelope could not be read: (java.io.IOException) disk",
				new NLSException("UnableToConstructNLSEnvelopeException",
						new Object[] { "(java.io.IOException) disk" }).getMessage());
	}

	@Test
	void aBundleIsLoadedForTheGivenLocaleFromThePackage() {
		// PackageMsg exists only in German, beside these classes
		assertEquals("Lizenz", new NLSPropertiesMsgFile(Locale.GERMAN, "PackageMsg", null)
				.getMessage("LICENCE"));
	}

	@Test
	void debugSwitchesTurnOnAndOff() {
		// The two switches are separate, each class reporting its own status, so both are turned
		// on and then both off.
		NLSDebug.debugOn(2);
		LicenseProvider.debugOn();
		assertTrue(NLSDebug.getDebugStatus() && LicenseProvider.getDebugStatus());

		NLSDebug.debugOff();
		LicenseProvider.debugOff();
		assertFalse(NLSDebug.getDebugStatus() || LicenseProvider.getDebugStatus());
	}
}
