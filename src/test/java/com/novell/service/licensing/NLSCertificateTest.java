/*
 * Builds a certificate tag by tag, writes it to bytes and to a file, and checks that reading
 * either back gives the same twelve tags. Further tests cover the text form, the five-value
 * constructor, rejection of incomplete or unreadable data, and the bytes of a compound search
 * filter. The class implements Tags so tag ids can be named without a prefix, and certificate() is
 * shared with the envelope and licence tests.
 */
package com.novell.service.licensing;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Certificates read, built and written without a server. */
class NLSCertificateTest implements Tags {

	/**
	 * Start date in seconds; the text check multiplies it by 1000 because Date takes milliseconds.
	 */
	private static final long START = 1700000000L;

	/**
	 * Sets twelve tags covering every value kind used here: strings, Long numbers, a Secrets and a
	 * byte array. assertSameTags counts on exactly this number.
	 */
	static NLSCertificate certificate() throws NLSException {
		NLSCertificate certificate = new NLSCertificate();
		certificate.addTag(LSAPI_PUBLISHER_TAG, "Acme");
		certificate.addTag(LSAPI_PRODUCT_TAG, "Widget");
		certificate.addTag(LSAPI_VERSION_TAG, "1.0");
		certificate.addTag(LSAPI_LICENSE_ID_TAG, "LIC-1");
		certificate.addTag(LSAPI_INSTALLED_UNITS_TAG, Long.valueOf(25));
		certificate.addTag(LSAPI_START_DATE_TAG, Long.valueOf(START));
		certificate.addTag(LSAPI_ASSIGN_REQUIRED_TAG, Long.valueOf(1));
		// The fourth secret, -1, prints in toString as the unsigned value 0xFFFFFFFF formatted for
		// the default locale.
		certificate.addTag(LSAPI_SECRETS_TAG, new Secrets(new int[] { 1, 2, 3, -1 }));
		certificate.addTag(NLS_OWNER, "ADMIN.SALES.ACME");
		certificate.addTag(NLS_LINKED_PRODUCT_NAME, "Gadget");
		certificate.addTag(NLS_LIC_MAX_UNITS_INSTALLED, Long.valueOf(99));
		certificate.addTag(NLS_VENDOR_SPECIFIC_INFO, new byte[] { 9, 8, 7 });
		return certificate;
	}

	private static void assertSameTags(NLSCertificate expected, NLSCertificate actual) {
		int count = 0;
		// getFirstTagID and getNextTagID walk the tags with a position kept in the certificate,
		// and the walk ends at -1.
		for (int id = expected.getFirstTagID(); id != -1; id = expected.getNextTagID(), count++) {
			Object value = expected.getTagData(id);
			// Secrets and byte arrays have no value equality, so their contents are compared;
			// other values use equals.
			if (value instanceof Secrets)
				assertArrayEquals(((Secrets) value).secrets, ((Secrets) actual.getTagData(id)).secrets);
			else if (value instanceof byte[])
				assertArrayEquals((byte[]) value, (byte[]) actual.getTagData(id));
			else
				assertEquals(value, actual.getTagData(id), "tag " + id);
		}
		assertEquals(12, count);
	}

	@Test
	void aCertificateBuiltFromTagsIsWrittenAndReadBack(@TempDir Path dir) throws Exception {
		NLSCertificate built = certificate();
		byte[] data = built.getCertificateData();
		Path file = dir.resolve("widget.cert");
		Files.write(file, data);

		NLSCertificate read = new NLSCertificate(data);
		assertSameTags(built, read);
		// Reading from a file path must give the same tags as reading the bytes.
		assertSameTags(built, new NLSCertificate(file.toString()));
		assertEquals("Acme Widget 1.0", read.getProductInfo().toString());
		assertEquals("LIC-1", read.getLicenseID());
	}

