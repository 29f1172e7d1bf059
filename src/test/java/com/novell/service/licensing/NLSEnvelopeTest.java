/*
 * Builds an envelope of two certificates, writes it to bytes and to a file, and checks that both
 * read back valid with the same entries. Another test shows that empty, unreadable or incomplete
 * envelopes give no data or are rejected. Entries come from getCertificates as a Vector whose
 * elements are cast to EnvelopeCertificate, and their certificate bytes can be parsed again as
 * NLSCertificate.
 */
package com.novell.service.licensing;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Envelopes read, built and written without a server. */
class NLSEnvelopeTest {

	@Test
	void anEnvelopeOfTwoCertificatesIsWrittenAndReadBack(@TempDir Path dir) throws Exception {
		NLSEnvelope envelope = new NLSEnvelope("Widget licences", "S-1");
		envelope.addCertificate(NLSCertificateTest.certificate());
		// This constructor puts its first value in the publisher field, so the entry reads back
		// with Gadget as its publisher.
		envelope.addCertificate(new NLSCertificate("Gadget", "2.0", "Acme", "LIC-2", 5));
		byte[] data = envelope.getEnvelopeData();
		Path file = dir.resolve("widget.nlf");
		Files.write(file, data);

		for (NLSEnvelope read : new NLSEnvelope[] { new NLSEnvelope(data),
				new NLSEnvelope(file.toString()) }) {
			assertTrue(read.isValid());
			// strings keep their terminating zero when read back
			assertEquals("S-1\0", read.getSerialNumber());
			assertEquals(2, read.getTotalCertificates());
			NLSEnvelope.EnvelopeCertificate second =
					(NLSEnvelope.EnvelopeCertificate) read.getCertificates().elementAt(1);
			assertEquals("Gadget\0", second.getPublisher());
			// A certificate added as an NLSCertificate reads back with entry type 1.
			assertEquals(1, second.getCertificateType());
			assertArrayEquals(((NLSEnvelope.EnvelopeCertificate) envelope.getCertificates()
					.elementAt(1)).getCertificateData(), second.getCertificateData());
			assertEquals("LIC-2", new NLSCertificate(second.getCertificateData()).getLicenseID());

			String text = read.toString();
			// The terminating zeros also appear in the text, just before each line end.
			assertTrue(text.startsWith("Description: Widget licences\0\r\nSerial Number: S-1\0\r\n"), text);
			assertTrue(text.contains("  Certificate 1:\r\npublisher: Acme\0\r\n"), text);
			assertTrue(text.contains("  Certificate 2:\r\npublisher: Gadget\0\r\n"), text);
		}
	}

	@Test
	void invalidEnvelopesAndEntriesAreNotWritten(@TempDir Path dir) throws Exception {
		// An envelope made with no values gives null data.
		assertNull(new NLSEnvelope().getEnvelopeData());
		assertFalse(new NLSEnvelope("no envelope".getBytes()).isValid());
		assertFalse(NLSEnvelope.isValid(new byte[0]));

		NLSEnvelope envelope = new NLSEnvelope("Private data", "S-2");
		// Raw bytes are accepted as an entry, but the envelope gives no data until that entry
		// names a publisher, product and version.
		NLSEnvelope.EnvelopeCertificate entry = envelope.addCertificate(new byte[] { 1, 2, 3 });
		assertEquals("(invalid)", entry.toString());
		assertNull(envelope.getEnvelopeData());
		entry.setPublisher("Acme");
		entry.setProduct("Widget");
		entry.setVersion("1.0");
		// The data is read straight back to show it now holds the one entry.
		assertEquals(1, new NLSEnvelope(envelope.getEnvelopeData()).getTotalCertificates());

		NLSCertificate incomplete = NLSCertificateTest.certificate();
		incomplete.removeTag(Tags.LSAPI_VERSION_TAG);
		// A certificate missing its version is refused when added, unlike the raw bytes above.
		assertEquals("The certificate is not a valid licence certificate.", assertThrows(
				NLSException.class, () -> envelope.addCertificate(incomplete)).getMessage());
		// A directory path is rejected as not naming a file.
		assertEquals("The file name does not name a file.", assertThrows(NLSException.class,
				() -> new NLSEnvelope(dir.toString())).getMessage());
	}
}
