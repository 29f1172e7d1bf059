/*
 * Checks how getLicenseProvider picks a server from the settings StandIns writes. Among attached
 * servers it needs one that is authenticated and has the licensing extension, and it takes the
 * smallest distance unless a preferred server is named. Further tests cover falling back to a
 * server found through the user's directory containers, registering providers by name, starting
 * from a given session, and looking the server up again after a reset.
 */
package com.novell.service.licensing;

import static com.novell.service.licensing.StandIns.join;
import static com.novell.service.licensing.StandIns.server;
import static com.novell.service.licensing.StandIns.settings;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionManagerFactory;

import org.junit.jupiter.api.Test;

/** Finding the licence server through the stand-ins of the client and the directory. */
class LicenseProviderTest {

	/**
	 * FS1 and FS2 qualify; FS3 is not authenticated and FS4 lacks the extension. FS2 at distance 2
	 * therefore wins over FS1 at 3, and FS4 at 1 is passed over.
	 */
	private static final String[] ATTACHED = join(new String[] { "attached=FS1,FS2,FS3,FS4" },
			server("FS1", 3, true, true), server("FS2", 2, true, true),
			server("FS3", 0, false, true), server("FS4", 1, true, false));

	@Test
	void takesTheClosestAuthenticatedServerWithTheExtension() throws Exception {
		settings(ATTACHED);
		LicenseProvider provider = LicenseProvider.getLicenseProvider();

		assertEquals("FS2", provider.getSession().getDomainName());
		assertEquals(34, provider.getLSPVersion());
		assertEquals("Novell Licensing Service", provider.getProviderName());
	}

	@Test
	void takesThePreferredServerEvenWhenAnotherIsCloser() throws Exception {
		settings(join(ATTACHED, new String[] { "attached=FS1,FS2,PREFERRED" },
				server("PREFERRED", 5, true, true)));

		// The names carry spaces, lower case and surrounding dots, yet PREFERRED is still found
		// and chosen although FS2 is closer.
		LicenseProvider provider = LicenseProvider.getLicenseProvider(
				"Novell Licensing Service", " acme_tree ", ".preferred.");

		assertEquals("PREFERRED", provider.getSession().getDomainName());
	}

	@Test
	void findsALicenseServerOfTheDirectoryInTheUserContextOrAParent() throws Exception {
		// The only attached server, FS4, lacks the extension, so the search turns to the
		// containers of ADMIN.USERS.SALES.ACME. No entry exists for USERS.SALES.ACME or
		// SALES.ACME, and the ACME entry names LSP9, which has the extension.
		settings(join(new String[] { "user=ADMIN.USERS.SALES.ACME", "attached=FS4",
				"container.ACME=LSP9.ACME" }, server("FS4", 1, true, false),
				server("LSP9", 4, true, true)));

		assertEquals("LSP9", LicenseProvider.getLicenseProvider().getSession().getDomainName());
	}

	@Test
	void withoutALicenseServerNoneIsFound() throws Exception {
		// The one container entry names FS4, which lacks the extension, so no server qualifies and
		// the lookup throws.
		settings(join(new String[] { "attached=FS4", "container.SALES.ACME=FS4.SALES.ACME" },
				server("FS4", 1, true, false)));

		NLSException e = assertThrows(NLSException.class, LicenseProvider::getLicenseProvider);
		assertEquals("No licence server was found.", e.getMessage());
	}

	@Test
	void providerNamesMustBeRegisteredOnce() throws Exception {
		settings(ATTACHED);
		NLSException e = assertThrows(NLSException.class,
				() -> LicenseProvider.getLicenseProvider("Other Licensing"));
		assertEquals("The licence provider is not registered.", e.getMessage());

		// The registered list is static, so the count is read first instead of assumed.
		int registered = LicenseProvider.getRegisteredProviders().size();
		LicenseProvider.registerLicenseProvider("Other Licensing");
		// Names that differ only in case register once. Lookup also ignores case and returns the
		// name as first registered.
		LicenseProvider.registerLicenseProvider("OTHER LICENSING");

		assertEquals(registered + 1, LicenseProvider.getRegisteredProviders().size());
		assertEquals("Other Licensing",
				LicenseProvider.getLicenseProvider("other licensing").getProviderName());
	}

	@Test
	void aSessionOfALicenseServerIsTakenAndATreeSessionSearchesItsServers() throws Exception {
		settings(ATTACHED);
		Session manager = SessionManagerFactory.getSessionManager(new SessionEnv());

		// A session of FS1, a qualifying server, is used as given even though FS2 is closer. A
		// tree session instead leads to the usual search, which picks FS2.
		assertEquals("FS1", LicenseProvider.getLicenseProvider(manager.getSession("FS1"))
				.getSession().getDomainName());

		SessionAttrs tree = new SessionAttrs();
		tree.add("SESSION_TYPE", "TREE");
		assertEquals("FS2", LicenseProvider.getLicenseProvider(manager.search(tree).next())
				.getSession().getDomainName());
	}

	@Test
	void resetLooksUpTheServerAgainAndAPreferredSessionMustBeGiven() throws Exception {
		settings(ATTACHED);
		LicenseProvider provider = LicenseProvider.getLicenseProvider();

		// Rewriting FS2 without the extension before resetLSPSession makes the next lookup fall
		// back to FS1, so the reset reads the settings again.
		settings(join(ATTACHED, server("FS2", 2, true, false)));
		provider.resetLSPSession();
		assertEquals("FS1", provider.getSession().getDomainName());

		// A null session is refused with an exception rather than clearing the preference.
		NLSException e = assertThrows(NLSException.class, () -> provider.setPreferredSession(null));
		assertEquals("The session given is not an authenticated licence server session.",
				e.getMessage());
	}
}
