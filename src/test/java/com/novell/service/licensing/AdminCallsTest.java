/*
 * Checks the administrative, usage and certificate calls of LicenseProvider. When the configured
 * server FS1 cannot serve them they report LS_LICENSE_UNAVAILABLE, and calls with a null argument
 * fail with INVALID_ARGUMENT instead. Each test starts from settings where FS1 is the only
 * attached server, authenticated and with the licensing extension, so getLicenseProvider succeeds.
 * Calls that return objects signal failure with null and leave the code in getErrorCode; calls
 * that return an int give the code directly.
 */
package com.novell.service.licensing;

import static com.novell.service.licensing.StandIns.INVALID_ARGUMENT;
import static com.novell.service.licensing.StandIns.LS_LICENSE_UNAVAILABLE;
import static com.novell.service.licensing.StandIns.join;
import static com.novell.service.licensing.StandIns.server;
import static com.novell.service.licensing.StandIns.settings;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Admin and usage calls, which the licence server's stand-in refuses. */
class AdminCallsTest {

	/**
	 * Provider name passed to the native-style calls; it matches the name LicenseProviderTest gets
	 * from getProviderName for the default provider.
	 */
	private static final String PROVIDER = "Novell Licensing Service";

	private final ProductInfo product = new ProductInfo("Acme", "Widget", "1.0");

	/**
	 * Product without a version, used to show that a null version is rejected like any missing
	 * argument.
	 */
	private final ProductInfo noVersion = new ProductInfo("Acme", "Widget", null);

	private LicenseProvider provider;

	private NLSCertificate certificate;

	@BeforeEach
	void provider() throws Exception {
		// Settings are written before getLicenseProvider, which picks its server from them, and
		// each test gets a fresh provider.
		settings(join(new String[] { "attached=FS1" }, server("FS1", 1, true, true)));
		provider = LicenseProvider.getLicenseProvider();
		// A certificate built from five values is turned into bytes and read back, giving the form
		// installCertificate sends on. certificateCallsAreRefused shows that the built one itself
		// is rejected as an argument.
		NLSCertificate built = new NLSCertificate("Acme", "Widget", "1.0", "LIC-1", 30);
		certificate = new NLSCertificate(built.getCertificateData());
	}

	@Test
	void unitTotalsAreZero() {
		// The unit totals come back as 0 under a refusal, whether the context is named, null or
		// empty.
		assertEquals(0, provider.getTotalUnitsInstalled(product, "SALES.ACME"));
		assertEquals(0, provider.getTotalUnitsInUse(product, null));
		assertEquals(0, provider.getTotalUnitsAvailable(product, ""));
		// NativeNLSUsers returns the status itself: the refusal code for a named context,
		// INVALID_ARGUMENT for a null one.
		assertEquals(LS_LICENSE_UNAVAILABLE, provider.NativeNLSUsers(PROVIDER, "SALES.ACME",
				"Acme", "Widget", "1.0", 0, new LicenseUnitsInfo()));
		assertEquals(INVALID_ARGUMENT, provider.NativeNLSUsers(PROVIDER, null,
				"Acme", "Widget", "1.0", 0, new LicenseUnitsInfo()));
	}

	@Test
	void usersAssignmentsAndUsageAreNotGiven() {
		assertNull(provider.getUsers(PROVIDER, "SALES.ACME", false));
		assertNull(provider.getUsers(PROVIDER, product, true));
		assertNull(provider.getAssignments(PROVIDER, "SALES.ACME", true));
		assertNull(provider.getAssignments(PROVIDER, product, false));
		assertNull(provider.getUsersAndAssignments(PROVIDER, "SALES.ACME", false));
		assertNull(provider.getUsersAndAssignments(PROVIDER, product, true));
		assertNull(provider.getLicenseUnitsDetail(PROVIDER, "SALES.ACME", false));
		assertNull(provider.getLicenseUnitsDetail(PROVIDER, product, true));

		assertNull(provider.getHistoricalUsageInfo(product, "SALES.ACME"));
		// The object-returning calls give only null, so the reason is read from getErrorCode right
		// after each one.
		assertEquals(LS_LICENSE_UNAVAILABLE, provider.getErrorCode());
		assertNull(provider.getCurrentUsageInfo("NLS:Publisher=Acme.SALES.ACME"));
		assertEquals(LS_LICENSE_UNAVAILABLE, provider.getErrorCode());

		// a missing argument is rejected without a request
		assertNull(provider.getUsers(null, "SALES.ACME", false));
		assertNull(provider.getLicenseUnitsDetail(PROVIDER, noVersion, false));
		assertNull(provider.getHistoricalUsageInfo(null));
		// Only the last call's code is checked, so this confirms that getHistoricalUsageInfo(null)
		// set INVALID_ARGUMENT.
		assertEquals(INVALID_ARGUMENT, provider.getErrorCode());
	}

