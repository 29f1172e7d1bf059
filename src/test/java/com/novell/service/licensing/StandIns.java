/*
 * Writes a temporary properties file and points the jncp.settings system property at it. Each call
 * replaces the settings for later lookups, and the file is deleted when the JVM exits. server and
 * join build the lines, so tests can combine arrays of settings.
 */
package com.novell.service.licensing;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Writes the settings of the stand-ins in stubs/ for a test: a client logged in to ACME_TREE as
 * ADMIN.SALES.ACME, and the given lines.
 */
final class StandIns {

	static final String REFUSAL = "No licence is available for the product.";

	static final int LS_LICENSE_UNAVAILABLE = -1073737722;

	static final int INVALID_ARGUMENT = -1073737714;

	static void settings(String... lines) throws IOException {
		// Given lines follow the fixed ones, and tests rely on a later line with the same key
		// taking effect, as when a user line replaces ADMIN.SALES.ACME.
		List<String> all = new ArrayList<>(Arrays.asList("tree=ACME_TREE", "context=SALES.ACME",
				"user=ADMIN.SALES.ACME"));
		all.addAll(Arrays.asList(lines));
		Path file = Files.createTempFile("jncp", ".properties");
		file.toFile().deleteOnExit();
		Files.write(file, all);
		System.setProperty("jncp.settings", file.toString());
	}

	/** Settings of an attached server: distance, authenticated, and the licence extension or not. */
	static String[] server(String name, int distance, boolean authenticated, boolean licensing) {
		// An empty extensions value marks a server without the licensing extension.
		return new String[] { name + ".distance=" + distance, name + ".authenticated=" + authenticated,
				name + ".extensions=" + (licensing ? "NLS License Service Provider" : "") };
	}

	static String[] join(String[]... parts) {
		List<String> all = new ArrayList<>();
		for (String[] part : parts)
			all.addAll(Arrays.asList(part));
		return all.toArray(new String[0]);
	}

	private StandIns() {
	}
}
