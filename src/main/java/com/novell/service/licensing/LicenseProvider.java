/*
 * Finds a license server session and exchanges hand-built binary requests with it through an NCP
 * extension, for requesting, releasing, updating and querying licenses and for managing
 * certificates, assignments and usage reports. A caller gets an instance from a getLicenseProvider
 * overload, which stores tree, context and server preferences in static fields and then runs
 * findNLSSession. Every later operation encodes an opcode and arguments with the Place helpers,
 * sends them through sendRequest and decodes the reply with the ParseArgument family. All reply
 * decoding shares the responseBuffPtr read position, so each exchange rewinds it, and most
 * exchange methods are synchronized on the instance.
 */
package com.novell.service.licensing;

import com.novell.service.jncp.NSIException;
import com.novell.service.jncp.clx.ClxJNI;
import com.novell.service.ncpext.NCPExtensionDirContext;
import com.novell.service.nds.NdsDistinguishedName;
import com.novell.service.session.Authenticatable;
import com.novell.service.session.Session;
import com.novell.service.session.SessionAttrs;
import com.novell.service.session.SessionEnumerator;
import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionManagerFactory;
import com.novell.service.session.xplat.DomainName;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Vector;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * LicenseProvider is the class used by an NLS Aware application to
 * request, release, update and query for a license.
 */
public final class LicenseProvider implements NLSConstants {

	/**
	 * Name that checkIfNLSServer looks for among a server's extension bindings; only an exact,
	 * case-sensitive match makes the server count as a license server.
	 */
	private static final String NLS_NCP_EXT_NAME = "NLS License Service Provider";

	/**
	 * Default provider name: registered in the static initializer and used by getProvider whenever
	 * no name is given.
	 */
	private static final String NOVELL_LICENSING_SERVICE = "Novell Licensing Service";

	// ///////////Inner class///////////////

	/**
	 * A class keeps session information and the distance as well as its
	 * version.
	 */
	class NLSSession {
		/**
		 * Extension context that requests go through; sendRequest reaches it via getNLSNCPHandler
		 * and getNCPHandler.
		 */
		NCPExtensionDirContext ncp;

		/**
		 * Server session the extension was found on; the inner getSession throws rather than
		 * return it when it is null.
		 */
		Session session;

		/**
		 * Connection distance handed in by useThisSessionIfBest, which passes -1 when
		 * CONN_DISTANCE cannot be read; a later candidate replaces this session only with a
		 * strictly smaller value.
		 */
		int distance = -1;

		/**
		 * Server version from getLSPVersion(NCPExtensionDirContext); useThisSessionIfBest compares
		 * later candidates against it.
		 */
		int version;

		/**
		 * Inner constructor used by LicenseProvider class to initialize the
		 * internal NLSSession variable.
		 * 
		 * @param ncp
		 *            NCP object which connected to LSP.
		 * @param session
		 *            session value associated with the connected LSP.
		 * @param distance
		 *            of the session from client.
		 * @param version
		 *            version of the LSP.
		 */
		protected NLSSession(NCPExtensionDirContext ncp, Session session,
				int distance, int version) {
			this.session = session;
			this.ncp = ncp;
			this.distance = distance;
			this.version = version;

		}

		/**
		 * The inner getSession method.
		 * 
		 * @exception NLSException
		 *                if no Session is determined.
		 */
		protected Session getSession() throws NLSException {
			LicenseProvider.debugMsg("in inner getSession()");

			// Callers get an NLSException instead of a null session; the check does not cover a
			// null nlsSession in the outer class.
			if (session == null) {
				throw new NLSException("NoSessionDetermined");
			}

			return session;
		}

		/**
		 * Get the server domain name from session
		 * 
		 * @return a String representing the server name which you maintained
		 *         the session.
		 */
		protected String getServer() {
			// Any failure reading the domain name, including a null session, is swallowed and
			// reported as null.
			try {
				return session.getDomainName();
			} catch (Exception e) {
			}

			return null;
		}

		/** Return the NCPExtensionDirContext */
		protected NCPExtensionDirContext getNCPHandler() {
			return ncp;
		}

		/** Return the distance of the session from client */
		protected int getDistance() {
			return distance;
		}

		/**
		 * Return the version of the LSP.
		 */
		protected int getVersion() {
			return version;
		}

	}

	// ///////////End inner class//////////////

	// //////////Static variables//////////////////
	/** Contains vector of license providers. */
	private static Vector LicenseProviders = new Vector();

	/**
	 * Shared lookup for error-message text used by both getErrorMessage overloads; created once
	 * when the class initializes.
	 */
	private static NLSPropertiesMsgFile messageFile = null;

	static {
		// Loads the native jncp library when the class initializes; if it cannot be loaded, class
		// initialization fails and no provider can be obtained.
		System.loadLibrary("jncp");

		messageFile = new NLSPropertiesMsgFile();

		// Seeds the registry with the default provider, so getProvider can resolve the default
		// name without any call to registerLicenseProvider.
		LicenseProvider.LicenseProviders.addElement(new LicenseProviderInfo(
				NOVELL_LICENSING_SERVICE));

		// The tree and preference fields start null until a getLicenseProvider overload, or a
		// rejected preferred session in getProvider, sets them.
		NDSTree = null;
		LSPContext = null;
		LSPServer = null;
	}

	//////////////////////////////////////////////////////////////////////

	// ///////////Instance variables ///////////////
	/** Encapsulates the Provider specific information. */
	private LicenseProviderInfo _licenseProviderInfo = new LicenseProviderInfo();

	/** Holds most recent internal error code. */
	private int returnCode = 0;

	/** The NLS session object reference. */
	private NLSSession nlsSession;

	// ///////////End Instance variable //////////

	/** no constructor for external use */
	protected LicenseProvider() {
	}

	/**
	 * Constructor to create a <code>LicenseProvider</code> object with a
	 * specified <code>LicenseProviderInfo</code> instance.
	 */
	private LicenseProvider(LicenseProviderInfo lpInfo) {

		// Wraps the matching registry entry in a new LicenseProviderInfo; getProviderName and the
		// unit-total and certificate methods read the provider name from it.
		this._licenseProviderInfo = new LicenseProviderInfo(lpInfo);

	}

	/** Get the version. */
	public int getLSPVersion() {

		// Requires nlsSession to be set, as it is when getProvider returns; sendRequest clears it
		// after a failed send, and this call then has nothing to read from.
		return nlsSession.getVersion();

	}

	public Session getSession() throws NLSException {

		debugMsg("in outer getSession()");

		// Same precondition as getLSPVersion: the inner accessor guards only a null session, not a
		// null nlsSession.
		return nlsSession.getSession();

	}

	/**
	 * Looks up the LSP session again.
	 */
	public void resetLSPSession() throws NLSException {
		// Clearing first forces findNLSSession to run the whole search order instead of returning
		// early on the current session; if nothing is found it throws and nlsSession stays null.
		nlsSession = null;
		findNLSSession();
	}

	/**
	 * The application can specify a preferred session.
	 * 
	 * @param session
	 *            the preferred Session object to be used for NLS.
	 *            <p>
	 *            For example, the application may desire to perform NLS over
	 *            its tree connection object rather than its host connection
	 *            object.
	 */
	public void setPreferredSession(Session session) throws NLSException {

		// useThisSessionIfBest only replaces nlsSession and never clears it, so on a provider that
		// already holds a session this returns normally even when the given session is rejected.
		if (session != null) {
			useThisSessionIfBest(session);

			if (nlsSession != null)
				return;
		}

		// Reached for a null session, or when the session was rejected and no earlier session
		// exists; getProvider catches this to fall back to the session's tree.
		throw new NLSException("InvalidSessionSpecifiedException");
	}

	////////////////////////////////////////////////////////

	//Some private variables

	
	private boolean _foundOnServer = false;

	private int _connectionTableServersChecked;

	private boolean _foundUsingConnectionTableSearch = false;

	private boolean _foundUsingNDSSearch = false;

	//////////////////////////////////////////////////////////

	// Error codes returned by the request methods
	private static final int ERROR_INVALID_ARGUMENT = -1073737714;

	/**
	 * Returned by every request method when sendRequest throws, that is after its retry also
	 * failed or no server could be found again.
	 */
	private static final int ERROR_SEND_REQUEST_FAILED = -1073737720;

	/**
	 * Returned by LSReleaseWithContext when the credential cannot report a license handle.
	 */
	private static final int ERROR_INVALID_LICENSE_HANDLE = -1073737727;

	//////////////////////////////////////////////////////////

 
	private static final int NLS_LSAPI_CALL = 0x00010000;

	/**
	 * Function number of the handle-free call, combined with NLS_LSAPI_CALL by
	 * LSFreeHandleWithContext into 0x00010003.
	 */
	private static final int NLS_LSAPI_LSFREEHANDLE = 3;

	/**
	 * Base for the license-call function numbers; each opcode is this offset plus a small index,
	 * OR'd with NLS_LSAPI_CALL, e.g. the request call is 0x00010000 | (16 + 1) = 0x00010011.
	 */
	private static final int NLS_LSAPI_UNI_OFFSET = 16;

	private static final int NLS_LSAPI_UNI_LSREQUEST = (NLS_LSAPI_UNI_OFFSET + 1);

	private static final int NLS_LSAPI_UNI_LSRELEASE = (NLS_LSAPI_UNI_OFFSET + 2);

	private static final int NLS_LSAPI_UNI_LSUPDATE = (NLS_LSAPI_UNI_OFFSET + 4);

	private static final int NLS_LSAPI_UNI_LSGETMESSAGE = (NLS_LSAPI_UNI_OFFSET + 5);

	private static final int NLS_LSAPI_UNI_LSQUERY = (NLS_LSAPI_UNI_OFFSET + 6);

	// /////////////////////////////////////////////////////////

	private static final int NLS_NLSAPI_CALL = 0x00020000;

	private static final int NLS_NLSAPI_MASK = 0x0000FFFF;

	/**
	 * Base for the management function numbers, combined with NLS_NLSAPI_CALL, e.g. the
	 * installed-units query is 0x00020000 | (0x20 + 1) = 0x00020021.
	 */
	private static final int NLS_NLSAPI_UNI_OFFSET = 0x0020;

	private static final int NLS_NLSAPI_UNI_NLSINSTALLED = (NLS_NLSAPI_UNI_OFFSET + 1);

	private static final int NLS_NLSAPI_UNI_NLSINUSE = (NLS_NLSAPI_UNI_OFFSET + 2);

	private static final int NLS_NLSAPI_UNI_NLSAVAILABLE = (NLS_NLSAPI_UNI_OFFSET + 3);

	private static final int NLS_NLSAPI_UNI_NLSUSERS = (NLS_NLSAPI_UNI_OFFSET + 4);

	private static final int NLS_NLSAPI_UNI_NLSADDASSIGNMENT = (NLS_NLSAPI_UNI_OFFSET + 5);

	private static final int NLS_NLSAPI_UNI_NLSREMOVEASSIGNMENT = (NLS_NLSAPI_UNI_OFFSET + 6);

	private static final int NLS_NLSAPI_UNI_NLSTRANSFEROWNERSHIP = (NLS_NLSAPI_UNI_OFFSET + 7);

	private static final int NLS_NLSAPI_UNI_NLSGETTRANSACTION = (NLS_NLSAPI_UNI_OFFSET + 8);

	private static final int NLS_NLSAPI_UNI_NLSGETENTRY = (NLS_NLSAPI_UNI_OFFSET + 9);

	private static final int NLS_NLSAPI_UNI_NLSINSTALLCERTIFICATE = (NLS_NLSAPI_UNI_OFFSET + 10);

	private static final int NLS_NLSAPI_UNI_NLSMOVECERTIFICATE = (NLS_NLSAPI_UNI_OFFSET + 11);

	private static final int NLS_NLSAPI_UNI_NLSDELETECERTIFICATE = (NLS_NLSAPI_UNI_OFFSET + 12);

	private static final int NLS_NLSAPI_UNI_NLSGETCERTIFICATE = (NLS_NLSAPI_UNI_OFFSET + 13);

	private static final int NLS_NLSAPI_UNI_NLSCERTIFICATETAGTOMESSAGE = (NLS_NLSAPI_UNI_OFFSET + 14);

	private static final int NLS_NLSAPI_UNI_NLSADDPRODUCTINFORMATION = (NLS_NLSAPI_UNI_OFFSET + 15);

	private static final int NLS_NLSAPI_UNI_NLSCLEARLICENSE = (NLS_NLSAPI_UNI_OFFSET + 16);

	private static final int NLS_NLSAPI_UNI_NLSGETPRODUCTSUMMARY =

	(NLS_NLSAPI_UNI_OFFSET + 17);

	private static final int NLS_NLSAPI_UNI_NLSGETPRODUCTSUMMARY1 = (NLS_NLSAPI_UNI_OFFSET + 18);

	/**
	 * Offset plus 20, giving 0x34; this is the summary opcode the private
	 * NativeNLSGetProductSummary sends.
	 */
	private static final int NLS_NLSAPI_UNI_NLSGETPRODUCTSUMMARY2 = (NLS_NLSAPI_UNI_OFFSET + 20);

	private static final int NLS_NLSAPI_UNI_NLSDSADDASSIGNMENT = (NLS_NLSAPI_UNI_OFFSET + 21);

	private static final int NLS_NLSAPI_UNI_NLSDSREMOVEASSIGNMENT = (NLS_NLSAPI_UNI_OFFSET + 22);

	private static final int NLS_NLSAPI_UNI_NLSDSGETCERTIFICATE = (NLS_NLSAPI_UNI_OFFSET + 23);

	private static final int NLS_NLSAPI_UNI_NLSDSMOVECERTIFICATE = (NLS_NLSAPI_UNI_OFFSET + 24);

	private static final int NLS_NLSAPI_UNI_NLSDSDELETECERTIFICATE = (NLS_NLSAPI_UNI_OFFSET + 25);

	private static final int NLS_NLSAPI_UNI_NLSDSTRANSFEROWNERSHIP = (NLS_NLSAPI_UNI_OFFSET + 26);

	private static final int NLS_NLSAPI_UNI_NLSGETDETAIL = (NLS_NLSAPI_UNI_OFFSET + 27);

	private static final int NLS_NLSAPI_NLSNDSREQUEST = (0x0050);

	private static final int NLS_NLSAPI_NLSNDSRELEASE = (0x0051);

	private static final int NLS_NLSAPI_NLSNDSUPDATE = (0x0052);

	private static final int NLS_NLSAPI_GET_NEXT_BUFFER = (0x0053);

	private static final int NLS_NLSAPI_NLSNDSGETHANDLES = (0x0054);

	private static final int NLS_NLSAPI_NLSNDSGETCERTINFO = (0x0055);

	private static final int NLS_NLSAPI_NLSNDSCLOSEITERATION = (0x0056);

	private static final int NLS_NLSAPI_NLSNDSGETUSERINFO = (0x0057);

	private static final int NLS_NLSAPI_NLSNDSGETASSIGNMENTINFO = (0x0058);

	private static final int NLS_NLSAPI_NLSNDSMANAGECERTIFICATE = (0x0059);

	private static final int NLS_NLSAPI_NLSNDSGETLICENSECONTAINER = (0x0060);

	private static final int NLS_NLSAPI_NLSNDSMANAGELICENSECONTAINER = (0x0061);

	/**
	 * Sent by getLSPVersion OR'd with NLS_NLSAPI_CALL, giving the opcode 0x00020062.
	 */
	private static final int NLS_NLSAPI_GETVERSION = (0x0062);

	private static final int NLS_NLSAPI_NLSNDSGETNOTIFYINFO = (0x0063);

	private static final int NLS_NLSAPI_NLSNDSGETTRANSACTIONS = (0x0064);

	private static final int NLS_NLSAPI_NLSNDSGETENTRIES = (0x0065);

	// /////////////////////////////////////////////////////////////////////

	private static final int NLS_NAL_UNI_OFFSET = 0x0010;

	/**
	 * Context-qualified forms of request, release, update and query; the LS...WithContext methods
	 * pick these when the credential carries a non-empty location and then also send that location
	 * as a wide string after the opcode.
	 */
	private static final int NLS_NLSAPI_UNI_NALNLSREQUEST = 0xFF11;

	private static final int NLS_NLSAPI_UNI_NALNLSRELEASE = 0xFF12;

	private static final int NLS_NLSAPI_UNI_NALNLSUPDATE = 0xFF14;

	private static final int NLS_NLSAPI_UNI_NALNLSQUERY = 0xFF16;

	// ///////////////////////////////////////////////////////////////////

	private static final int NLS_ASSIGNMENT_DN = 0x00000001;

	/**
	 * Data-request bits for NativeNLSGetDetail; the same values also tag each returned entry, so
	 * the reply parser sorts names into the user or assignment vector by comparing against them.
	 */
	private static final int NLS_USER_DN = 0x00000002;

	/**
	 * Equals NLS_ASSIGNMENT_DN | NLS_USER_DN, asking for both kinds of names in one detail walk.
	 */
	private static final int NLS_GET_ALL_INFO = 0x00000003;

	/**
	 * OR'd into the data request when a caller passes isResolved as true, e.g. users with
	 * resolution gives 0x2 | 0x4 = 0x6.
	 */
	private static final int NLS_SEARCH_UP = 0x00000004;

	///////////////////////////////////////////////////////////////////////////

	/**
	 * returns the NCPExtensionDirContext; looks up the NLS session first if
	 * there is none yet.
	 */

	private NCPExtensionDirContext getNLSNCPHandler() throws NLSException {

		// Lazy lookup: sendRequest relies on this after clearing nlsSession, so its retry reruns
		// the full search; findNLSSession throws rather than leave nlsSession null here.
		if (nlsSession == null)
			findNLSSession();

		return nlsSession.getNCPHandler();
	}

	// The following are used to store the user specified tree settings.
	private static String NDSTree;