	@Test
	void certificateCallsAreRefused() {
		// Both overloads of installCertificate, with a String or a byte array as the third
		// argument, reach the server and are refused.
		assertEquals(LS_LICENSE_UNAVAILABLE, provider.installCertificate(certificate, "SALES.ACME", (String) null));
		assertEquals(LS_LICENSE_UNAVAILABLE, provider.installCertificate(certificate, "SALES.ACME", "FS1".getBytes()));
		assertNull(provider.getCertificate(product, "LIC-1"));
		assertNull(provider.getCertificate(product, "LIC-1", "SALES.ACME"));
		assertEquals(LS_LICENSE_UNAVAILABLE, provider.deleteCertificate(certificate));
		assertEquals(LS_LICENSE_UNAVAILABLE, provider.deleteCertificate(certificate, "SALES.ACME"));
		assertEquals(LS_LICENSE_UNAVAILABLE, provider.deleteCertificate(product, "LIC-1", ""));
		assertEquals(LS_LICENSE_UNAVAILABLE, provider.moveCertificate(certificate, "USERS.SALES.ACME"));
		assertEquals(LS_LICENSE_UNAVAILABLE, provider.moveCertificate(certificate, "SALES.ACME", "ACME"));

		// A certificate built from values rather than read from bytes is rejected as an argument,
		// before any request.
		assertEquals(INVALID_ARGUMENT, provider.installCertificate(
				new NLSCertificate("Acme", "Widget", "1.0", "LIC-1", 30), "SALES.ACME", (String) null));
		// A null context makes installCertificate an invalid call.
		assertEquals(INVALID_ARGUMENT, provider.installCertificate(certificate, null, (String) null));
		assertNull(provider.getCertificate(product, null));
		// getCertificate returns null here too, so its INVALID_ARGUMENT is read from getErrorCode.
		assertEquals(INVALID_ARGUMENT, provider.getErrorCode());
		assertEquals(INVALID_ARGUMENT, provider.deleteCertificate(noVersion, "LIC-1", "SALES.ACME"));
		assertEquals(INVALID_ARGUMENT, provider.moveCertificate(product, "LIC-1", null));
		assertEquals(INVALID_ARGUMENT, provider.moveCertificate(product, null, "SALES.ACME", "ACME"));
	}

	@Test
	void productAndAssignmentCallsAreRefused() {
		assertEquals(LS_LICENSE_UNAVAILABLE, provider.NativeNLSAddProductInformation(PROVIDER,
				"Acme", "Widget", "1.0", "SALES.ACME", 1, new byte[] { 1, 2 }));
		assertEquals(LS_LICENSE_UNAVAILABLE, provider.NativeNLSAddAssignmentWithContext(
				"SALES.ACME", PROVIDER, "Acme", "Widget", "1.0", "ADMIN.SALES.ACME", 2, "SALES.ACME"));
		assertEquals(LS_LICENSE_UNAVAILABLE, provider.NativeNLSRemoveAssignmentWithContext(
				"SALES.ACME", PROVIDER, "Acme", "Widget", "1.0", "ADMIN.SALES.ACME", 2, "SALES.ACME"));
		assertEquals(LS_LICENSE_UNAVAILABLE, provider.NativeNLSTransferOwnershipWithContext(
				"SALES.ACME", PROVIDER, "Acme", "Widget", "1.0", "LIC-1", "ADMIN.SALES.ACME"));

		// Each call below passes a null where the matching call above passed a value, and is
		// rejected as an argument instead of refused.
		assertEquals(INVALID_ARGUMENT, provider.NativeNLSAddProductInformation(PROVIDER,
				"Acme", "Widget", "1.0", null, 1, new byte[0]));
		assertEquals(INVALID_ARGUMENT, provider.NativeNLSAddAssignmentWithContext(
				"SALES.ACME", PROVIDER, "Acme", "Widget", "1.0", null, 2, "SALES.ACME"));
		assertEquals(INVALID_ARGUMENT, provider.NativeNLSRemoveAssignmentWithContext(
				"SALES.ACME", PROVIDER, null, "Widget", "1.0", "ADMIN.SALES.ACME", 2, "SALES.ACME"));
		assertEquals(INVALID_ARGUMENT, provider.NativeNLSTransferOwnershipWithContext(
				"SALES.ACME", PROVIDER, "Acme", "Widget", "1.0", null, "ADMIN.SALES.ACME"));
	}
}
