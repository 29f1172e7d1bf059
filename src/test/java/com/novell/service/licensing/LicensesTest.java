/*
 * Checks every way of requesting, updating or releasing a licence, through LicenseProvider or a
 * LicenseCredential. Each fails with the refusal exception and leaves LS_LICENSE_UNAVAILABLE and
 * its message in the provider. Further tests show that a credential reads its update period and
 * default units from certificate data without a refusal, and that a credential with no handle is
 * rejected before any request.
 */
package com.novell.service.licensing;

import static com.novell.service.licensing.StandIns.LS_LICENSE_UNAVAILABLE;
import static com.novell.service.licensing.StandIns.REFUSAL;
import static com.novell.service.licensing.StandIns.join;
import static com.novell.service.licensing.StandIns.server;
import static com.novell.service.licensing.StandIns.settings;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/** Requests, updates and releases, which the licence server's stand-in refuses. */
class LicensesTest {

	/**
	 * Message for a credential with no handle; releaseLicenseByHandle with a handle of -1 gives it
	 * too.
	 */
	private static final String NO_HANDLE = "The licence credential has no licence handle.";

	private final ProductInfo product = new ProductInfo("Acme", "Widget", "1.0");

	private LicenseProvider provider;

	@BeforeEach
	void provider() throws Exception {
		settings(join(new String[] { "attached=FS1" }, server("FS1", 1, true, true)));
		provider = LicenseProvider.getLicenseProvider();
	}

	/**
	 * One call is checked three ways: the exception text, the code left in getErrorCode, and
	 * getErrorMessage, which adds the code in hex.
	 */
	private void assertRefused(Executable call) {
		assertEquals(REFUSAL, assertThrows(NLSException.class, call).getMessage());
		assertEquals(LS_LICENSE_UNAVAILABLE, provider.getErrorCode());
		assertEquals(REFUSAL + " (c0001006)", provider.getErrorMessage());
	}

	@Test
	void requestsAreRefused() {
		LicenseChallenge challenge = new LicenseChallenge(product, 5, 1, 0, 2, "in band");

		assertRefused(() -> provider.requestLicense(product, 2));
		assertRefused(() -> provider.requestLicense(product, 2, "comment"));
		assertRefused(() -> provider.requestLicense(product, "comment"));
		assertRefused(() -> provider.requestLicense(product, challenge));
		assertRefused(() -> provider.requestLicense(product, 2, challenge));
		assertRefused(() -> provider.requestLicense(new LicenseRequestInfo(product)));
	}

	@Test
	void releasesByHandleAreRefused() {
		assertRefused(() -> provider.releaseLicenseByHandle(product, 7));
		// Removing a handle from the list is refused the same way as a release.
		assertRefused(() -> provider.removeLicenseHandleFromList(7,
				new LocationInfo("ACME_TREE", ""), new SearchInfo(), product));
		// A handle of -1 is rejected with its own message rather than with the refusal.
		assertEquals(NO_HANDLE, assertThrows(NLSException.class,
				() -> provider.releaseLicenseByHandle(product, -1, "comment")).getMessage());
	}

	@Test
	void aCredentialsUpdateReleaseAndQueryAreRefused() {
		LicenseCredential credential = new LicenseCredential(provider, product);
		// Setting a handle lets the credential's calls go on to the server. Without one they fail
		// as aCredentialWithoutAHandleIsRejected shows.
		credential.setLicenseHandle(7);

		assertRefused(credential::checkLicense);
		assertRefused(() -> credential.checkLicense(3, "comment"));
		assertRefused(() -> credential.checkLicense(new LicenseChallenge(product, 5, 1, 0, 2, "")));
		assertRefused(credential::releaseLicense);
		assertRefused(() -> credential.releaseLicense(2, "comment"));
		assertRefused(credential::getCredentialData);
		assertRefused(credential::getLicenseCertificate);
		assertRefused(credential::getUpdatePeriod);
		assertRefused(credential::getDefaultUnits);
		// The credential keeps its own error code, equal to the provider's after these refusals.
		assertEquals(LS_LICENSE_UNAVAILABLE, credential.getErrorCode());
	}

	@Test
	void theUpdatePeriodAndDefaultUnitsAreReadFromTheCertificate() throws Exception {
		NLSCertificate certificate = NLSCertificateTest.certificate();
		certificate.addTag(Tags.LSAPI_DEFAULT_UPDATE_TAG, Long.valueOf(15));
		certificate.addTag(Tags.LSAPI_DEF_UNITS_TO_CONSUME_TAG, Long.valueOf(3));
		LicenseCredential credential = new LicenseCredential(provider, product);
		// No handle is set, yet getUpdatePeriod and getDefaultUnits return the two tag values from
		// this certificate data instead of being refused.
		credential.setCertificateData(certificate.getCertificateData());

		assertEquals(15, credential.getUpdatePeriod());
		assertEquals(3, credential.getDefaultUnits());
	}

	@Test
	void aCredentialWithoutAHandleIsRejected() {
		LicenseCredential credential = new LicenseCredential(provider, product);

		// Even reading the handle or the product throws when no handle is set.
		for (Executable call : new Executable[] { credential::releaseLicense,
				credential::getCredentialData, credential::getLicenseHandle,
				credential::getProductInfo })
			assertEquals(NO_HANDLE, assertThrows(NLSException.class, call).getMessage());

		// the update cannot name the product of a credential without a handle
		assertEquals("An argument is not valid.",
				assertThrows(NLSException.class, credential::checkLicense).getMessage());
		// The credential has no handle, yet a null challenge gives its own message, so the
		// challenge is checked before the handle.
		assertEquals("The update challenge is missing.", assertThrows(NLSException.class,
				() -> credential.checkLicense((LicenseChallenge) null)).getMessage());
	}
}