	/**
	 * Preferred context, stripped and upper-cased by getLicenseProvider; reset to null on every
	 * such call so an earlier preference does not linger.
	 */
	private static String LSPContext;

	/**
	 * Preferred server, stripped and upper-cased; when set, findNLSSession tries connections to
	 * this server before any other.
	 */
	private static String LSPServer;

	/**
	 * Looks for an NLS session: first on the preferred LSP server, then on
	 * all connected servers, then through NDS. The first session found is
	 * stored in nlsSession.
	 */
	private void findNLSSession() throws NLSException {

		debugMsg("in findNLSSession()");

		// Does nothing when a session is already held, so callers that want a new search must
		// clear nlsSession first, as resetLSPSession and sendRequest do.
		if (nlsSession == null) {
			// first check for connections to the preffered LSP server
			if (LSPServer != null) {
				debugMsg("try getNLSSessionFromConnections("
						+ LSPServer + ")");
				// Restricted pass: only server sessions on the stored tree whose domain name
				// matches LSPServer are offered to useThisSessionIfBest.
				getNLSSessionFromConnections(LSPServer);
				if (nlsSession != null) {
					debugMsg("found a session for preferred LSP server");
					return;
				}
			}
			// no servers of the preferred license servers are connected
			// check for all connected LSP servers
			debugMsg("try getNLSSessionFromConnections()");
			// Unrestricted pass over every connected server session of the tree; it also runs when
			// the preferred pass found sessions but rejected them all.
			getNLSSessionFromConnections(null);
			if (nlsSession != null) {
				debugMsg("found a session using connections");
				return;
			}

			// unable to determine NLS session.
			// participate in NLS via NDS if available
			debugMsg("try getNLSSessionFromNDS()");
			// The last resort needs directory lookups and new connections, so it is tried only
			// after both connection passes leave nlsSession null.
			getNLSSessionFromNDS();

			if (nlsSession != null) {
				debugMsg("found a session using NDS");
				return;
			}

			// No NLS available
			debugMsg("No NLS Sessions Found!");

			// Reached only when all three passes leave nlsSession null; getProvider lets this
			// escape, so no provider is returned.
			throw new NLSException("NoLSPFoundException");
		}
	}