	@Test
	void toStringListsEachDescriptionWithItsValue() throws Exception {
		String text = certificate().toString();

		assertTrue(text.contains("Publisher: Acme\r\n"), text);
		assertTrue(text.contains("Installed units: 25\r\n"), text);
		// The start date prints as a local calendar date, so the expected text is formatted in the
		// same default time zone.
		assertTrue(text.contains("Start date: "
				+ new SimpleDateFormat("yyyy-MM-dd").format(new Date(START * 1000)) + "\r\n"), text);
		// Assignment-required and vendor-specific tags print as bare descriptions with no value.
		assertTrue(text.contains("Assignment required\r\n"), text);
		assertTrue(text.contains("Owner: ADMIN.SALES.ACME\r\n"), text);
		assertTrue(text.contains("Vendor specific information\r\n"), text);
		assertTrue(text.contains("Secrets: 1 2 3 "
				+ NumberFormat.getInstance().format(0xFFFFFFFFL) + "\r\n"), text);
	}

	@Test
	void theFiveValueCertificateIsValidAndCanBeWritten() throws Exception {
		// The first of the five values becomes the publisher, as the Gadget entry in
		// NLSEnvelopeTest shows. The last lands in the installed units tag.
		NLSCertificate certificate = new NLSCertificate("Widget", "1.0", "Acme", "LIC-2", 30);
		assertTrue(certificate.isValid());

		NLSCertificate read = new NLSCertificate(certificate.getCertificateData());
		assertTrue(read.isValid());
		// The count reads back as a Long, the type numeric tags hold.
		assertEquals(Long.valueOf(30), read.getTagData(LSAPI_INSTALLED_UNITS_TAG));
		assertTrue(read.toString().contains("Installed units: 30"));

		// An envelope holding a valid certificate is itself valid.
		NLSEnvelope envelope = new NLSEnvelope("Envelope", "S-1");
		envelope.addCertificate(certificate);
		assertTrue(envelope.isValid());
	}

	@Test
	void incompleteOrUnreadableCertificatesAreRejected(@TempDir Path dir) throws Exception {
		NLSCertificate certificate = certificate();
		// Without the licence id the certificate is invalid both as an object and as written
		// bytes, though its other tags can still be found in those bytes.
		certificate.removeTag(LSAPI_LICENSE_ID_TAG);
		assertFalse(certificate.isValid());
		assertFalse(NLSCertificate.isValid(certificate.getCertificateData()));
		assertTrue(NLSCertificate.containsTag(certificate.getCertificateData(), LSAPI_PRODUCT_TAG));
		// Arbitrary bytes are reported invalid rather than throwing.
		assertFalse(NLSCertificate.isValid("no certificate".getBytes()));

		// clone returns Object, so it is cast; the copy holds the tags present when it was made.
		NLSCertificate copy = (NLSCertificate) certificate.clone();
		assertEquals("Widget", copy.getTagData(LSAPI_PRODUCT_TAG));

		assertEquals("The tag is unknown.",
				assertThrows(NLSException.class, () -> certificate.addTag(55, "x")).getMessage());
		assertEquals("The file name does not name a file.", assertThrows(NLSException.class,
				() -> new NLSCertificate(dir.resolve("missing.cert").toString())).getMessage());
	}

	@Test
	void aCompoundSearchFilterWritesBothOfItsFilters() {
		SearchFilter publisher = new SearchFilter(LSAPI_PUBLISHER_TAG, 1, "Acme");
		SearchFilter units = new SearchFilter(LSAPI_INSTALLED_UNITS_TAG, 2, 25L);
		NLSByteArrayOutputStream expected = new NLSByteArrayOutputStream();
		// The expected bytes are three int32 values, 3, 0 and then the operator 4 given to the
		// compound filter, followed by the two filters in the order given.
		expected.PlaceInt32(3);
		expected.PlaceInt32(0);
		expected.PlaceInt32(4);
		expected.PlaceSearchFilter(publisher);
		expected.PlaceSearchFilter(units);

		NLSByteArrayOutputStream written = new NLSByteArrayOutputStream();
		written.PlaceSearchFilter(new SearchFilter(publisher, 4, units));
		assertArrayEquals(expected.toByteArray(), written.toByteArray());
	}
}