	/**
	 * More than one NLS server may be participating in NLS over the same tree.
	 * Try to pick the best one among the connected servers of the tree,
	 * optionally only the given server.
	 */
	private void getNLSSessionFromConnections(String serverName) {
		debugMsg("getNLSSessionFromConnections(" + serverName + ")");

		// Environment enabling the NDS and bindery session factories and operational attributes;
		// getUserContext builds the same one, while getNLSSessionFromNDS enables only the NDS
		// factory.
		SessionEnv env = new SessionEnv();

		env
				.put(
						"com.novell.service.session.spi.InitialSessionFactory",
						"com.novell.service.session.nds.NDSInitialSessionFactory:com.novell.service.session.bindery.BinderyInitialSessionFactory");

		env.put("com.novell.service.session.xplat.OperationalAttributes",
				"true");

		try {
			
			debugMsg("SessionManagerFactory.getSessionManager()");
			
			Session sm =
				SessionManagerFactory.getSessionManager(env);
			
			SessionEnumerator senum;
			
			debugMsg("new SessionAttrs()");
			
			SessionAttrs s = new SessionAttrs();
			
			// Filters combine: server sessions, on the stored tree, and when serverName is given
			// only that domain name.
			s.add("SESSION_TYPE", "SERVER");

			// The tree filter comes from the static NDSTree, so sessions on other trees are never
			// offered from this pass.
			String treeName = DomainName.strip(NDSTree);
			
			debugMsg("tree filter on " + treeName);
			
			s.add("DCK_TREE_NAME", treeName);

			if (serverName != null) {
				debugMsg("Server filter on " + serverName);
				s.add("DOMAIN_NAME", serverName);
			}

			senum = sm.search(s);

			while (senum.hasMoreElements()) {

				try {

					// Each candidate is judged on its own; an exception from one, such as a failed
					// cast, is dropped and the loop moves to the next.
					Session nextOne = (Session) senum.next();

					useThisSessionIfBest(nextOne);
						
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			// Any failure building or running the search ends this pass quietly; findNLSSession
			// then checks nlsSession and moves on to the next source.
			debugMsg(e.getMessage());
			return;
		}
	}

	// The only LSP version supported by this library.
	private static final int VERSION_4001 = 34;

	/**
	 * returns the version number of the LSP behind the given NCP extension,
	 * or VERSION_4001 if it cannot be determined.
	 */
	private int getLSPVersion(NCPExtensionDirContext ncp) {
		debugMsg("in getLSPVersion");

		long responseValue = 0;

		ByteArrayOutputStream sendData = new ByteArrayOutputStream();
		// Reply size handed to ncp.send is 20 bytes; only the first two words, 8 bytes, are read
		// below.
		int dataLength = 2 * 10;
		// The request is just this opcode word, written low byte first as 62 00 02 00.
		int opcode = NLS_NLSAPI_CALL | NLS_NLSAPI_GETVERSION;

		/* Fill up the request buffer. */
		PlaceInt32(sendData, opcode);// req buff corresponding to native NLS

		byte[] responseBuff;

		try {
			debugMsg("ncp.send for getting version");
			responseBuff = ncp.send(sendData.toByteArray(), dataLength);
		} catch (Exception e) {
			// A send failure is treated as the supported version rather than as an error, so a
			// server that cannot answer still qualifies.
			return VERSION_4001;
		}
		// responseBuffPtr is instance state shared by every parser in the class; it must be
		// rewound before reading a new reply.
		responseBuffPtr = 0;
		try {
			// First word is the status; only a zero status makes the second word the version, e.g.
			// bytes 00 00 00 00 22 00 00 00 yield 34.
			responseValue = ParseArgument(responseBuff); // 0 means success

			if (responseValue == 0) {
				responseValue = ParseArgument(responseBuff);
				debugMsg("version returned " + responseValue);
			}

			// version is invalid
			else {
				// A non-zero status also falls back to the default instead of rejecting the
				// server.
				responseValue = VERSION_4001;
				debugMsg("using default version " + responseValue);
			}
		} catch (Exception e) {
			// Covers a reply shorter than the words being read, which throws an index exception
			// inside ParseArgument.
			responseValue = VERSION_4001;
		}

		debugMsg("Version = " + responseValue);

		return (int) responseValue;
	}

	/**
	 * Return the user's NDS context.
	 */
	protected String getUserContext() {

		// The empty string is the no-context answer, and getNLSSessionFromNDS treats it as nothing
		// to search.
		String userContext = "";

		try {
			// Get a Tree Session for the preferred tree
			SessionEnv se = new SessionEnv();

			se
					.put("com.novell.service.session.xplat.OperationalAttributes",
							"true");

			se
					.put("com.novell.service.session.spi.InitialSessionFactory",
							"com.novell.service.session.nds.NDSInitialSessionFactory:"
									+ "com.novell.service.session.bindery.BinderyInitialSessionFactory");

			Session sm = SessionManagerFactory.getSessionManager(se);

			SessionAttrs sa = new SessionAttrs();
			// Looks for the tree session whose domain name is NDSTree; next() on an empty result
			// throws and lands in the catch, returning the empty context.
			sa.add("SESSION_PROVIDER", "NDS");
			sa.add("SESSION_TYPE", "TREE");
			sa.add("DOMAIN_NAME", NDSTree);

			Session s = (Session) sm.search(sa).next();

			// The user name is read only for an authenticated tree session; the context is that
			// name with its first component dropped, e.g. USER1.SALES.ORG gives SALES.ORG, and a
			// name with no dot comes back whole because indexOf gives -1 and substring(0) keeps
			// everything.
			if (((Authenticatable) s).isAuthenticated()) {

				// Get the user's full name.
				String fullName = (String) s.getAttributes().getValue(
						"USER_NAME");

				// Get context from full name.
				userContext = fullName.substring(fullName.indexOf(".") + 1);

				debugMsg("user's context: " + userContext);
			}
		}

		catch (Exception e) {
			// Every failure, such as a missing tree session or a session that is not
			// Authenticatable, is logged and turned into the empty context.
			debugMsg("Exception " + e);
			debugTrace(e);
		}

		return userContext;
	}

	/**
	 * Search the user's context and then its parent contexts for NLS License
	 * Server objects and try the host server of each one found.
	 */
	protected void getNLSSessionFromNDS() {
		debugMsg("getNLSSessionFromNDS()");

		Context ctx;

		// One-level scope: each search sees only objects directly inside the current container,
		// and the walk up the tree supplies the parents.
		int searchScope = SearchControls.ONELEVEL_SCOPE;

		// Filter on the license server object class; each hit's Host Server attribute names the
		// server to connect to.
		String filter = "(Object Class=NLS:License Server)";

		String prefix = "";

		// Properties serves as the JNDI environment Hashtable; PROVIDER_URL is the stored tree, so
		// lookups are relative to that tree.
		Hashtable env = new Properties();

		// fill in the environment for the InitialContext as a Hashtable

		env.put(Context.INITIAL_CONTEXT_FACTORY,
				"com.novell.service.nds.naming.NdsInitialContextFactory");

		env.put(Context.PROVIDER_URL, NDSTree);

		try {
			debugMsg("new InitialDirContext");

			ctx = new InitialDirContext(env);

			SearchControls sc = new SearchControls();

			sc.setSearchScope(searchScope);

			// First look up in the context
			String startContext = getUserContext();

			// Walk example: starting at SALES.ORG the loop searches SALES.ORG, then ORG, and stops
			// when dropping the last component leaves the empty string.
			String currentContext;

			DirContext context;

			// walks up the context, many searches might be done
			while (startContext.compareTo("") != 0) {

				// Checked at the top, so the container that produced a session is still searched
				// to its end and a closer host there can win; only higher containers are skipped.
				if (nlsSession != null) // found it
					break;

				debugMsg("lookup(" + startContext + ")");

				
				// A missing container throws NameNotFoundException, which ends the whole walk, not
				// just this level.
				context = (DirContext) ctx.lookup(startContext);

				NamingEnumeration results = context.search(prefix,
						filter, sc);

				if (results != null) { // NLS License Server found in context.
					while (results.hasMoreElements()) {

						SearchResult searchResult = (SearchResult) results
								.next();

						// Retrieve the attribute values for this object
						debugMsg("--Object Name: "
								+ searchResult.getName());

						String serverName;

						Attributes attrs = searchResult.getAttributes();

						// Host Server is cast to NdsDistinguishedName outside the inner try, so a
						// missing attribute or another type ends the whole walk through the outer
						// catch.
						NdsDistinguishedName lspName = (NdsDistinguishedName) attrs
								.get("Host Server").get();

						debugMsg("DN of found server: "
								+ lspName.getDistinguishedName());

						// get a connection to the host server
						Session serverSession;

						// used for tracing
						serverName = null;

						// This environment enables only the NDS session factory, unlike the
						// connection search.
						SessionEnv se = new SessionEnv();

						se
								.put("com.novell.service.session.spi.InitialSessionFactory",
										"com.novell.service.session.nds.NDSInitialSessionFactory");

						try {

							Session sm = SessionManagerFactory
									.getSessionManager(se);

							serverName = lspName.getDistinguishedName();

							// Keeps only the leftmost name component, e.g. LSP1.SERVERS.ORG
							// becomes LSP1, which is the name handed to sm.getSession.
							if (serverName.indexOf(".") != -1)
								serverName = serverName.substring(0,
										serverName.indexOf("."));

							serverSession = sm.getSession(serverName);
							debugMsg("Successfully connected to server "
									 + serverName);

							// Each host goes through the same best-session rule as connection
							// sessions, so a closer server later in the results still replaces an
							// earlier one.
							useThisSessionIfBest(serverSession);
						}

						catch (Exception e) {
							// A host that cannot be reached is skipped; serverName is still null
							// in the trace if the failure came before it was set.
							debugMsg("UnableToAttachToServer "
									+ serverName);
						}
					}
				}

				currentContext = startContext;

				// Moves one level up by dropping the leftmost component; a context with no dot was
				// the top, so the walk ends.
				int loc = currentContext.indexOf(".");

				if (loc == -1)
					startContext = "";
				else
					startContext = currentContext.substring(loc + 1);

			} // end while loop

		} catch (AuthenticationException e) {

			// All naming and other failures end the search quietly; the caller learns of them only
			// through nlsSession still being null.
			debugMsg("\nAuthenticationException thrown: " + e);
		} catch (NameNotFoundException e) {

			debugMsg("\nNameNotFoundException thrown: " + e);
		} catch (NamingException e) {

			debugMsg("\nNamingException thrown: " + e);
			debugTrace(e);
		} catch (Exception e) {

			debugMsg("\nException thrown: " + e);
			debugTrace(e);
		}
	}

	/**
	 * Examine proposed session. If it is better than the one being used, then
	 * use it.
	 */
	private void useThisSessionIfBest(Session session) {
		NCPExtensionDirContext ncpHandler = null;

		int version;

		int proximity = -1;

		// The domain name is read only for tracing; failing to read it does not reject the
		// session.
		try {

			String name = session.getDomainName();

			debugMsg("in useThisSessionIfBest("
					+ name + ")");

	
		} catch (Exception e) {
			debugTrace(e);
		}

		/**
		 * check if session is authenticated
		 */

		try {

			// A session reporting itself unauthenticated is rejected; one that cannot be cast or
			// queried falls into the catch and is still considered.
			if (((Authenticatable) session).isAuthenticated() == false) {

				debugMsg("not authenticated");
				return;
			}
		}

		catch (Exception e) {
			debugMsg("Exception "
					+ e.getMessage() + " calling isAuthenticated()");

		}

		// Probing the extension list decides whether the server offers licensing at all; this
		// costs a naming lookup for each candidate.
		ncpHandler = checkIfNLSServer(session);

		// not an NLS server
		if (ncpHandler == null) {
			debugMsg("not an LSP server");
			return;
		}

		// get the proximity for this session, before considering it
		try {
			// Distance comes from the CONN_DISTANCE attribute; if it is missing or not an Integer,
			// proximity stays -1, which is smaller than any non-negative held distance in the
			// comparison below.
			proximity = ((Integer) session.getAttributes().getValue(
					"CONN_DISTANCE")).intValue();

			debugMsg("proximity "
					+ proximity);
		}

		catch (Exception e) {

			debugMsg("SessionException " + e.getMessage());
			debugTrace(e);
		}

		// The version query runs before the comparison, so every authenticated license server
		// costs one extra round trip.
		version = getLSPVersion(ncpHandler);

		debugMsg("version "
				+ version);

		// the first NLS server found is taken; after that only a closer one
		// with the supported version replaces it

		if (nlsSession != null) { // first one's been captured already

			// With a session already held, a candidate must report exactly VERSION_4001 and no
			// less than the held version, e.g. a held 34 and a candidate 34 pass while a candidate
			// 35 is rejected; the first session found is taken whatever it reports.
			if (version < VERSION_4001 || version > VERSION_4001
					|| version < nlsSession.getVersion()) {

				debugMsg("not supported by this version of NLSLib.jar");

				return;
			}

			// Ties keep the current session: a candidate at distance 2 does not replace a held
			// session at distance 2, but one at distance 1 does.
			if (proximity >= nlsSession.getDistance()) {

				debugMsg("not closest so far");

				return;
			}

		}

		debugMsg("is the closest (" + proximity
				+ ") set the nlsSession");

		// truly the closest
		nlsSession = new NLSSession(ncpHandler, session, proximity, version);

		return;
	}

	/**
	 * This method tries to load the NLS NCP extension of the server referenced
	 * by the session.
	 * 
	 * @param session
	 *            server session reference
	 * @return the NLS NCP extension context, or null if the server has none.
	 */
	private NCPExtensionDirContext checkIfNLSServer(Session session) {
	debugMsg("in checkIfNLSServer");

		String serverAddress = null;

		try {
			// The domain name doubles as the JNDI provider URL below; without it the server cannot
			// be probed, so null is returned.
			serverAddress = session.getDomainName();

			debugMsg("checking server: "
					+ serverAddress + " for NLS");

		} catch (Exception e) {
			debugTrace(e);
			return null;
		}
		Hashtable env = new Properties();
		// The server context factory with the domain name as URL gives a naming view of that one
		// server.
		env.put(Context.INITIAL_CONTEXT_FACTORY,
				"com.novell.service.server.ServerInitialContextFactory");
		env.put(Context.PROVIDER_URL, serverAddress);
		try {
			debugMsg("InitialContext");
			
			Context ctx = new InitialContext(env);

			Object objToBind = null;
			debugMsg("lookup NCPExtensions");
			// Extensions are listed under the NCPExtensions name; a server without that binding
			// throws and the method returns null.
			objToBind = ctx.lookup("NCPExtensions");
			if (objToBind != null) {
				Context nc;
				nc = (Context) objToBind;
				debugMsg("listBindings");
				// Scans bindings by name and looks the match up again to get the extension context
				// itself; the first exact match wins.
				NamingEnumeration nContexts = nc.listBindings("");
				// now look in the enum for the NLS extension
				String extName;
				while (nContexts.hasMoreElements()) {
					extName = ((NameClassPair) nContexts.next())
							.getName();
					debugMsg("Extension: " + extName);
					if (extName.equals(NLS_NCP_EXT_NAME)) {
						debugMsg("has NCP Extensions for NLS");
						objToBind = nc.lookup(extName);
						// The cast assumes the binding is an NCPExtensionDirContext; any other
						// type throws ClassCastException, which is caught below and yields null.
						return (NCPExtensionDirContext) objToBind;
					}
				}// while
			}

		} catch (NamingException ne) {
			debugMsg("\nException thrown: " + ne);
			debugTrace(ne);
		} catch (Exception e) {
			debugMsg("\nException thrown: " + e);
			debugTrace(e);
		}
		// Reached when the name is absent from the list or any lookup failed.
		return null;
	}

	/**
	 * Returns the LicenseProvider for the Novell Licensing Service.
	 */
	public static LicenseProvider getLicenseProvider()
			throws NLSException {

		return getLicenseProvider(NOVELL_LICENSING_SERVICE);
	}

	/** 
	 * Returns the LicenseProvider with the given name.
	 * 
	 * @param licenseProviderName a string that represents the provider that
	 * is to be given for the licensing service
	 * 
	 * @return LicenseProvider object representing a license provider with all the specified attributes,
	 *         as required by service
	 */
	public static LicenseProvider getLicenseProvider(String licenseProviderName)
			throws NLSException {

		// Null tree, context and server make the full overload use the workstation's preferred
		// tree and default context.
		return getLicenseProvider(licenseProviderName, null, null, null);
	}

	/**
	 * Returns the LicenseProvider with the given name. A tree, a context and
	 * a server to be preferred can be given; empty or null values fall back
	 * to the preferred tree and, on that tree, the default name context.
	 * 
	 * @param licenseProviderName a string that represents the provider that
	 * is to be given for the licensing service
	 * @param treeName name of the tree
	 * @param context preferred context
	 * @param server preferred server
	 * 
	 * @return LicenseProvider object representing a license provider with all the specified attributes,
	 * as required by service
	 */
	public static LicenseProvider getLicenseProvider(String licenseProviderName,
			String treeName, String context, String server)
			throws NLSException {
		LicenseProvider licProvider;

		String tree;

		StringBuffer prefDsTree;

		String preferredContext = null;

		String preferredServer = null;

		debugMsg("in getLicenseProvider");

		prefDsTree = new StringBuffer();

		try {
			// Native query for the preferred tree; on failure prefDsTree stays empty rather than
			// aborting.
			ClxJNI.NWCGetPrefDsTreeName(prefDsTree);
		} catch (NSIException e) {
			// error getting preferred tree - so there can't be a preferred tree
		}

		// A non-empty tree argument wins; otherwise the preferred tree is used, which may be the
		// empty string.
		if (treeName != null && treeName.length() != 0)
			tree = treeName;
		else
			tree = prefDsTree.toString();

		if (tree != null) {
			// store a stripped, trimmed version of the passed in tree
			NDSTree = DomainName.strip(tree).toUpperCase();
			debugMsg("setting tree to "
					+ NDSTree);
		}

		// The workstation default context is used only when the chosen tree equals the preferred
		// tree ignoring case, e.g. asking for tree OTHER while the preferred tree is CORP leaves
		// preferredContext null.
		if (context != null && context.length() != 0) {
			preferredContext = context;
		} else if (NDSTree.equalsIgnoreCase(prefDsTree.toString())) {
			// get the users current context, if they're logged in to the
			// default tree.
			StringBuffer prefCxtName = new StringBuffer();
			try {
				ClxJNI.NWCGetDefNameContext(prefCxtName);
				preferredContext = prefCxtName.toString();
			} catch (NSIException e) {
				// error getting current context - so there can't be a valid one
			}
		}
		// Both preferences are cleared on every call, so a server preferred by an earlier call
		// does not carry over.
		LSPContext = null;
		LSPServer = null;
		if (preferredContext != null) {
			LSPContext = DomainName.strip(preferredContext).toUpperCase();
			debugMsg("setting preferred context to "
					+ LSPContext);
		}
		if (server != null && server.length() != 0) {
			preferredServer = server;
		}
		if (preferredServer != null) {
			LSPServer = DomainName.strip(preferredServer).toUpperCase();
			debugMsg("setting preferred server to "
					+ LSPServer);
		}

		// With no session, getProvider runs the full search, which throws NoLSPFoundException if
		// no server is found.
		licProvider = getProvider(licenseProviderName, null);
		debugMsg("exit getLicenseProvider");
		return licProvider;
	}

	/**
	 * Returns the LicenseProvider with the given name, preferring the given
	 * tree and server.
	 * 
	 * @param licenseProviderName a string that represents the provider that
	 * is to be given for the licensing service
	 * @param treeName Name of the NDS tree where the application's licenses are to be managed.
	 * @param server the name of the preferred server
	 * 
	 * @return LicenseProvider object representing a license provider with all
	 *         the specified attributes, as required by service
	 */
	public static LicenseProvider getLicenseProvider(String licenseProviderName,
			String treeName, String server)
			throws NLSException {

		// Same as the four-argument form with no context, so the workstation default context
		// applies when the tree is the preferred one.
		return getLicenseProvider(licenseProviderName, treeName, null, server);
	}

	/**
	 * Create a licenseProvider with a specified session setting.
	 * 
	 * @param session
	 *            Session object to be used for NLS.
	 * 
	 * @return the LicenseProvider object for the Novell Licensing Service.
	 */
	public static LicenseProvider getLicenseProvider(Session session)
			throws NLSException {

		LicenseProvider licProvider = null;

		// A null session goes through the name-only path, which also resets the tree and
		// preferences; a given session skips that and leaves the static tree settings as they
		// were.
		if (session == null) {
			licProvider = getLicenseProvider(NOVELL_LICENSING_SERVICE);
		} else {
			licProvider = getProvider(NOVELL_LICENSING_SERVICE, session);
		}

		return licProvider;
	}

	/**
	 * @param licenseProviderName
	 *            name of the license provider
	 * @param session
	 *            Session object to be used for NLS.
	 * @return LicenseProvider object for the given provider name.
	 */
	public static LicenseProvider getLicenseProvider(String licenseProviderName,
			Session session) throws NLSException {
		LicenseProvider licProvider = null;

		// Same split as the Session-only overload, with the caller's provider name instead of the
		// default.
		if (session == null) {
			licProvider = getLicenseProvider(licenseProviderName);
		} else {
			licProvider = getProvider(licenseProviderName, session);

		}

		return licProvider;

	}

	/**
	 * Internal set of parms. This is where things really are done
	 */
	private synchronized static LicenseProvider getProvider(
			String licenseProviderName, Session session) throws NLSException {

		// Runs under the class lock, as do registerLicenseProvider and getRegisteredProviders, so
		// the registry Vector is read and grown under one lock.
		LicenseProvider provider = null;

		debugMsg("in getProvider");
		
		// A null name means the default provider.
		if (licenseProviderName == null)

			licenseProviderName = NOVELL_LICENSING_SERVICE;

		// validate this provider
		for (int ix = 0; ix < LicenseProviders.size(); ix++) {
			LicenseProviderInfo thisOne = (LicenseProviderInfo) LicenseProviders
					.elementAt(ix);

			// Case-insensitive match against registered names; the first match is used.
			if (thisOne.specificProviderName
					.equalsIgnoreCase(licenseProviderName)) {

				debugMsg("new LicenseProvider");
				provider = new LicenseProvider(thisOne);
				break;
			}
		}

		if (provider == null) {
			// Unregistered names fail here, before any network work is done.
			throw new NLSException("InvalidLicenseProviderException");
		}

		// A usable given session ends here without any search; a rejected one instead retargets
		// NDSTree to that session's domain and falls through to the full search.
		if (session != null) {
			debugMsg("session != null, setPreferredSession");
			try {
				provider.setPreferredSession(session);
				return provider;
			} catch (NLSException e) {
				debugMsg("Specified session not good");
				/**
				 * setPreferredSession rejected the session, so use its tree
				 * name
				 */
				try {
					// store a stripped, trimmed version of the passed in tree
					String name = session.getDomainName();
					// The session's domain name is stored as the tree, so the connection and
					// directory passes run against it.
					NDSTree = DomainName.strip(name).toUpperCase();
				} catch (Exception ee) {
					// A session whose domain name cannot be read turns the rejection into this
					// different exception.
					throw new NLSException("InvalidSessionException");
				}
			}
		}

		debugMsg("try findNLSSession");

		// Throws NoLSPFoundException when nothing is found, and the provider is then never
		// returned.
		provider.findNLSSession();

		debugMsg("found!");

		return provider;
	}

	/**
	 * API to register a new specific license provider. After successful
	 * registration, applications can use the new provider.
	 */
	public synchronized static void registerLicenseProvider(
			String specificProviderName) {
		// Empty names are ignored; a null name throws NullPointerException from length().
		if (specificProviderName.length() == 0)
			return;

		// check if we already have the new one
		for (int ix = 0; ix < LicenseProviders.size(); ix++) {
			LicenseProviderInfo thisOne = (LicenseProviderInfo) LicenseProviders
					.elementAt(ix);
			// The duplicate check ignores case, so MyProvider and MYPROVIDER register only once.
			if (thisOne.specificProviderName
					.equalsIgnoreCase(specificProviderName))
				return;
		}

		// nope, create and add it
		LicenseProviders.addElement(new LicenseProviderInfo(
				specificProviderName));

	}

	/**
	 * Return a copy of the registered providers, so the caller can't change
	 * the list.
	 */
	public synchronized static Vector getRegisteredProviders() {

		// A shallow Vector clone: callers can add or remove entries without affecting the
		// registry, but the LicenseProviderInfo elements are the same objects.
		return (Vector) LicenseProviders.clone();

	}

	/**
	 * @return name of the license provider.
	 */
	public String getProviderName() {
		return _licenseProviderInfo.specificProviderName;
	}

	/**
	 * @param productInfo
	 *            product that is requesting the license
	 * @param requestUnit
	 *            number of units to be requested
	 * @param challenge
	 *            a challenge instance
	 * 
	 * @return a LicenseCredential object for a successful license request.
	 *         Exception will be thrown in case of failure.
	 */
	public LicenseCredential requestLicense(ProductInfo productInfo,
			long requestUnit, LicenseChallenge challenge) throws NLSException {
		// Bundles the three values; the work happens in the LicenseRequestInfo overload.
		LicenseRequestInfo requestInfo = new LicenseRequestInfo(productInfo,
				requestUnit, challenge);

		return requestLicense(requestInfo);
	}

	/**
	 * @param productInfo
	 *            product that is requesting the license
	 * @param challenge
	 *            a challenge instance
	 * 
	 * @return a LicenseCredential object for a successful license request.
	 *         Exception will be thrown in case of failure.
	 */
	public LicenseCredential requestLicense(ProductInfo productInfo,
			LicenseChallenge challenge) throws NLSException {

		// Passes -1 as the unit count when the caller gives none.
		return requestLicense(productInfo, -1, challenge);
	}

	/**
	 * @param reqinfo
	 *            a LicenseRequestInfo object representing the product that is
	 *            requesting the license.
	 * 
	 * @return a LicenseCredential object for a successful license request.
	 *         Exception will be thrown in case of failure.
	 */
	public LicenseCredential requestLicense(LicenseRequestInfo reqinfo)
			throws NLSException {
		// Clears the last error code before the credential performs the request.
		returnCode = 0;

		LicenseCredential lcred = new LicenseCredential(this, reqinfo);

		lcred.requestLicense();

		debugMsg("returning a new LicenseCredential");

		return lcred;
	} // end requestLicense

	/**
	 * @param productInfo
	 *            product that is requesting the license
	 * @param requestUnit
	 *            number of units to be requested
	 * @param logComment
	 *            comment to be displayed in the logger.
	 * 
	 * @return a LicenseCredential object for a successful license request.
	 *         Exception will be thrown in case of failure.
	 */
	public LicenseCredential requestLicense(ProductInfo productInfo,
			long requestUnit, String logComment) throws NLSException {
		LicenseChallenge theChallenge = new LicenseChallenge(productInfo, -1L,
				requestUnit, logComment);

		return requestLicense(productInfo, requestUnit, theChallenge);
	}

	/**
	 * @param productInfo
	 *            product that is requesting the license
	 * @param logComment
	 *            comment to be displayed in the logger.
	 * 
	 * @return a LicenseCredential object for a successful license request.
	 *         Exception will be thrown in case of failure.
	 */
	public LicenseCredential requestLicense(ProductInfo productInfo,
			String logComment) throws NLSException {
		// Delegates with -1 units, the same default as the challenge overload.
		return requestLicense(productInfo, -1, logComment);
	}

	/**
	 * @param productInfo
	 *            product that is requesting the license
	 * @param requestUnit
	 *            number of units to be requested
	 * 
	 * @return a LicenseCredential object for a successful license request.
	 *         Exception will be thrown in case of failure.
	 */
	public LicenseCredential requestLicense(ProductInfo productInfo,
			long requestUnit) throws NLSException {
		LicenseChallenge challenge = new LicenseChallenge(productInfo, -1,
				requestUnit, "");

		return requestLicense(productInfo, requestUnit, challenge);
	}

	/**
	 * Release a unit of license by License Handle. The product whose identity
	 * is specified, and the license are not checked.
	 * 
	 * @param productInfo
	 *            product that is releasing the license
	 * @param releaseHandle
	 *            license handle
	 * @param logComment
	 *            comment to be displayed in the logger.
	 * 
	 * @exception NLSException
	 *                if license release is not successful.
	 */
	public void releaseLicenseByHandle(ProductInfo productInfo,
			long releaseHandle, String logComment) throws NLSException {
		// A throwaway credential carries the caller's handle, so a handle can be released without
		// the credential that obtained it.
		LicenseCredential lcred = new LicenseCredential(this, productInfo);
		lcred.setLicenseHandle(releaseHandle);
		lcred.releaseLicense(logComment);
		lcred = null;
	}

	/**
	 * Release a unit of license by License Handle. The product whose identity
	 * is specified, and the license are not checked.
	 * 
	 * @param productInfo
	 *            product that is releasing the license
	 * @param releaseHandle
	 *            license handle
	 * 
	 * @exception NLSException
	 *                if license release is not successful.
	 */
	public void releaseLicenseByHandle(ProductInfo productInfo,
			long releaseHandle) throws NLSException {
		releaseLicenseByHandle(productInfo, releaseHandle, "");
	}

	/**
	 * Remove the handle from LSP's database.
	 * 
	 * @param releaseHandle
	 *            license handle
	 * @param locationInfo
	 *            location information of the license
	 * @param searchInfo
	 *            search information
	 * @param productInfo
	 *            product that holds the license
	 * 
	 * @exception NLSException
	 *                if the operation fails.
	 */
	public void removeLicenseHandleFromList(long releaseHandle,
			LocationInfo locationInfo, SearchInfo searchInfo,
			ProductInfo productInfo) throws NLSException {
		// The request info only carries location, search and product data for the credential's
		// call; units and challenge are not set here.
		LicenseCredential lcred = new LicenseCredential(this);

		LicenseRequestInfo reqInfo = new LicenseRequestInfo();

		reqInfo.setLocationInfo(locationInfo);

		reqInfo.setSearchInfo(searchInfo);

		reqInfo.setProductInfo(productInfo);

		lcred.setLicenseRequestInfo(reqInfo);

		lcred.setLicenseHandle(releaseHandle);

		lcred.removeLicenseHandleFromList();

		lcred = null;
	}

	/** @return Returns the most recent error code. */
	public int getErrorCode() {
		// Only methods that assign returnCode update it: the summary, certificate and
		// requestLicense paths do, while the units and user queries return their codes without
		// storing them.
		return returnCode;
	}

	/**
	 * for internal use, this method sets the returnCode.
	 * 
	 * @param returnCode
	 *            error code to be used for the last operation.
	 */
	protected void setErrorCode(int returnCode) {
		this.returnCode = returnCode;
	}

	/**
	 * This method gets the error message corresponding to the last error code.
	 * 
	 * @return Returns error message corresponding to the last error code
	 *         specified in the LicenseProvider object.
	 */
	public String getErrorMessage() {
		return getErrorMessage(returnCode);
	}

	/**
	 * This method gets the error message corresponding to the given error code.
	 * 
	 * @return Returns error message corresponding to the given error code.
	 */
	public String getErrorMessage(int errorCode) {
		// Text comes from the shared messageFile; the code is passed unchanged.
		return messageFile.getErrorMessage(errorCode);
	}

	/**
	 * Returns an array (vector) of Strings for the licenseContext object.
	 */
	public Vector getUsers(String providerName, String licenseContext,
			boolean isResolved) {

		// Success returns the filled Vector; any non-zero status returns null, not an empty
		// Vector, and the status is not kept.
		Vector vector = new Vector();

		int vectorResult = NativeNLSGetUsers(providerName,
				licenseContext, isResolved, vector);

		if (vectorResult == 0) {
			return vector;
		}

		return null;
	}

	/**
	 * Returns an array (vector) of Strings for the ProductInfo object.
	 */
	public Vector getUsers(String providerName, ProductInfo productInfo,
			boolean isResolved) {
		Vector vector = new Vector();

		// Sends fVendor as the publisher; a null productInfo throws NullPointerException before
		// any request.
		int vectorResult = NativeNLSGetUsers(providerName, productInfo.fVendor,
				productInfo.fProduct, productInfo.fVersion, isResolved, vector);

		if (vectorResult == 0) {
			return vector;
		}

		return null;
	}

	/**
	 * Returns an array (vector) of assignments for the licenseContext object.
	 */
	public Vector getAssignments(String providerName, String licenseContext,
			boolean isResolved) {
		// Same null-on-failure contract as getUsers, filled with assignment names instead.
		Vector vector = new Vector();

		int vectorResult = NativeNLSGetAssignments(providerName,
				licenseContext, isResolved, vector);

		if (vectorResult == 0) {
			return vector;
		}

		return null;
	}

	/**
	 * Returns an array (vector) of assignments for the productInfo object.
	 */
	public Vector getAssignments(String providerName, ProductInfo productInfo,
			boolean isResolved) {
		Vector vector = new Vector();

		int vectorResult = NativeNLSGetAssignments(providerName, productInfo.fVendor,
				productInfo.fProduct, productInfo.fVersion, isResolved, vector);

		if (vectorResult == 0) {
			return vector;
		}

		return null;
	}

	/**
	 * Returns an array (vector) of users & licences for the licenseContext
	 * object. The first vector of array is for users & second is for licence
	 */
	public Vector getUsersAndAssignments(String providerName,
			String licenseContext, boolean isResolved) {
		Vector userVector = new Vector();

		Vector assignVector = new Vector();

		Vector returnVector = new Vector();

		// Element 0 holds user names and element 1 assignment names, both filled by one detail
		// walk.
		int vectorResult = NativeNLSGetUsersAndAssignments(providerName,
				licenseContext, isResolved, userVector, assignVector);

		if (vectorResult == 0) {
			returnVector.addElement(userVector);
			returnVector.addElement(assignVector);

			userVector = null;
			assignVector = null;

			return returnVector;
		}

		return null;
	}

	/**
	 * Returns an array (vector) of users & licences for the productInfo object.
	 * The first vector of array is for users & second is for licence
	 */
	public Vector getUsersAndAssignments(String providerName,
			ProductInfo productInfo, boolean isResolved) {
		Vector userVector = new Vector();

		Vector assignVector = new Vector();

		Vector returnVector = new Vector();

		int vectorResult = NativeNLSGetUsersAndAssignments(providerName,
				productInfo.fVendor, productInfo.fProduct, productInfo.fVersion,
				isResolved, userVector, assignVector);

		if (vectorResult == 0) {
			returnVector.addElement(userVector);
			returnVector.addElement(assignVector);

			userVector = null;
			assignVector = null;

			return returnVector;
		}

		return null;
	}

	/**
	 * Returns LicenseUnitsInfo for the license context.
	 */
	public LicenseUnitsInfo getLicenseUnitsDetail(String providerName,
			String licenseContext, boolean isResolved) {
		LicenseUnitsInfo licenseUnitsInfo = new LicenseUnitsInfo();

		// NativeNLSGetLicenseUnitsDetail asks for installed, in-use and available totals together;
		// null comes back on any non-zero status.
		int licenseUnitsInfoResult = NativeNLSGetLicenseUnitsDetail(
				providerName, licenseContext, isResolved, licenseUnitsInfo);

		if (licenseUnitsInfoResult == 0)
			return licenseUnitsInfo;

		return null;
	}

	/**
	 * Returns LicenseUnitsInfo for the productInfo object.
	 */
	public LicenseUnitsInfo getLicenseUnitsDetail(String providerName,
			ProductInfo productInfo, boolean isResolved) {
		LicenseUnitsInfo licenseUnitsInfo = new LicenseUnitsInfo();

		int licenseUnitsInfoResult = NativeNLSGetLicenseUnitsDetail(
				providerName, productInfo.fVendor, productInfo.fProduct,
				productInfo.fVersion, isResolved, licenseUnitsInfo);

		if (licenseUnitsInfoResult == 0)
			return licenseUnitsInfo;

		return null;
	}

	/**
	 * Returns the total number of units installed for product & tree context.
	 */
	public long getTotalUnitsInstalled(ProductInfo productInfo, String userContext) {
		LicenseUnitsInfo licenseUnitsInfo = new LicenseUnitsInfo();

		// count is the entry index sent with each request; the loop adds one entry per round trip,
		// e.g. entries of 10 and 5 units followed by an error status give 15.
		long count = 0;
		int returnVal = 0;

		long units = 0;
		// A null context is sent as the empty string, since NativeNLSInstalled returns
		// ERROR_INVALID_ARGUMENT for null.
		if (userContext == null)
			userContext = "";

		// Ends on the first non-zero status, including ERROR_SEND_REQUEST_FAILED or
		// ERROR_INVALID_ARGUMENT, so failures show up only as a smaller or zero total.
		while (count != -1 && returnVal == 0) {
			returnVal = NativeNLSInstalled(_licenseProviderInfo.specificProviderName,
					userContext, productInfo.fVendor, productInfo.fProduct,
					productInfo.fVersion, count, licenseUnitsInfo);

			if (returnVal == 0) {
				units += licenseUnitsInfo.getInstalledUnits();
				count++;
			}
		}

		return units;
	}

	/**
	 * Returns the total number of units in use for product & tree context.
	 */
	public long getTotalUnitsInUse(ProductInfo productInfo, String userContext) {
		// Same entry-by-entry walk as getTotalUnitsInstalled, summing each entry's in-use count.
		LicenseUnitsInfo licenseUnitsInfo = new LicenseUnitsInfo();

		long count = 0;
		int returnVal = 0;

		long units = 0;

		if (userContext == null)
			userContext = "";

		while (count != -1 && returnVal == 0) {
			returnVal = NativeNLSInUse(_licenseProviderInfo.specificProviderName,
					userContext, productInfo.fVendor, productInfo.fProduct,
					productInfo.fVersion, count, licenseUnitsInfo);

			if (returnVal == 0) {
				units += licenseUnitsInfo.getUnitsInUse();
				count++;
			}
		}

		return units;
	}

	/**
	 * Returns the total number of units available for product & tree context.
	 */
	public long getTotalUnitsAvailable(ProductInfo productInfo, String userContext) {
		// Same entry-by-entry walk as getTotalUnitsInstalled, summing each entry's available
		// count.
		LicenseUnitsInfo licenseUnitsInfo = new LicenseUnitsInfo();

		long count = 0;
		int returnVal = 0;

		long units = 0;

		if (userContext == null)
			userContext = "";

		while (count != -1 && returnVal == 0) {
			returnVal = NativeNLSAvailable(_licenseProviderInfo.specificProviderName,
					userContext, productInfo.fVendor, productInfo.fProduct,
					productInfo.fVersion, count, licenseUnitsInfo);

			if (returnVal == 0) {
				units += licenseUnitsInfo.getUnitsAvailable();
				count++;
			}
		}

		return units;
	}

	/**
	 * Return the HistoricalUsageInfo object.
	 */
	public HistoricalUsageInfo getHistoricalUsageInfo(ProductInfo productInfo,
			String context) {
		// Builds a directory-style name: vendor VENDOR, product APP, version 1.0 and context ORG
		// give NLS:Publisher=VENDOR+NLS:Product=APP+NLS:Version=1\.0.ORG, the version's dot
		// escaped by fixForDS and the context appended unescaped.
		String productName;

		// escape characters
		productName = "NLS:Publisher=" + fixForDS(productInfo.fVendor)
				+ "+NLS:Product=" + fixForDS(productInfo.fProduct) + "+NLS:Version="
				+ fixForDS(productInfo.fVersion) + "." + context;

		return getHistoricalUsageInfo(productName);
	}

	/**
	 * Return the HistoricalUsageInfo object.
	 */
	public HistoricalUsageInfo getHistoricalUsageInfo(String productName) {
		ProductSummary productSummary = new ProductSummary(productName);

		// Asks for the granted and installed history vectors only; lastUpdate, current report and
		// server time are false.
		returnCode = NativeNLSGetProductSummary(productName, false, true, true,
				false, false, productSummary);

		// A non-zero status stays in returnCode and null is returned.
		if (returnCode == 0)
			return productSummary.getHistoricalUsageInfo();

		return null;
	}

	/** returns a product string with any problem characters escaped */
	private String fixForDS(String s) {
		char[] data = s.toCharArray();

		// In the worst case every character is escaped, so twice the input length always fits.
		char[] result = new char[s.length() * 2];

		int at = 0;

		for (int i = 0; i < data.length; i++) {
			char ch;

			ch = data[i];

			// Dot, plus, equals and backslash get a preceding backslash, e.g. A+B becomes A\+B.
			if ((ch == '.') || (ch == '+') || (ch == '=') || (ch == '\\')) {
				result[at++] = '\\';
			}

			result[at++] = ch;
		}

		// Returns only the filled part of the buffer.
		return new String(result, 0, at);
	}

	/**
	 * Return the CurrentUsageInfo object.
	 */
	public CurrentUsageInfo getCurrentUsageInfo(ProductInfo productInfo,
			String context) {
		String productName;

		// escape characters
		productName = "NLS:Publisher=" + fixForDS(productInfo.fVendor)
				+ "+NLS:Product=" + fixForDS(productInfo.fProduct) + "+NLS:Version="
				+ fixForDS(productInfo.fVersion) + "." + context;

		return getCurrentUsageInfo(productName);
	}

	/**
	 * Return the CurrentUsageInfo object.
	 */
	public CurrentUsageInfo getCurrentUsageInfo(String productName) {
		// The summary parser maps these flags onto CurrentUsageInfo: lastUpdate fills
		// lastUpdateTime, currentReport fills currentGranted and currentServerTime fills
		// currentInstalled.
		ProductSummary productSummary = new ProductSummary(productName);

			// we need lastUpdate, currentUsage and currentAvaliable
		returnCode = NativeNLSGetProductSummary(productName, true, false, false,
				true, true, productSummary);

		if (returnCode == 0)
			return productSummary.getCurrentUsageInfo();

		return null;
	}

	/**
	 * Install the certificate.
	 */
	public int installCertificate(NLSCertificate certificate, String context,
			byte[] container) {
		// Converts the container bytes with the platform default charset before delegating.
		return installCertificate(certificate, context, new String(container));
	}

	/**
	 * Install the certificate.
	 */
	public int installCertificate(NLSCertificate nlsCert, String context,
			String container) {
		byte[] cBytes;

		debugMsg("installCertificate <cert> " + context + " " + container);

		// Sends the certificate's raw bytes as returned by getCertificateData0.
		cBytes = nlsCert.getCertificateData0();

		// The container travels in the connection-handle argument, where it is upper-cased and
		// sent as a length-prefixed byte array.
		returnCode = NativeNLSInstallCertificate(_licenseProviderInfo.specificProviderName,
				context, cBytes, container);

		debugMsg("exit installCertificate " + returnCode);

		return returnCode;
	}

	/**
	 * Return the certificate object.
	 */
	public NLSCertificate getCertificate(ProductInfo productInfo,
			String certificateId) {
		// A null container makes NativeNLSGetCertificateWithContext send an empty context, the
		// tree level.
		return getCertificate(productInfo, certificateId, null);
	}

	/**
	 * Return the certificate object.
	 */
	public NLSCertificate getCertificate(ProductInfo productInfo,
			String certificateId, String container) {
		// Sets returnCode only on a bad argument or send failure, returning null then; a found
		// certificate leaves returnCode as it was.
		return NativeNLSGetCertificateWithContext(container,
				_licenseProviderInfo.specificProviderName, productInfo.fVendor,
				productInfo.fProduct, productInfo.fVersion, certificateId);
	}

	/**
	 * Delete the certificate.
	 */
	public int deleteCertificate(NLSCertificate certificate) {

		ProductInfo productInfo = certificate.getProductInfo();

		return deleteCertificate(productInfo, certificate.getLicenseID());
	}

	/**
	 * Delete the certificate.
	 */
	public int deleteCertificate(ProductInfo productInfo, String certificateId) {
		// Stores the status in returnCode as well as returning it.
		returnCode = NativeNLSDeleteCertificate(_licenseProviderInfo.specificProviderName,
				productInfo.fVendor, productInfo.fProduct, productInfo.fVersion,
				certificateId);

		return returnCode;
	}

	/**
	 * Delete the certificate.
	 */
	public int deleteCertificate(NLSCertificate certificate, String container) {
		ProductInfo productInfo = certificate.getProductInfo();

		String certificateId = certificate.getLicenseID();

		// A null or empty container selects the plain delete; any other value selects the
		// context-qualified one.
		if (container == null || container.equals("")) {
			return deleteCertificate(productInfo, certificateId);
		}

		return deleteCertificate(productInfo, certificateId, container);
	}

	/**
	 * Delete the certificate.
	 */
	public int deleteCertificate(ProductInfo productInfo,
			String certificateId, String container) {
		if (container == null || container.equals("")) {
			return deleteCertificate(productInfo, certificateId);
		}

		returnCode = NativeNLSDeleteCertificateWithContext(container,
				_licenseProviderInfo.specificProviderName, productInfo.fVendor,
				productInfo.fProduct, productInfo.fVersion, certificateId);

		return returnCode;
	}

	/**
	 * Move the certificate.
	 */
	public int moveCertificate(ProductInfo productInfo, String licenseId,
			String destinationContext) {
		// Sends the move without a source context; the four-argument form adds one.
		returnCode = NativeNLSMoveCertificate(_licenseProviderInfo.specificProviderName,
				productInfo.fVendor, productInfo.fProduct, productInfo.fVersion, licenseId,
				destinationContext);

		return returnCode;
	}

	/**
	 * Move the certificate.
	 */
	public int moveCertificate(NLSCertificate certificate,
			String destinationContext) {
		return moveCertificate(certificate.getProductInfo(), certificate
				.getLicenseID(), destinationContext);
	}

	/**
	 * Move the certificate.
	 */
	public int moveCertificate(ProductInfo productInfo, String licenseId,
			String currentContext, String destinationContext) {
		returnCode = NativeNLSMoveCertificateWithContext(currentContext,
				_licenseProviderInfo.specificProviderName, productInfo.fVendor,
				productInfo.fProduct, productInfo.fVersion, licenseId,
				destinationContext);

		return returnCode;
	}

	/**
	 * Move the certificate.
	 */
	public int moveCertificate(NLSCertificate certificate,
			String currentContext, String destinationContext) {
		return moveCertificate(certificate.getProductInfo(), certificate
				.getLicenseID(), currentContext, destinationContext);
	}

	/** ********************************************************************* */

	private byte[] sendRequest(byte[] byteBuffer, int dataLength)
			throws NLSException {
		debugMsg("in sendRequest");

		NCPExtensionDirContext ncp = null;

		int errorCode = 0;

		// At most two attempts: a failed send clears nlsSession so the next getNLSNCPHandler
		// reruns findNLSSession, possibly picking another server, and a second failure throws.
		while (true) {
			// If the fresh search finds no server, findNLSSession's NLSException escapes from here
			// directly rather than as UnableToSendNLSRequestException.
			ncp = getNLSNCPHandler();

			try {
				debugMsg("ncp.send");
				// dataLength is handed to ncp.send unchanged; each caller chooses it per request,
				// e.g. 100 + 2000 for the units queries.
				return ncp.send(byteBuffer, dataLength);
			} catch (Exception e) {
				debugMsg("attempt to send request failed " + e);

				// getNLSNCPHandler will be called on retry which will
				// reset the session

				nlsSession = null;

				++errorCode;

				if (errorCode > 1) {
					throw new NLSException("UnableToSendNLSRequestException");
				}

				debugMsg("set nlsSession to null");
				nlsSession = null;

				// go on to the top of the loop and try again
			}
		}
	}

	/**
	 * Place a length-prefixed, zero-terminated single byte string into the
	 * passed ByteArrayOutputStream.
	 */
	private static synchronized void PlaceString(ByteArrayOutputStream buff,
			String inString) {
		int len;

		// Null and empty strings both encode as a single zero length word, so the server cannot
		// tell them apart.
		if (inString == null || inString.length() == 0) {
			debugMsg("PlaceString(null)");
			PlaceInt32(buff, 0); // it is either a null pointer or an
			// empty string
		} else {
			debugMsg("PlaceString(" + inString + ")");
			if ((len = inString.length()) > 0) {
				// The length counts the terminator and each char keeps only its low 8 bits, e.g.
				// ABC becomes 04 00 00 00 41 42 43 00.
				PlaceInt32(buff, len + 1); // count of the actual string
				// followed by an extra byte
				// in this case

				for (int i = 0; i < inString.length(); i++)
					buff.write((byte) ((int) inString.charAt(i) & 0xFF));

				buff.write(0); // terminating char
			} else {
				PlaceInt32(buff, 0l);
			}
		}
	}

	/**
	 * Place a string into the passed ByteArrayOutputStream. The sent string is
	 * comprised of an Int32 and Char16.
	 */
	private static synchronized void PlaceUString(ByteArrayOutputStream buff,
			String inUString) {

		if (inUString == null || inUString.length() == 0) {
			debugMsg("PlaceUString(null)");
			PlaceInt32(buff, 0); // it is either a null pointer or an
			// empty string
		} else {
			// Round-trips the text through the platform default charset, so the chars sent are
			// whatever that conversion yields.
			byte[] bytes = inUString.getBytes();

			String temp = new String(bytes);

			debugMsg("PlaceUString(" + temp + ")");

			int len = temp.length();

			if (len > 0) {
				// The length is in bytes and counts a two-byte terminator, e.g. AB becomes 06 00
				// 00 00 41 00 42 00 00 00.
				PlaceInt32(buff, (len + 1) * 2); // count of the actual
				// string
				// followed by an extra
				// char in this case

				for (int i = 0; i < temp.length(); i++)
					PlaceChar16(buff, temp.charAt(i));

				buff.write(0); // terminating char
				buff.write(0);
			} else {
				PlaceInt32(buff, 0l);
			}
		}
	}

	/**
	 * Place a byte array as 16-bit chars.
	 */
	private static synchronized void PlaceUByteArray(
			ByteArrayOutputStream buff, byte[] inByteArray) {
		PlaceInt32(buff, inByteArray.length * 2); // count of the actual
		// string

		if (inByteArray.length == 0)
			return;

		for (int i = 0; i < inByteArray.length; i++)
			PlaceChar16(buff, (char) inByteArray[i]);
	}

	/**
	 * This routine places a 32-bit value to the buffer, low byte first.
	 */
	private static synchronized void PlaceInt32(ByteArrayOutputStream buf,
			long w) {
		// Little-endian, low 32 bits of the long only: 0x00020062 writes 62 00 02 00 and -1 writes
		// FF FF FF FF.
		for (int i = 0; i < 4; i++)
			buf.write((int) ((w >> i * 8) & 0xFF));
	}

	/**
	 * This routine places a 16-bit value to the buffer, low byte first.
	 */
	private static synchronized void PlaceChar16(ByteArrayOutputStream buf,
			char c) {
		// One little-endian 16-bit unit, e.g. 'A' writes 41 00.
		for (int i = 0; i < 2; i++)
			buf.write(((int) (c >> (i * 8)) & 0xFF));
	}

	/**
	 * Send a searchInfo to the passed ByteArrayOutputStream.
	 */
	private static synchronized void PlaceSearchInfo(
			ByteArrayOutputStream netWareData, SearchInfo searchInfo) {
		debugMsg("PlaceSearchInfo before " + netWareData.size());

		PlaceInt32(netWareData, searchInfo.realSearchFlags);

		PlaceSearchFilter(netWareData, searchInfo.searchFilter);

		debugMsg("PlaceSearchInfo after " + netWareData.size());
	}

	/**
	 * Send a searchFilter to the passed ByteArrayOutputStream.
	 */
	private static synchronized void PlaceSearchFilter(
			ByteArrayOutputStream netWareData, SearchFilter searchFilter) {
		debugMsg("PlaceSearchFilter before "
				+ netWareData.size());

		if (searchFilter == null) {
			debugMsg("PlaceSearchFilter(null)");
			PlaceInt32(netWareData, 0); // a null search filter
		} else {
			PlaceInt32(netWareData, searchFilter.dataType); // structure data
			PlaceInt32(netWareData, searchFilter.tag); // structure data
			PlaceInt32(netWareData, searchFilter.compareType); // structure data

			switch (searchFilter.dataType) {
			case 1: // string value
				if (NLSTags.tagIsUnicode(searchFilter.tag)) {
					PlaceUString(netWareData,
							searchFilter.compareValueString);
				} else {
					PlaceString(netWareData, searchFilter.compareValueString);
				}
				break;

			case 2: // 32-bit value
				PlaceInt32(netWareData, searchFilter.compareValueLong);
				break;

			case 3: // nested filter
				PlaceSearchFilter(netWareData, searchFilter.sf1);
				PlaceSearchFilter(netWareData, searchFilter.sf2);
				break;

			default:
				break;
			}
		}

		debugMsg("PlaceSearchFilter after " + netWareData.size());
	}

	/**
	 * Place an object of ProductInfo to ByteArrayOutputStream.
	 */
	private static synchronized void PlaceProductInfo(
			ByteArrayOutputStream netWareData, ProductInfo productInfo) {
		// Wire order is vendor, product, version, each as a wide string.
		PlaceUString(netWareData, productInfo.fVendor);

		PlaceUString(netWareData, productInfo.fProduct);

		PlaceUString(netWareData, productInfo.fVersion);
	}

	/**
	 * Place an object of ProxyInfo to ByteArrayOutputStream.
	 */
	private static synchronized void PlaceProxyInfo(
			ByteArrayOutputStream netWareData, ProxyInfo proxyInfo) {
		debugMsg("PlaceProxyInfo before " + netWareData.size());

		PlaceUString(netWareData, proxyInfo.proxyDN);

		PlaceNetAddressInfo(netWareData, proxyInfo.netAddressInfo);

		PlaceUString(netWareData, proxyInfo.proxyDescription);

		debugMsg("PlaceProxyInfo after " + netWareData.size());
	}

	/**
	 * Send a netAddressInfo to the passed ByteArrayOutputStream.
	 */
	private static synchronized void PlaceNetAddressInfo(
			ByteArrayOutputStream netWareData, NetAddressInfo netAddressInfo) {
		debugMsg("PlaceNetAddressInfo before "
				+ netWareData.size());

		if (netAddressInfo == null) {
			debugMsg("PlaceNetAddressInfo(null)");
			PlaceInt32(netWareData, 0); // a null NetAddressInfo
			PlaceInt32(netWareData, 0);
		} else {

			PlaceInt32(netWareData, netAddressInfo.addressType);

			PlaceInt32(netWareData,
					netAddressInfo.address != null ? netAddressInfo.address
							.length() : 0); // length of address string

			PlaceByteArray(netWareData, netAddressInfo.address.getBytes()); // streams
			// the
			// string.
		}

		debugMsg("PlaceNetAddressInfo after "
				+ netWareData.size());
	}

	/**
	 * Send a challenge to the passed ByteArrayOutputStream.
	 */
	private static synchronized void PlaceChallenge(
			ByteArrayOutputStream netWareData, LicenseChallenge challenge) {
		// A null challenge throws NullPointerException at getProtocol; LSRequestWithContext and
		// LSUpdateWithContext turn that into ERROR_INVALID_ARGUMENT.
		debugMsg("PlaceChallenge in");

		// handle null case
		if (challenge.getProtocol() == -1L) {

			// Protocol -1 means no challenge: eight zero words, 32 bytes, stand in for the header
			// and digest.
			for (int i = 0; i < 8; i++)

				PlaceInt32(netWareData, 0 /* NULL */);
		} else {
			// Four header words then the digest bytes; the second word is a fixed 24.
			PlaceInt32(netWareData, challenge.getProtocol());

			PlaceInt32(netWareData, 24);

			PlaceInt32(netWareData, challenge.getSecretIndex());

			PlaceInt32(netWareData, challenge.getRandomNumber());

			byte[] md = challenge.getMessageDigest();

			// The digest is written at its actual length, while the reply parser always reads 16
			// digest bytes.
			netWareData.write(challenge.getMessageDigest(), 0, md.length);
		}

		debugMsg("PlaceChallenge out");
	}

	/**
	 * Place an array of bytes to the buffer. The size of array is prepended to
	 * the original array.
	 */
	private static synchronized void PlaceByteArray(
			ByteArrayOutputStream netWareData, byte[] byteArray) {
		// Length word then the raw bytes; an empty array sends just 00 00 00 00, and a null array
		// throws.
		PlaceInt32(netWareData, byteArray.length);

		if (byteArray.length > 0)
			netWareData.write(byteArray, 0, byteArray.length);
	}

	// /Parsing method

	/**
	 * This routine parses a string from the response buffer.
	 */
	private String ParseString(byte[] sendBuf) {
		byte[] ret;

		// Reads a length word, that many bytes, then one extra byte, e.g. 03 00 00 00 41 42 43 00
		// yields ABC and advances the pointer by 8; a zero length consumes only the word.
		long size = ParseArgument(sendBuf);

		if (size == 0)
			return "";

		ret = ParseArgument(sendBuf, (int) size);

		// skip one more byte of the returned data
		ParseArgument(sendBuf, 1);

		// Bytes are decoded with the platform default charset.
		return new String(ret);

	}

	/** Current read position in the response buffer. */
	private int responseBuffPtr = 0;

	/**
	 * This routine parses a 32-bit value from the response buffer.
	 */
	private long ParseArgument(byte[] sendBuf) {
		long w = 0;

		int shiftAmount;

		// Consumes four bytes and assembles them low byte first, the reverse of PlaceInt32, e.g.
		// 22 00 00 00 gives 34.
		byte[] buf = ParseArgument(sendBuf, 4);

		for (int i = 0; i < 4; i++) {
			shiftAmount = i * 8;
			w += ((buf[i] & 0xFF) << shiftAmount);
		}

		return w;
	}

	/**
	 * This routine parses an array of responsebuff to a byte array.
	 */
	private byte[] ParseArgument(byte[] sendBuf, int size) {
		// Copies size bytes from the shared position and advances it; reading past the reply end
		// throws ArrayIndexOutOfBoundsException.
		byte[] buf = new byte[size];

		for (int i = 0; i < size; i++, responseBuffPtr++)
			buf[i] = sendBuf[responseBuffPtr];

		return buf;
	}

	/**
	 * This routine is used for parsing NLS Challenge. The format of challenge
	 * is as follows:
	 * 
	 * long protocol; long mdLength; long secretIndex; long randomNumber; byte
	 * digest[16]
	 */
	private LicenseChallenge ParseArgument(byte[] sendData,
			ProductInfo productInfo) {
		long protocol = 0;

		long mdLength = 0;

		long secretIndex = 0;

		long randomNumber = 0;

		byte[] mdBuffer = new byte[16];

		// Consumes 32 bytes: protocol, digest length, secret index and random number words, then
		// 16 digest bytes whatever the length word says.
		protocol = ParseArgument(sendData);

		mdLength = ParseArgument(sendData);

		secretIndex = ParseArgument(sendData);

		randomNumber = ParseArgument(sendData);

		mdBuffer = ParseArgument(sendData, 16);

		// The new challenge carries the reply's random number and secret index with zero for the
		// other numbers and an empty comment; the digest is set separately.
		LicenseChallenge challenge = new LicenseChallenge(productInfo,
				randomNumber, secretIndex, 0, 0, "");

		challenge.setMessageDigest(mdBuffer);

		return challenge;
	}

	/**
	 * This method is used to determine the size of installed NLS units.
	 * <p>
	 * count is the index of the entry to be fetched.
	 */
	public synchronized int NativeNLSInstalled(String specificProviderName,
			String licenseContext, String publisher, String product,
			String version, long count, LicenseUnitsInfo licenseUnitsInfo) {
		// Only null is rejected; empty strings are sent as zero length words.
		if (specificProviderName == null 
				|| licenseContext == null || publisher == null
				|| product == null || version == null) {
			return ERROR_INVALID_ARGUMENT;
		}

		ByteArrayOutputStream netWareData = new ByteArrayOutputStream();

		// The flags word goes out as FF 00 00 00.
		long flags = 0xFF;

		int structSize = 100;

		int reserved = 2000;

		int dataLength = structSize + reserved;

		// Opcode 0x00020021: the management family bit OR'd with offset 0x20 plus 1.
		int opcode = (NLS_NLSAPI_CALL | NLS_NLSAPI_UNI_NLSINSTALLED);

		/* Fill up the request buffer. */
		PlaceInt32(netWareData, opcode);// req buff corresponding to native NLS
		// An empty single-byte string, one zero word, follows the opcode as in most management
		// requests here.
		PlaceString(netWareData, "");
		PlaceUString(netWareData, licenseContext);
		PlaceUString(netWareData, publisher);
		PlaceUString(netWareData, product);
		PlaceUString(netWareData, version);

		PlaceInt32(netWareData, flags);
		// count selects which entry the server returns; getTotalUnitsInstalled sends 0, 1, 2 and
		// so on.
		PlaceInt32(netWareData, count);

		byte[] responseBuff;

		try {
			responseBuff = sendRequest(netWareData.toByteArray(), dataLength);
		} catch (NLSException nlsexc) {
			// A send failure is folded into the status return, not thrown.
			return ERROR_SEND_REQUEST_FAILED;
		}

		responseBuffPtr = 0;

		// The status word comes first; only a zero status is followed by entry data.
		long returnValue = ParseArgument(responseBuff); // 0 for success
		debugMsg("NLSInstalled returnValue = "
				+ returnValue);

		if (returnValue == 0) {
			// Success layout: four strings, then the installed units and the entry ordinal; the
			// read order must match the server's exactly, since each read advances the shared
			// pointer.
			String userName = ParseString(responseBuff);

			String publisherName = ParseString(responseBuff);

			String productName = ParseString(responseBuff);

			String unitsString = ParseString(responseBuff);

			long installedUnits = ParseArgument(responseBuff);

			long ordinal = ParseArgument(responseBuff);

			licenseUnitsInfo.setInfo(userName, publisherName,
					productName, unitsString);

			licenseUnitsInfo.setIndex(ordinal);

			licenseUnitsInfo.setInstalledUnits(installedUnits);
		}

		// Rewound after use as well as before parsing, so the shared pointer is left at zero for
		// the next exchange.
		responseBuffPtr = 0;
		// The cast keeps the low 32 bits of the status word.
		return (int) returnValue;

	}

	/**
	 * This method is used to determine the size of units in use in NLS.
	 * <p>
	 * count is the index of the entry to be fetched.
	 */
	public synchronized int NativeNLSInUse(String specificProviderName,
			String licenseContext, String publisher, String product,
			String version, long count, LicenseUnitsInfo licenseUnitsInfo) {
		if (specificProviderName == null 
				|| licenseContext == null || publisher == null
				|| product == null || version == null) {
			return ERROR_INVALID_ARGUMENT;
		}

		ByteArrayOutputStream netWareData = new ByteArrayOutputStream();

		long flags = 0xFF;

		int structSize = 100;

		int reserved = 2000;

		int dataLength = structSize + reserved;

		// Same request shape as NativeNLSInstalled with opcode 0x00020022; the units word in the
		// reply is the in-use count.
		int opcode = (NLS_NLSAPI_CALL | NLS_NLSAPI_UNI_NLSINUSE);

		/* Fill up the request buffer. */
		PlaceInt32(netWareData, opcode);// req buff corresponding to native NLS
		PlaceString(netWareData, "");
		PlaceUString(netWareData, licenseContext);
		PlaceUString(netWareData, publisher);
		PlaceUString(netWareData, product);
		PlaceUString(netWareData, version);
		PlaceInt32(netWareData, flags);
		PlaceInt32(netWareData, count);

		byte[] responseBuff;
		try {
			responseBuff = sendRequest(netWareData.toByteArray(), dataLength);
		} catch (NLSException nlsexc) {
			return ERROR_SEND_REQUEST_FAILED;
		}

		responseBuffPtr = 0;

		long returnValue = ParseArgument(responseBuff);

		debugMsg("NLSInUse returnValue = "
				+ returnValue);

		if (returnValue == 0) {
			String userName = ParseString(responseBuff);

			String publisherName = ParseString(responseBuff);

			String productName = ParseString(responseBuff);

			String unitsString = ParseString(responseBuff);

			long unitsInUse = ParseArgument(responseBuff);

			long ordinal = ParseArgument(responseBuff);

			licenseUnitsInfo.setInfo(userName, publisherName,
					productName, unitsString);

			licenseUnitsInfo.setIndex(ordinal);

			licenseUnitsInfo.setUnitsInUse(unitsInUse);

		}

		responseBuffPtr = 0;
		return (int) returnValue;

	}

	/**
	 * This method is used to determine the size of available NLS units.
	 * <p>
	 * count is the index of the entry to be fetched.
	 */
	public synchronized int NativeNLSAvailable(String specificProviderName,
			String licenseContext, String publisher, String product,
			String version, long count, LicenseUnitsInfo licenseUnitsInfo) {
		if (specificProviderName == null 
				|| licenseContext == null || publisher == null
				|| product == null || version == null) {
			return ERROR_INVALID_ARGUMENT;
		}

		ByteArrayOutputStream netWareData = new ByteArrayOutputStream();

		long flags = 0xFF;

		int structSize = 100;

		int reserved = 2000;

		int dataLength = structSize + reserved;

		// Same request shape as NativeNLSInstalled with opcode 0x00020023; the units word in the
		// reply is the available count.
		int opcode = (NLS_NLSAPI_CALL | NLS_NLSAPI_UNI_NLSAVAILABLE);

		/* Fill up the request buffer. */

		PlaceInt32(netWareData, opcode);// req buff corresponding to native NLS
		PlaceString(netWareData, "");
		PlaceUString(netWareData, licenseContext);
		PlaceUString(netWareData, publisher);
		PlaceUString(netWareData, product);
		PlaceUString(netWareData, version);
		PlaceInt32(netWareData, flags);
		PlaceInt32(netWareData, count);

		byte[] responseBuff;
		try {
			responseBuff = sendRequest(netWareData.toByteArray(), dataLength);
		} catch (NLSException nlsexc) {
			return ERROR_SEND_REQUEST_FAILED;
		}

		responseBuffPtr = 0;

		long returnValue = ParseArgument(responseBuff);

		debugMsg("NLSAvailable returnValue = "
				+ returnValue);

		if (returnValue == 0) {
			String userName = ParseString(responseBuff);
			String publisherName = ParseString(responseBuff);
			String productName = ParseString(responseBuff);
			String unitsString = ParseString(responseBuff);

			long unitsAvailable = ParseArgument(responseBuff);

			long ordinal = ParseArgument(responseBuff);

			licenseUnitsInfo.setInfo(userName, publisherName,
					productName, unitsString);

			licenseUnitsInfo.setIndex(ordinal);

			licenseUnitsInfo.setUnitsAvailable(unitsAvailable);
		}

		responseBuffPtr = 0;
		return (int) returnValue;

	}

	/**
	 * This method is used to determine the size of units used by individual
	 * users in NLS.
	 * <p>
	 * count is the index of the entry to be fetched.
	 */
	public synchronized int NativeNLSUsers(String specificProviderName,
			String licenseContext, String publisher, String product,
			String version, long count, LicenseUnitsInfo licenseUnitsInfo) {
		if (specificProviderName == null 
				|| licenseContext == null || publisher == null
				|| product == null || version == null) {
			return ERROR_INVALID_ARGUMENT;
		}

		ByteArrayOutputStream netWareData = new ByteArrayOutputStream();

		long flags = 0xFF;

		int structSize = 100;

		int reserved = 2000;

		int dataLength = structSize + reserved;

		// Same request shape as NativeNLSInstalled with opcode 0x00020024.
		int opcode = (NLS_NLSAPI_CALL | NLS_NLSAPI_UNI_NLSUSERS);

		/* Fill up the request buffer. */
		PlaceInt32(netWareData, opcode);// req buff corresponding to native NLS
		PlaceString(netWareData, "");
		PlaceUString(netWareData, licenseContext);
		PlaceUString(netWareData, publisher);
		PlaceUString(netWareData, product);
		PlaceUString(netWareData, version);
		PlaceInt32(netWareData, flags);
		PlaceInt32(netWareData, count);

		byte[] responseBuff;

		try {
			responseBuff = sendRequest(netWareData.toByteArray(), dataLength);
		} catch (NLSException nlsexc) {
			return ERROR_SEND_REQUEST_FAILED;
		}

		responseBuffPtr = 0;

		long returnValue = ParseArgument(responseBuff);

		debugMsg("NLSUsers returnValue = "
				+ returnValue);

		if (returnValue == 0) {
			String userName = ParseString(responseBuff);
			String publisherName = ParseString(responseBuff);
			String productName = ParseString(responseBuff);
			String unitsString = ParseString(responseBuff);

			long unitsInUse = ParseArgument(responseBuff);

			// Unlike the other units queries, a user DN string sits between the units word and the
			// ordinal.
			String userDN = ParseString(responseBuff);

			long ordinal = ParseArgument(responseBuff);

			licenseUnitsInfo.setInfo(userName, publisherName,
					productName, unitsString);

			licenseUnitsInfo.setIndex(ordinal);

			licenseUnitsInfo.setUnitsInUse(unitsInUse);

			licenseUnitsInfo.setUser(userDN);

		}

		responseBuffPtr = 0;

		return (int) returnValue;

	}

	/**
	 * This method will install a new certificate.
	 */
	public synchronized int NativeNLSInstallCertificate(
			String specificProviderName, String licenseContext,
			byte[] certificateData, String connectionHandle) {

		// Only the context and data are checked; the provider name is not placed in the request.
		if ( licenseContext == null
				|| certificateData == null) {
			return ERROR_INVALID_ARGUMENT;
		}

		ByteArrayOutputStream netWareData = new ByteArrayOutputStream();

		int dataLength = 100;

		int opcode = (NLS_NLSAPI_CALL | NLS_NLSAPI_UNI_NLSINSTALLCERTIFICATE);

		/* Fill up the request buffer. */
		PlaceInt32(netWareData, opcode);// req buff corresponding to native
										// NLS
		PlaceString(netWareData, "");
		PlaceUString(netWareData, licenseContext);
		// The certificate goes as a length-prefixed raw byte array, not as a wide string.
		PlaceByteArray(netWareData, certificateData);

		// No container sends a zero word; otherwise its upper-cased bytes follow a length word,
		// e.g. ou=x is sent as 04 00 00 00 then the bytes of OU=X.
		if (connectionHandle == null || connectionHandle.length() == 0) {
			PlaceInt32(netWareData, 0); // null connection handle
		} else {
			PlaceByteArray(netWareData, connectionHandle.toUpperCase()
					.getBytes());
		}
		byte[] responseBuff;
		try {
			debugMsg("sendRequest");
			responseBuff = sendRequest(netWareData.toByteArray(), dataLength);
		} catch (NLSException nlsexc) {
			// Prints the trace regardless of the debug switch, unlike the debug helpers.
			nlsexc.printStackTrace();
			return ERROR_SEND_REQUEST_FAILED;
		}

		// Stays -1 when the reply is shorter than one status word, so a short reply reads as a
		// failure instead of throwing.
		long returnValue = -1;

		responseBuffPtr = 0;

		debugMsg("length of buff returned = "
				+ responseBuff.length);

		if (responseBuff.length >= 4){
			returnValue = ParseArgument(responseBuff);
		}
		
		debugMsg("NLSInstallCertificate returnValue = "
				+ returnValue);

		// Complete Transaction.
		responseBuffPtr = 0;

		return (int) returnValue;

	}

	/**
	 * Move a license into a different context.
	 */
	public synchronized int NativeNLSMoveCertificate(
			String specificProviderName, String publisher, String product,
			String version, String certificateId,
			String destinationContext) {

		if (specificProviderName == null || publisher == null
				|| product == null || version == null || certificateId == null
				|| destinationContext == null) {
			return ERROR_INVALID_ARGUMENT;
		}

		ByteArrayOutputStream netWareData = new ByteArrayOutputStream();

		int dataLength = 100;

		// Opcode 0x0002002B: offset 0x20 plus 11.
		int opcode = (NLS_NLSAPI_CALL | NLS_NLSAPI_UNI_NLSMOVECERTIFICATE);

		/* Fill up the request buffer. */
		PlaceInt32(netWareData, opcode);// req buff corresponding to native NLS
		PlaceString(netWareData, "");
		PlaceUString(netWareData, publisher);
		PlaceUString(netWareData, product);
		PlaceUString(netWareData, version);
		PlaceUString(netWareData, certificateId);

		// The destination is the last field, after the certificate id.
		PlaceUString(netWareData, destinationContext);

		byte[] responseBuff;

		try {
			responseBuff = sendRequest(netWareData.toByteArray(), dataLength);
		} catch (NLSException nlsexc) {
			return ERROR_SEND_REQUEST_FAILED;
		}

		responseBuffPtr = 0;

		long returnValue = ParseArgument(responseBuff);

		debugMsg("NLSMoveCertificate returnValue = "
				+ returnValue);

		// Complete Transaction.
		responseBuffPtr = 0;

		return (int) returnValue;

	}

	/**
	 * Delete a license.
	 */
	public synchronized int NativeNLSDeleteCertificate(
			String specificProviderName, String publisher, String product,
			String version, String certificateId) {

		// be sure they've passed a valid licenseProvider
		if (specificProviderName == null 
				|| publisher == null || product == null || version == null
				|| certificateId == null) {
			return ERROR_INVALID_ARGUMENT;
		}

		ByteArrayOutputStream netWareData = new ByteArrayOutputStream();

		int dataLength = 100;

		// Opcode 0x0002002C; the provider name is checked for null but not sent, as in the other
		// certificate calls.
		int opcode = (NLS_NLSAPI_CALL | NLS_NLSAPI_UNI_NLSDELETECERTIFICATE);

		/* Fill up the request buffer. */
		PlaceInt32(netWareData, opcode);// req buff corresponding to native NLS
		PlaceString(netWareData, "");
		PlaceUString(netWareData, publisher);
		PlaceUString(netWareData, product);
		PlaceUString(netWareData, version);
		PlaceUString(netWareData, certificateId);

		byte[] responseBuff;

		try {
			responseBuff = sendRequest(netWareData.toByteArray(), dataLength);
		} catch (NLSException nlsexc) {
			return ERROR_SEND_REQUEST_FAILED;
		}

		responseBuffPtr = 0;

		long returnValue = ParseArgument(responseBuff);

		debugMsg("NLSDeleteCertificate returnValue = "
				+ returnValue);

		// Complete Transaction.
		responseBuffPtr = 0;

		return (int) returnValue;

	}

	/**
	 * Method returns NLSCertificate object corresponding to publisher, product,
	 * version and licenseId for NLS.
	 */
	public synchronized NLSCertificate NativeNLSGetCertificate(
			String specificProviderName, String publisher, String product,
			String version, String licenseId) {
		// An empty context gives the tree-level lookup, the same as a null context in
		// NativeNLSGetCertificateWithContext.
		return NativeNLSGetCertificateWithContext("", specificProviderName, publisher, product, version, licenseId);
	}

	/**
	 * This method adds product information to a tree.
	 */
	public synchronized int NativeNLSAddProductInformation(String pname,
			String publisher, String product, String version,
			String productContainer, long operation, byte[] info) {
		// pname is checked for null but not placed in the request.
		if (pname == null || publisher == null || product == null
				|| version == null || productContainer == null) {
			return ERROR_INVALID_ARGUMENT;
		}
		ByteArrayOutputStream netWareData = new ByteArrayOutputStream();

		int structSize = 100;

		/* Fill up the request buffer. */
		PlaceInt32(netWareData, NLS_NLSAPI_CALL | NLS_NLSAPI_UNI_NLSADDPRODUCTINFORMATION);
		PlaceString(netWareData, "");
		PlaceUString(netWareData, publisher);
		PlaceUString(netWareData, product);
		PlaceUString(netWareData, version);
		PlaceUString(netWareData, productContainer);
		// The operation word, then the info bytes with a length prefix; a null info throws
		// NullPointerException inside PlaceByteArray.
		PlaceInt32(netWareData, operation);
		PlaceByteArray(netWareData, info);

		byte[] responseBuff;
		try {
			// The same 100 bytes serve as the reply size handed to sendRequest.
			responseBuff = sendRequest(netWareData.toByteArray(), structSize);
		} catch (NLSException nlsexc) {
			return ERROR_SEND_REQUEST_FAILED;
		}

		responseBuffPtr = 0;

		long returnValue = ParseArgument(responseBuff);

		debugMsg("NLSAddProductInfo returnValue = "
				+ returnValue);

		responseBuffPtr = 0;
		return (int) returnValue;
	}

	/**
	 * This method returns the product summary for all the products matching the
	 * given pattern.
	 */
	public synchronized int NativeNLSGetProductSummary(String productPattern,
			boolean lastUpdate, boolean grantedList, boolean installedList,
			boolean currentReport, boolean currentServerTime,
			ProductSummary productSummary) {

		if ((productPattern == null) || productSummary == null)
			return ERROR_INVALID_ARGUMENT;

		HistoricalUsageInfo tempHistoricalUsage = new HistoricalUsageInfo();

		int returnValue;

		// Two round trips when both vectors are wanted: the reply parser sizes each vector from
		// the single element count, so fetching them separately gives each list its own count.
		if (grantedList && installedList)  {

			// request the granted and the installed vector separately;
			// the first is for the granted vector
			returnValue = NativeNLSGetProductSummary(productPattern, lastUpdate,
					grantedList, false, currentReport, currentServerTime,
					productSummary, tempHistoricalUsage);

			// The second is for the installed vector
			if (returnValue == 0) {
				// The second trip asks only for the installed list; tempHistoricalUsage keeps the
				// granted vector from the first trip and gains the installed vector from this one.
				returnValue = NativeNLSGetProductSummary(productPattern, false,
						false, installedList, false, false, productSummary,
						tempHistoricalUsage);

			}
		} else

			{
			returnValue = NativeNLSGetProductSummary(productPattern, lastUpdate,
					grantedList, installedList, currentReport,
					currentServerTime, productSummary, tempHistoricalUsage);
			}

		// Attached whatever the status, so callers must check the returned status before trusting
		// the vectors.
		productSummary.setHistoricalUsageInfo(tempHistoricalUsage);

		return returnValue;
	}

	/**
	 * One summary exchange: sends the pattern, the reply size and five 4-byte flags, then parses
	 * status, element count and the optional fields in a fixed order decided by those same flags.
	 */
	private synchronized int NativeNLSGetProductSummary(String productPattern,
			boolean lastUpdate, boolean grantedList, boolean installedList,
			boolean currentReport, boolean currentServerTime,
			ProductSummary productSummary, HistoricalUsageInfo tempHistUsage) {

		ByteArrayOutputStream netWareData = new ByteArrayOutputStream();

		int structSize = 100;

		// sent as 4-byte boolean values
		int grantedListDBCS = 1;

		int installedListDBCS = 1;

		int bufferSize = structSize;

		// Either vector adds 5000 * 9 = 45000 bytes to the 100-byte base, giving 45100; the size
		// is both sent in the request and handed to sendRequest.
		if (grantedList || installedList) {
			// we need a lot of space for the vector
			bufferSize += 5000 * 9;
		}

		// Opcode 0x00020034: offset 0x20 plus 20.
		PlaceInt32(netWareData, NLS_NLSAPI_CALL | NLS_NLSAPI_UNI_NLSGETPRODUCTSUMMARY2);
		// Unlike most requests, no empty single-byte string precedes the first argument.
		PlaceUString(netWareData, productPattern);
		PlaceInt32(netWareData, bufferSize);
		PlaceInt32(netWareData, grantedList ? grantedListDBCS : 0);
		PlaceInt32(netWareData, installedList ? installedListDBCS : 0);
		PlaceInt32(netWareData, lastUpdate ? 1 : 0);
		PlaceInt32(netWareData, currentReport ? 1 : 0);
		PlaceInt32(netWareData, currentServerTime ? 1 : 0);

		byte[] responseBuff;

		try {
			responseBuff = sendRequest(netWareData.toByteArray(), bufferSize);
		} catch (NLSException nlsexc) {
			return ERROR_SEND_REQUEST_FAILED;
		}

		long elements = 0;

		responseBuffPtr = 0;

		long returnStatus = ParseArgument(responseBuff);

		debugMsg("NLSGetProductSummary returnValue = "
				+ returnStatus);

		debugMsg("length of buffer returned is "
				+ responseBuff.length);

		if (returnStatus == 0) {

			// The element count is read on every success, even when neither vector was asked for.
			elements = ParseArgument(responseBuff);

			debugMsg("elements = "
					+ elements);
			// Parse order is fixed: granted vector, lastUpdate, currentReport, currentServerTime,
			// installed vector; e.g. with only installedList set and 3 elements the reader takes
			// status, count, then three words.
			if (grantedList) {
				Vector tempOutPut = new Vector((int) elements);

				for (long i = 0; i < elements; i++) {
					long tempLong = ParseArgument(responseBuff);

					tempOutPut.addElement(new Long(tempLong));
				}

				tempHistUsage.setGrantedVector(tempOutPut);
			}

			// Fields not requested stay 0, and this object replaces any earlier current usage on
			// the summary.
			CurrentUsageInfo tempCurrentUsageInfo = new CurrentUsageInfo(0, 0, 0);

			// lastUpdate
			if (lastUpdate) {
				tempCurrentUsageInfo.lastUpdateTime = ParseArgument(responseBuff);

			}

			// granted
			if (currentReport) {
				tempCurrentUsageInfo.currentGranted = ParseArgument(responseBuff);

			}

			// installed
			if (currentServerTime) {
				tempCurrentUsageInfo.currentInstalled = ParseArgument(responseBuff);

			}
			productSummary.setCurrentUsageInfo(tempCurrentUsageInfo);

			if (installedList) {
				Vector tempOutPut = new Vector((int) elements);

				for (long i = 0; i < elements; i++) {
					long tempLong = ParseArgument(responseBuff);

					tempOutPut.addElement(new Long(tempLong));
				}

				tempHistUsage.setInstalledVector(tempOutPut);
			}

		}// if(returnStatus==0)

		responseBuffPtr = 0;
		netWareData = null;
		return (int) returnStatus;
	}

	/**
	 * Add an assignment.
	 */
	public synchronized int NativeNLSAddAssignmentWithContext(String currentContext,
					String specificProviderName, String publisher, String product,
					String version, String userId, long numberOfUnits, String context) {

		// Provider name and contexts are not checked; a null currentContext or context is sent as
		// a zero word by PlaceUString.
		if (publisher == null || product == null
				|| version == null || userId == null) {
			return ERROR_INVALID_ARGUMENT;
		}

		ByteArrayOutputStream netWareData = new ByteArrayOutputStream();

		int dataLength = 100;

		// Opcode 0x00020035: offset 0x20 plus 21.
		int opcode = (NLS_NLSAPI_CALL | NLS_NLSAPI_UNI_NLSDSADDASSIGNMENT);

		/* Fill up the request buffer. */
		PlaceInt32(netWareData, opcode);// req buff corresponding to native NLS
		PlaceString(netWareData, "");
		PlaceUString(netWareData, currentContext);
		PlaceUString(netWareData, publisher);
		PlaceUString(netWareData, product);
		PlaceUString(netWareData, version);
		PlaceUString(netWareData, userId);
		// The unit count goes as a word between the user id and the target context.
		PlaceInt32(netWareData, numberOfUnits);
		PlaceUString(netWareData, context);
		byte[] responseBuff;

		try {
			responseBuff = sendRequest(netWareData.toByteArray(), dataLength);
		} catch (NLSException nlsexc) {
			return ERROR_SEND_REQUEST_FAILED;
		}
		responseBuffPtr = 0;

		long returnValue = ParseArgument(responseBuff);

		debugMsg("NLSDSAddAssignment returnValue = "
				+ returnValue);

		responseBuffPtr = 0;
		return (int) returnValue;

	}

	/**
	 * Remove an assignment.
	 */
	public synchronized int NativeNLSRemoveAssignmentWithContext(String currentContext,
					String specificProviderName, String publisher, String product,
					String version, String userId, long numberOfUnits, String context) {

		if (publisher == null || product == null
				|| version == null || userId == null) {
			return ERROR_INVALID_ARGUMENT;
		}

		ByteArrayOutputStream netWareData = new ByteArrayOutputStream();

		int dataLength = 100;

		// Opcode 0x00020036; the layout matches the add request exactly.
		int opcode = (NLS_NLSAPI_CALL | NLS_NLSAPI_UNI_NLSDSREMOVEASSIGNMENT);

		/* Fill up the request buffer. */
		PlaceInt32(netWareData, opcode);// req buff corresponding to native NLS
		PlaceString(netWareData, "");
		PlaceUString(netWareData, currentContext);
		PlaceUString(netWareData, publisher);
		PlaceUString(netWareData, product);
		PlaceUString(netWareData, version);
		PlaceUString(netWareData, userId);
		PlaceInt32(netWareData, numberOfUnits);
		PlaceUString(netWareData, context);
		byte[] responseBuff;

		try {
			responseBuff = sendRequest(netWareData.toByteArray(), dataLength);
		} catch (NLSException nlsexc) {
			return ERROR_SEND_REQUEST_FAILED;
		}

		responseBuffPtr = 0;

		long returnValue = ParseArgument(responseBuff);

		debugMsg("NLSRemoveAssignmentWithContext returnValue = "
				+ returnValue);

		responseBuffPtr = 0;
		return (int) returnValue;

	}

	/**
	 * Transfer ownership of a license.
	 */
	public synchronized int NativeNLSTransferOwnershipWithContext(String currentContext,
					String specificProviderName, String publisher, String product,
					String version, String licenseID, String userId) {

		// be sure they've passed a valid licenseProvider
		if (specificProviderName == null 
				|| publisher == null || product == null || version == null
				|| licenseID == null || userId == null) {
			return ERROR_INVALID_ARGUMENT;
		}

		ByteArrayOutputStream netWareData = new ByteArrayOutputStream();

		int dataLength = 100;

		// Opcode 0x0002003A; the new owner id follows the license id and no unit count is sent.
		int opcode = (NLS_NLSAPI_CALL | NLS_NLSAPI_UNI_NLSDSTRANSFEROWNERSHIP);

		/* Fill up the request buffer. */
		PlaceInt32(netWareData, opcode);// req buff corresponding to native NLS
		PlaceString(netWareData, "");
		PlaceUString(netWareData, currentContext);
		PlaceUString(netWareData, publisher);
		PlaceUString(netWareData, product);
		PlaceUString(netWareData, version);
		PlaceUString(netWareData, licenseID);
		PlaceUString(netWareData, userId);
		byte[] responseBuff;

		try {
			responseBuff = sendRequest(netWareData.toByteArray(), dataLength);
		} catch (NLSException nlsexc) {
			return ERROR_SEND_REQUEST_FAILED;
		}
		responseBuffPtr = 0;

		long returnValue = ParseArgument(responseBuff);

		debugMsg("NLSTransferOwnershipWithContext returnValue = "
				+ returnValue);

		responseBuffPtr = 0;
		return (int) returnValue;

	}

	/**
	 * Move a license into a different context.
	 */
	public synchronized int NativeNLSMoveCertificateWithContext(
			String currentContext, String specificProviderName,
			String publisher, String product, String version,
			String certificateId, String destinationContext) {

		if (specificProviderName == null || publisher == null
				|| product == null || version == null || certificateId == null
				|| destinationContext == null) {
			return ERROR_INVALID_ARGUMENT;
		}

		ByteArrayOutputStream netWareData = new ByteArrayOutputStream();

		int dataLength = 100;

		// Opcode 0x00020038; the layout is NativeNLSMoveCertificate's with the source context
		// added after the empty string.
		int opcode = (NLS_NLSAPI_CALL | NLS_NLSAPI_UNI_NLSDSMOVECERTIFICATE);

		/* Fill up the request buffer. */
		PlaceInt32(netWareData, opcode);// req buff corresponding to native NLS
		PlaceString(netWareData, "");
		PlaceUString(netWareData, currentContext);
		PlaceUString(netWareData, publisher);
		PlaceUString(netWareData, product);
		PlaceUString(netWareData, version);
		PlaceUString(netWareData, certificateId);

		PlaceUString(netWareData, destinationContext);

		byte[] responseBuff;

		try {
			responseBuff = sendRequest(netWareData.toByteArray(), dataLength);
		} catch (NLSException nlsexc) {
			return ERROR_SEND_REQUEST_FAILED;
		}

		responseBuffPtr = 0;

		long returnValue = ParseArgument(responseBuff);

		debugMsg("NLSMoveCertificateWithContext returnValue = "
				+ returnValue);

		// Complete Transaction.
		responseBuffPtr = 0;

		return (int) returnValue;

	}

	/**
	 * Delete a license.
	 */
	public synchronized int NativeNLSDeleteCertificateWithContext(
			String currentContext, String specificProviderName,
			String publisher, String product, String version,
			String certificateId) {

		// A null context falls back to the plain delete, which sends no context field; an empty
		// context still uses the context-qualified opcode.
		if (currentContext == null)
			return NativeNLSDeleteCertificate(specificProviderName, publisher,
					product, version, certificateId);

		// be sure they've passed a valid licenseProvider
		if (specificProviderName == null 
				|| publisher == null || product == null || version == null
				|| certificateId == null) {
			return ERROR_INVALID_ARGUMENT;
		}

		ByteArrayOutputStream netWareData = new ByteArrayOutputStream();

		int dataLength = 100;

		// Opcode 0x00020039: offset 0x20 plus 25.
		int opcode = (NLS_NLSAPI_CALL | NLS_NLSAPI_UNI_NLSDSDELETECERTIFICATE);

		/* Fill up the request buffer. */
		PlaceInt32(netWareData, opcode);// req buff corresponding to native NLS
		PlaceString(netWareData, "");
		PlaceUString(netWareData, currentContext);
		PlaceUString(netWareData, publisher);
		PlaceUString(netWareData, product);
		PlaceUString(netWareData, version);
		PlaceUString(netWareData, certificateId);

		byte[] responseBuff;

		try {
			responseBuff = sendRequest(netWareData.toByteArray(), dataLength);
		} catch (NLSException nlsexc) {
			return ERROR_SEND_REQUEST_FAILED;
		}

		responseBuffPtr = 0;

		long returnValue = ParseArgument(responseBuff);

		debugMsg("NLSDeleteCertificateWithContext returnValue = "
				+ returnValue);

		// Complete Transaction.
		responseBuffPtr = 0;

		return (int) returnValue;

	}

	/**
	 * Method returns NLSCertificate object corresponding to publisher, product,
	 * version and licenseId for NLS.
	 */
	public synchronized NLSCertificate NativeNLSGetCertificateWithContext(
			String currentContext, String specificProviderName,
			String publisher, String product, String version, String licenseId) {
		// Errors go to returnCode with a null result, since the return value carries the
		// certificate.
		if (specificProviderName == null 
				|| publisher == null || product == null || version == null
				|| licenseId == null) {
			returnCode = ERROR_INVALID_ARGUMENT;
			return null;
		}

		NLSCertificate certificate = null;

		ByteArrayOutputStream netWareData = new ByteArrayOutputStream();

		// Reply size 100 + 32767 = 32867; the same figure is also sent as the last request word.
		int extra = 32767;

		int structSize = 100;

		int dataLength = structSize + extra;

		String ctx;
		// A null context becomes empty, the tree level.
		if (currentContext == null)
			ctx = ""; // tree is the 'current' context
		else
			ctx = currentContext;

		// Opcode 0x00020037: offset 0x20 plus 23.
		int opcode = (NLS_NLSAPI_CALL | NLS_NLSAPI_UNI_NLSDSGETCERTIFICATE);

		/* Fill up the request buffer. */
		PlaceInt32(netWareData, opcode); // req buff corresponding to native
		// NLS
		PlaceString(netWareData, "");
		PlaceUString(netWareData, ctx);
		PlaceUString(netWareData, publisher);
		PlaceUString(netWareData, product);
		PlaceUString(netWareData, version);
		PlaceUString(netWareData, licenseId);

		PlaceInt32(netWareData, dataLength);

		byte[] responseBuff;

		try {
			responseBuff = sendRequest(netWareData.toByteArray(), dataLength);
		} catch (NLSException nlsexc) {
			returnCode = ERROR_SEND_REQUEST_FAILED;
			return null;
		}

		byte[] certificateData = null;

		responseBuffPtr = 0;

		long returnValue = ParseArgument(responseBuff);

		debugMsg("NLSGetCertificateWithContext returnValue = "
				+ returnValue);

		if (returnValue == 0) {
			// Certificate data is length-prefixed; the bytes are copied out and wrapped in an
			// NLSCertificate.
			int certLength = (int) ParseArgument(responseBuff);

			certificateData = ParseArgument(responseBuff, certLength);

			certificate = new NLSCertificate(certificateData);
		}

		// Complete Transaction.
		responseBuffPtr = 0;

		// Null on a non-zero status, with returnCode left unchanged in that case.
		return certificate;
	}
	
	/**
	 * Method returns the License unitsDetails for a specified LicenseProvider
	 * in the tree. Requests are repeated until the LSP reports an error or
	 * no next ordinal.
	 */
	private synchronized int NativeNLSGetDetail(String specificProviderName,
			String publisher, String product, String version,
			String userContext, long userUnits, long assignmentUnits,
			long availableUnits, long dataRequest, Vector userVector,
			Vector assignVector, LicenseUnitsInfo licenseUnitsInfo) {

		// Reply size 100 + 2048 + 2000 = 4148 bytes per round trip, also sent as the last request
		// word.
		int structSize = 100;

		int reserved = 2048;

		reserved = reserved + 2000;

		int dataLength = structSize + reserved;

		ByteArrayOutputStream netWareData = new ByteArrayOutputStream();
		// sequenceNumber stays 0; nextOrdinal starts at -1 for the first request and then echoes
		// the ordinal from each reply, which is how the server continues the walk.
		long sequenceNumber = 0;
		long nextOrdinal = -1;

		while (true) {

			// each round trip sends a fresh request
			netWareData.reset();

			int opcode = (NLS_NLSAPI_CALL | NLS_NLSAPI_UNI_NLSGETDETAIL);

			// Layout: opcode 0x0002003B, then sequence, ordinal and data-request words, five wide
			// strings, the three unit flags and the reply size; no empty single-byte string is
			// sent.
			PlaceInt32(netWareData, opcode);
			PlaceInt32(netWareData, sequenceNumber);
			PlaceInt32(netWareData, nextOrdinal);
			PlaceInt32(netWareData, dataRequest);
			PlaceUString(netWareData, specificProviderName);
			PlaceUString(netWareData, publisher);
			PlaceUString(netWareData, product);
			PlaceUString(netWareData, version);
			PlaceUString(netWareData, userContext);
			PlaceInt32(netWareData, userUnits);
			PlaceInt32(netWareData, assignmentUnits);
			PlaceInt32(netWareData, availableUnits);
			PlaceInt32(netWareData, dataLength);

			// do the send and the receive.
			byte[] responseBuff;

			try {
				responseBuff = sendRequest(netWareData.toByteArray(),
						dataLength);
			} catch (NLSException nlsexc) {
				return ERROR_SEND_REQUEST_FAILED;
			}

			responseBuffPtr = 0;

			/* First response argument is the return code. */
			long returnValue = ParseArgument(responseBuff);

			debugMsg("NativeNLSGetDetail returnValue = "
					+ returnValue);

			if (returnValue == 0) {
				// Success replies start with the next ordinal; -1 there marks the last page.
				nextOrdinal = ParseArgument(responseBuff);

				// Each non-zero flag adds one word in a fixed order, installed then in-use then
				// available, so the flags must match what the server sends or every later read
				// shifts.
				if ((userUnits != 0)) {

					long tempUsersUnits = ParseArgument(responseBuff);

					// Every shown caller that passes a non-zero flag also passes a
					// LicenseUnitsInfo; later pages overwrite these totals rather than add to
					// them.
					licenseUnitsInfo.setInstalledUnits(tempUsersUnits);

				}

				if ((assignmentUnits != 0)) {
					long tempUsersUnits = ParseArgument(responseBuff);
					licenseUnitsInfo.setUnitsInUse(tempUsersUnits);

				}

				if ((availableUnits != 0)) {
					long tempUsersUnits = ParseArgument(responseBuff);
					licenseUnitsInfo.setUnitsAvailable(tempUsersUnits);
				}

				// count is a byte budget, not an entry count: each entry's length word is added to
				// pCount, e.g. entries of 30 and 40 bytes with count 70 end the loop after the
				// second.
				int count = (int) ParseArgument(responseBuff);

				if (count > 0) {

					int pCount = 0;
					while (pCount < count) {
						try {
							// Entry layout: type word, length word, then a name string.
							int dataType = (int) ParseArgument(responseBuff);

							// length of this entry
							pCount += (int) ParseArgument(responseBuff);

							String name = ParseString(responseBuff);

							switch (dataType) {

							// Entries are routed by type; an entry whose target vector is null
							// throws, and the catch below ends this page.
							case NLS_ASSIGNMENT_DN:
								assignVector.addElement(name);
								break;

							case NLS_USER_DN:
								userVector.addElement(name);
								break;

							default:
								break;

							}

						} catch (Exception ex) {
							// Any parse failure, including reading past the reply end, abandons
							// the rest of this page but not the walk.
							break;
						}

					}

				}

			}

			// Stops on an error status or when the server reports no next ordinal; names collected
			// from earlier pages stay in the vectors after an error.
			if (returnValue != 0 || nextOrdinal == -1) {
				return (int) returnValue;
			}

			responseBuffPtr = 0;
		}
	}

	/**
	 * Method returns all the assignments for the level below the given
	 * context.
	 */
	protected synchronized int NativeNLSGetAssignments(
			String specificProviderName, String userContext,
			boolean isResolved, Vector assignVector) {
		int returnValue;

		// Sends empty publisher, product and version, so only the context selects what is listed.
		if ((specificProviderName == null) 
				|| (userContext == null))
			return ERROR_INVALID_ARGUMENT;

		String publisher = "";

		String product = "";

		String version = "";

		// A null vector is replaced locally, so the walk still runs but the caller never sees the
		// names.
		if (assignVector == null)
			assignVector = new Vector();

		long dataRequest = NLS_ASSIGNMENT_DN;

		// isResolved adds NLS_SEARCH_UP, giving 0x1 | 0x4 = 0x5.
		if (isResolved)
			dataRequest = dataRequest | NLS_SEARCH_UP;

		returnValue = NativeNLSGetDetail(specificProviderName, publisher,
				product, version, userContext, 0, 0, 0, dataRequest,
				null/* userVector */, assignVector, null);

		return returnValue;
	}

	/**
	 * Method returns all the assignment for the given product.
	 */
	public synchronized int NativeNLSGetAssignments(String specificProviderName,
			String publisher, String product, String version,
			boolean isResolved, Vector assignVector) {
		int returnValue;

		// The product variant sends an empty context instead of empty product fields.
		if (specificProviderName == null || publisher == null
				|| product == null || version == null)
			return ERROR_INVALID_ARGUMENT;

		String userContext = "";

		if (assignVector == null)
			assignVector = new Vector();

		long dataRequest = NLS_ASSIGNMENT_DN;

		if (isResolved)
			dataRequest = dataRequest | NLS_SEARCH_UP;

		returnValue = NativeNLSGetDetail(specificProviderName, publisher,
				product, version, userContext, 0, 0, 0, dataRequest,
				null/* userVector */, assignVector, null);

		return returnValue;
	}

	/**
	 * Method returns all the users for the level below the given context.
	 */
	public synchronized int NativeNLSGetUsers(String specificProviderName,
			String userContext, boolean isResolved, Vector userVector) {
		int returnValue;

		if (specificProviderName == null
				 || userContext == null)
			return ERROR_INVALID_ARGUMENT;

		String publisher = "";

		String product = "";

		String version = "";

		if (userVector == null)
			userVector = new Vector();

		// The data request is 0x2, or 0x6 with isResolved.
		long dataRequest = NLS_USER_DN;

		if (isResolved) {
			dataRequest = dataRequest
							| NLS_SEARCH_UP;
		}
		returnValue = NativeNLSGetDetail(specificProviderName, publisher,
				product, version, userContext, 0, 0, 0, dataRequest,
				userVector, null, null);

		return returnValue;
	}

	/**
	 * Method returns all the users for the given product.
	 */
	public synchronized int NativeNLSGetUsers(String specificProviderName,
			String publisher, String product, String version,
			boolean isResolved, Vector userVector) {
		int returnValue;

		if (specificProviderName == null || publisher == null
				|| product == null || version == null)
			return ERROR_INVALID_ARGUMENT;

		String userContext = "";

		if (userVector == null)
			userVector = new Vector();

		long dataRequest = NLS_USER_DN;

		if (isResolved)
			dataRequest = dataRequest | NLS_SEARCH_UP;

		returnValue = NativeNLSGetDetail(specificProviderName, publisher,
				product, version, userContext, 0, 0, 0, dataRequest,
				userVector, null, null);

		return returnValue;
	}

	/**
	 * Method returns all the users & assignments for the level below the given
	 * context.
	 */
	public synchronized int NativeNLSGetUsersAndAssignments(
			String specificProviderName, String userContext,
			boolean isResolved, Vector userVector, Vector assignVector) {
		int returnValue;

		if ((specificProviderName == null)
				|| (userContext == null))
			return ERROR_INVALID_ARGUMENT;

		String publisher = "";

		String product = "";

		String version = "";

		if (userVector == null)
			userVector = new Vector();

		if (assignVector == null)
			assignVector = new Vector();

		// NLS_GET_ALL_INFO requests both kinds of names; with isResolved the word is 0x7.
		long dataRequest = NLS_GET_ALL_INFO;

		if (isResolved)
			dataRequest = dataRequest |

			NLS_SEARCH_UP;

		returnValue = NativeNLSGetDetail(specificProviderName, publisher,
				product, version, userContext, 0, 0, 0, dataRequest,
				userVector, assignVector, null);

		return returnValue;
	}

	/**
	 * Method returns all the users & assignment for the given product.
	 */
	public synchronized int NativeNLSGetUsersAndAssignments(
			String specificProviderName, String publisher, String product,
			String version, boolean isResolved, Vector userVector,
			Vector assignVector) {
		int returnValue;

		if (specificProviderName == null || publisher == null
				|| product == null || version == null)
			return ERROR_INVALID_ARGUMENT;

		String userContext = "";

		if (userVector == null)
			userVector = new Vector();

		if (assignVector == null)
			assignVector = new Vector();

		long dataRequest = NLS_GET_ALL_INFO;

		if (isResolved)
			dataRequest = dataRequest
					| NLS_SEARCH_UP;

		returnValue = NativeNLSGetDetail(specificProviderName, publisher,
				product, version, userContext, 0, 0, 0, dataRequest,
				userVector, assignVector, null);

		return returnValue;
	}

	/**
	 * Method returns the License unitsDetails for a specified LicenseProvider
	 * in the tree.
	 */
	public synchronized int NativeNLSGetLicenseUnitsDetail(
			String specificProviderName, String userContext,
			boolean isResolved, LicenseUnitsInfo licenseUnitsInfo) {
		int returnValue;
		if (specificProviderName == null || userContext == null)
			return ERROR_INVALID_ARGUMENT;

		String publisher = "";

		String product = "";

		String version = "";

		if (licenseUnitsInfo == null)
			licenseUnitsInfo = new LicenseUnitsInfo();

		// No name bits: the data request is 0, or 0x4 with isResolved, so only unit totals are
		// asked for.
		long dataRequest = 0;

		if (isResolved) {
			dataRequest = dataRequest
					| NLS_SEARCH_UP;
		}
		// Passing 1 for all three unit flags makes each reply page carry installed, in-use and
		// available words.
		returnValue = NativeNLSGetDetail(specificProviderName, publisher,
				product, version, userContext, 1, 1, 1, dataRequest, null,
				null, licenseUnitsInfo);

		return returnValue;
	}

	/**
	 * Method returns the License unitsDetails for the specified product.
	 */
	public synchronized int NativeNLSGetLicenseUnitsDetail(
			String specificProviderName, String publisher, String product,
			String version, boolean isResolved, LicenseUnitsInfo licenseUnitsInfo) {

		int returnValue;

		if (specificProviderName == null || publisher == null
				|| product == null || version == null)
			return ERROR_INVALID_ARGUMENT;

		String userContext = "";

		if (licenseUnitsInfo == null)
			licenseUnitsInfo = new LicenseUnitsInfo();

		long dataRequest = 0;

		if (isResolved)
			dataRequest = dataRequest
					| NLS_SEARCH_UP;

		returnValue = NativeNLSGetDetail(specificProviderName, publisher,
				product, version, userContext, 1, 1, 1, dataRequest, null,
				null, licenseUnitsInfo);

		return returnValue;
	}

	/** ********************************************************************** */
	/**
	 * NativeLicenseRequest() requests a license to be issued on behalf of the
	 * invoking product. It stores the response challenge as well as a
	 * license handle in the credential.
	 * 
	 * @param licenseCredential
	 *            the credential of the request
	 * @return 0 if succesful, else an error code.
	 */
	public synchronized int NativeLicenseRequest(LicenseCredential licenseCredential) {
		// Every version, including unknown ones, goes to LSRequestWithContext; this needs
		// nlsSession to be set for getLSPVersion.
		int ver = getLSPVersion();

		switch (ver) {

		case VERSION_4001:
		default:
			debugMsg("call LSRequestWithContext");
			return LSRequestWithContext(licenseCredential);

		}
	}

	/**
	 * License request, with the license context if one is given.
	 */
	public synchronized int LSRequestWithContext(LicenseCredential licenseCredential) {
		String licenseContext;

		LicenseRequestInfo licenseRequestInfo = licenseCredential
				.getLicenseRequestInfo();

		// A credential without request info selects the plain opcode, but encoding then throws on
		// the null info and the method returns ERROR_INVALID_ARGUMENT.
		if (licenseRequestInfo == null)
			licenseContext = "";
		else
			licenseContext = licenseRequestInfo.locationInfo.location;

		int opcode;

		// An empty location uses the plain request 0x00010011; a location such as SALES.ORG
		// switches to 0x0002FF11 and adds that location as a wide string.
		if (licenseContext == null || licenseContext.length() == 0)
			opcode = (NLS_LSAPI_CALL | NLS_LSAPI_UNI_LSREQUEST);
		else
			opcode = (NLS_NLSAPI_CALL | NLS_NLSAPI_UNI_NALNLSREQUEST);

		int dataLength = 300;

		ByteArrayOutputStream netWareData = new ByteArrayOutputStream();
		
		try{

		// /Fill up the request buffer.
		PlaceInt32(netWareData, opcode);
		// An empty single-byte string, one zero word, follows the opcode in both forms.
		PlaceString(netWareData, "");
		if (opcode == (NLS_NLSAPI_CALL | NLS_NLSAPI_UNI_NALNLSREQUEST))
			PlaceUString(netWareData, licenseContext);

			// Field order after the optional context: product strings, units word, comment,
			// challenge.
			PlaceProductInfo(netWareData, licenseRequestInfo.productInfo);
			PlaceInt32(netWareData, licenseRequestInfo.unitsRequested);
			PlaceUString(netWareData, licenseRequestInfo.logComment);
			PlaceChallenge(netWareData, licenseRequestInfo.challenge);
		} catch (Exception e) {
			return ERROR_INVALID_ARGUMENT;
		}

		byte[] responseBuff = new byte[dataLength];

		try {
			responseBuff = sendRequest(netWareData.toByteArray(), dataLength);
		} catch (NLSException nlsexc) {
			return ERROR_SEND_REQUEST_FAILED;
		}

		long totalUnitsGranted = 0;

		long newlicenseHandle = 0;
		
		LicenseChallenge responseChallenge = null;
		responseBuffPtr = 0;

		long returnValue = ParseArgument(responseBuff);

		if (returnValue == 0) {
			// Success layout: status, 32-byte challenge, units granted, then the new handle.
			LicenseChallenge newChallenge = ParseArgument(responseBuff,
					licenseRequestInfo.productInfo);

			// The returned challenge keeps the server's random number and digest but the request's
			// secret index, secret number, units and comment.
			if (newChallenge != null) {
				// create a new challenge object with most but not all
				// of the data from the old
				responseChallenge = new LicenseChallenge(
						licenseRequestInfo.productInfo,
						newChallenge.getRandomNumber(),
						licenseRequestInfo.challenge.getSecretIndex(),
						licenseRequestInfo.challenge.getSecretNumber(),
						licenseRequestInfo.unitsRequested,
						licenseRequestInfo.logComment);
				responseChallenge.setMessageDigest(newChallenge
						.getMessageDigest());
			}
			totalUnitsGranted = ParseArgument(responseBuff);

			newlicenseHandle = ParseArgument(responseBuff);
			debugMsg("LSRequestWithContext: licenseHandle = "
					+ newlicenseHandle);
		}

		// These are written even on failure, so a failed request leaves zero units, handle 0 and
		// no response challenge on the credential.
		licenseCredential.setTotalUnitsGranted(totalUnitsGranted);
		licenseCredential.setLicenseHandle(newlicenseHandle);
		licenseCredential.setResponseChallenge(responseChallenge);
		licenseCredential.setLicenseRequestInfo(licenseRequestInfo);

		responseBuffPtr = 0;
		return (int) returnValue;
	}

	/**
	 * @param reqinfo
	 *            LicenseReleaseInfo which contains info like number of unit to
	 *            be released and logComments.
	 * @param lc
	 *            instance of LicenseCredential contain LicenseRequestInfo
	 * @return 0 if successful else return error code
	 */
	public int NativeLicenseRelease(LicenseReleaseInfo reqinfo, LicenseCredential lc) {
		// Not synchronized itself; the lock is taken in LSReleaseWithContext.
		int ver = getLSPVersion();

		switch (ver) {

		
		case VERSION_4001:
		default:
			debugMsg("call LSReleaseWithContext");
			return LSReleaseWithContext(reqinfo, lc);

		}
	}

	/**
	 * License Release with context.
	 */
	public synchronized int LSReleaseWithContext(LicenseReleaseInfo reqinfo, LicenseCredential lc) {
		LicenseRequestInfo licenseRequestInfo = lc.getLicenseRequestInfo();
		String licenseContext;

		// Context choice as in LSRequestWithContext: empty gives 0x00010012, otherwise 0x0002FF12
		// plus the context.
		if (licenseRequestInfo == null)
			licenseContext = "";
		else
			licenseContext = licenseRequestInfo.locationInfo.location;

		int opcode;


		if (licenseContext == null || licenseContext.length() == 0)
			opcode = (NLS_LSAPI_CALL | NLS_LSAPI_UNI_LSRELEASE);
		else
			opcode = (NLS_NLSAPI_CALL | NLS_NLSAPI_UNI_NALNLSRELEASE);

		try {
			// Only checks that the credential can report a handle; the value sent below is read
			// from the fLicenseHandle field directly.
			lc.getLicenseHandle();
		} catch (NLSException nls) {
			return ERROR_INVALID_LICENSE_HANDLE;
		}

		ByteArrayOutputStream netWareData = new ByteArrayOutputStream();

		int dataLength = 20;
		/* Fill up the request buffer. */
		PlaceInt32(netWareData, opcode);
		// No empty single-byte string here, unlike the request: the opcode is followed by the
		// optional context and then the handle.
		if (opcode == (NLS_NLSAPI_CALL | NLS_NLSAPI_UNI_NALNLSRELEASE))
			PlaceUString(netWareData, licenseContext);
		PlaceInt32(netWareData, lc.fLicenseHandle);
		// Units consumed and the comment follow the handle.
		PlaceInt32(netWareData, reqinfo.totalUnitsConsumed);
		PlaceUString(netWareData, reqinfo.logComment);
		byte[] responseBuff = new byte[dataLength];
		try {
		responseBuff = sendRequest(netWareData.toByteArray(), dataLength);
		} catch (NLSException nlsexc) {
			return ERROR_SEND_REQUEST_FAILED;
		}
		responseBuffPtr = 0;

		long returnValue = ParseArgument(responseBuff);
		// The handle is freed only after a successful release, and the result of the free is not
		// checked.
		if (returnValue == 0) {
			LSFreeHandleWithContext(licenseContext, lc.fLicenseHandle);
		}

		// Complete Transaction.
		responseBuffPtr = 0;

		return (int) returnValue;
	}

	/**
	 * Frees the license handle at the LSP. Called from LSReleaseWithContext()
	 * after a successful release.
	 * 
	 * @param handle
	 * @return 0 if successful else an error code.
	 */
	protected synchronized int LSFreeHandleWithContext(String licenseContext,
			long handle) {
		int structSize = 20;

		ByteArrayOutputStream netWareData = new ByteArrayOutputStream();

		// Actual transaction.
		int dataLength = structSize;
		
		// The request is the opcode 0x00010003 followed by the handle word.
		int opcode = (NLS_LSAPI_CALL | NLS_LSAPI_LSFREEHANDLE);

		PlaceInt32(netWareData, opcode);
		PlaceInt32(netWareData, handle);

		// the response is not used
		byte[] responseBuffer = new byte[dataLength];

		try {
			responseBuffer = sendRequest(netWareData.toByteArray(), dataLength);
		} catch (NLSException nlsexc) {
			return ERROR_SEND_REQUEST_FAILED;
		}
		
		responseBuffPtr = 0;

		// Returns 0 whenever the send succeeds, whatever the server replied.
		return 0;
	}

	/**
	 * Update the specified license.
	 * <p>
	 * NativeLicenseUpdate() sends the units consumed and requested for the
	 * license handle to the server.
	 */
	protected int NativeLicenseUpdate(LicenseUpdateInfo reqInfo, LicenseCredential lc) {
		// Every version goes to LSUpdateWithContext; nlsSession must be set for getLSPVersion.
		int ver = getLSPVersion();

		switch (ver) {
	

		case VERSION_4001:
		default:
			debugMsg("call LSUpdateWithContext");
			return LSUpdateWithContext(reqInfo, lc);

		}
	}

	/**
	 * LS Update with context.
	 */
	private synchronized int LSUpdateWithContext(LicenseUpdateInfo reqInfo, LicenseCredential lc) {
		LicenseRequestInfo licenseRequestInfo = lc
				.getLicenseRequestInfo();

		String licenseContext;

		if (licenseRequestInfo == null)
			licenseContext = "";
		else
			licenseContext = licenseRequestInfo.locationInfo.location;

		int opcode;

		// Empty context gives 0x00010014, otherwise 0x0002FF14 plus the context.
		if (licenseContext == null || licenseContext.length() == 0)
			opcode = (NLS_LSAPI_CALL | NLS_LSAPI_UNI_LSUPDATE);
		else
			opcode = (NLS_NLSAPI_CALL | NLS_NLSAPI_UNI_NALNLSUPDATE);

		int dataLength = 100;

		ByteArrayOutputStream netWareData = new ByteArrayOutputStream();

		ProductInfo productInfo;

		try {
			// The product info comes from the credential and is reused to build the response
			// challenge.
			productInfo = lc.getProductInfo();

			// /Fill up the request buffer.
			PlaceInt32(netWareData, opcode);
			if (opcode == (NLS_NLSAPI_CALL | NLS_NLSAPI_UNI_NALNLSUPDATE))
				PlaceUString(netWareData, licenseContext);

			/* Place the License handle */
			PlaceInt32(netWareData, lc.getLicenseHandle());

			// After the handle: units consumed, units requested, comment and challenge; a
			// credential without a handle throws, which returns ERROR_INVALID_ARGUMENT.
			PlaceInt32(netWareData, reqInfo.totalUnitsConsumed);
			PlaceInt32(netWareData, reqInfo.unitsRequested);
			PlaceUString(netWareData, reqInfo.logComment);
			PlaceChallenge(netWareData, reqInfo.challenge);
		} catch (Exception e) {
			return ERROR_INVALID_ARGUMENT;
		}

		byte[] responseBuff = new byte[dataLength];

		try {
			responseBuff = sendRequest(netWareData.toByteArray(), dataLength);
		} catch (NLSException nlsexc) {
			return ERROR_SEND_REQUEST_FAILED;
		}

		long totalUnitsGranted = 0;

		LicenseChallenge responseChallenge = null;

		responseBuffPtr = 0;

		long returnValue = ParseArgument(responseBuff);

		// Success layout: status, 32-byte challenge, then units granted; no handle comes back.
		if (returnValue == 0) {
			LicenseChallenge newChallenge = ParseArgument(responseBuff, productInfo);

			if (newChallenge != null) {
				// Rebuilt as in LSRequestWithContext: the server's random number and digest with
				// the request's secret values, units and comment.
				responseChallenge = new LicenseChallenge(
						productInfo,
						newChallenge.getRandomNumber(), reqInfo.challenge
								.getSecretIndex(), reqInfo.challenge
								.getSecretNumber(), reqInfo.unitsRequested,
						reqInfo.logComment);

				responseChallenge.setMessageDigest(newChallenge.getMessageDigest());
			}
			totalUnitsGranted = ParseArgument(responseBuff);
			debugMsg("LSUpdateWithContext: total units granted = "
					+ totalUnitsGranted);
		}

		// Written even on failure, resetting granted units to 0 and the response challenge to
		// null.
		lc.setTotalUnitsGranted(totalUnitsGranted);

		lc.setResponseChallenge(responseChallenge);

		responseBuffPtr = 0;

		return (int) returnValue;
	}

	/**
	 * This method is to query the license data of the credential.
	 */
	protected int NativeLicenseQuery(LicenseCredential lc) {
		int ver = getLSPVersion();

		switch (ver) {


		case VERSION_4001:
		default:
			debugMsg("call LSQueryWithContext");
			// Always queries with certificate tag 2.
			return LSQueryWithContext(lc, 2L);

		}
	}

	/**
	 * Query with context.
	 */
	protected synchronized int LSQueryWithContext(LicenseCredential lc, long certificateTag) {
		String licenseContext;

		LicenseRequestInfo licenseRequestInfo = lc
				.getLicenseRequestInfo();

		if (licenseRequestInfo == null)
			licenseContext = "";
		else
			licenseContext = licenseRequestInfo.locationInfo.location;

		int opcode;

		// Empty context gives 0x00010016, otherwise 0x0002FF16 plus the context.
		if (licenseContext == null || licenseContext.length() == 0)
			opcode = (NLS_LSAPI_CALL | NLS_LSAPI_UNI_LSQUERY);
		else
			opcode = (NLS_NLSAPI_CALL | NLS_NLSAPI_UNI_NALNLSQUERY);

		int structSize = 100;

		int reserved = 2000;

		int datalength = structSize + reserved;

		ByteArrayOutputStream netWareData = new ByteArrayOutputStream();

		byte[] responseBuff = new byte[datalength];

		try {
			/* Fill up the request buffer. */
			PlaceInt32(netWareData, opcode);

			if (opcode == (NLS_NLSAPI_CALL | NLS_NLSAPI_UNI_NALNLSQUERY))
				PlaceUString(netWareData, licenseContext);

			// Handle, tag and the 2000-byte reserve follow; a credential without a handle returns
			// ERROR_INVALID_ARGUMENT.
			PlaceInt32(netWareData, lc.getLicenseHandle());

			PlaceInt32(netWareData, certificateTag);

			PlaceInt32(netWareData, reserved);
		} catch (Exception e) {
			return ERROR_INVALID_ARGUMENT;
		}

		try {
			responseBuff = sendRequest(netWareData.toByteArray(), datalength);
		} catch (NLSException nlsexc) {
			return ERROR_SEND_REQUEST_FAILED;
		}

		responseBuffPtr = 0;

		long returnValue = ParseArgument(responseBuff);

		if (returnValue == 0) {
			// Success layout: status, certificate length, certificate bytes, which are stored on
			// the credential.
			int certLength = (int) ParseArgument(responseBuff);
			lc.setCertificateData(ParseArgument(responseBuff, certLength));
		}

		// Complete Transaction.
		responseBuffPtr = 0;

		return (int) returnValue;

	}

	/**
	 * Enables debug trace with level 0.
	 */
	public static void debugOn() {
		LicenseProvider.debugOn(0);
	}

	/**
	 * Enables debug trace with given level.
	 * 
	 * @param level
	 */
	public static void debugOn(int level) {
		setDebugLevel(level);
	}

	/**
	 * Disables debug trace.
	 */
	public static void debugOff() {
		// Any negative level turns tracing off and resets the level to 0.
		setDebugLevel(-1);
	}

	/**
	 * @return Returns the debug Status.
	 */
	public static boolean getDebugStatus() {
		return debugOn;
	}

	/**
	 * A single static switch read by debugMsg and debugTrace, so turning it on traces every
	 * provider instance.
	 */
	static boolean debugOn = false;

	static int debugLevel = 0;

	/**
	 * Sets the debug level; a negative level disables debug trace.
	 * 
	 * @param level
	 */
	protected static void setDebugLevel(int level) {

		if (level < 0) {

			debugOn = false;
			debugLevel = 0;

		} else {

			debugOn = true;
			debugLevel = level;

		}
	}

	static DataInputStream dis = new DataInputStream(System.in);

	private static void debugMsgPause(String message) {
		if (debugOn) {
			System.out.println("LicenseProvider debug: " + message);
			getLine();
		}
	}

	private static void debugMsgPause(String message, int level) {
		if (level >= debugLevel) {
			debugMsgPause(message);
		}
	}

	private static void debugMsg(String message) {
		debugMsg("LicenseProvider", message);
	}

	/**
	 * Prints to standard output with the given source prefix, only while tracing is on.
	 */
	protected static void debugMsg(String source, String message) {
		if (debugOn) {
			System.out.println(source + " : " + message);
		}
	}

	/**
	 * Displays stack trace.
	 * 
	 * @param e
	 *            the exception
	 */
	protected static void debugTrace(Exception e) {
		if (debugOn) {
			e.printStackTrace();
		}
	}

	private static void getLine() {
		System.out.flush();

		try {
			dis.readLine();
			return;
		} catch (IOException e) {
			return;
		} catch (NumberFormatException e) {
			return;
		} catch (NoSuchElementException e) {
			return;
		} catch (Exception e) {
			return;
		}
	}

}
