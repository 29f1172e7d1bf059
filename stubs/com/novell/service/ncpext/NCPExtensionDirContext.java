/*
 * Stand-in for a server's NCP extension, here the licence server's. The licence server is not
 * rebuilt: this stand-in refuses every request.
 */
package com.novell.service.ncpext;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NCPExtensionDirContext {

	/** LS_LICENSE_UNAVAILABLE, the status of every reply. */
	private static final int LS_LICENSE_UNAVAILABLE = -1073737722;

	/**
	 * Answers with length bytes whose first little-endian int32 is the refusal.
	 */
	public byte[] send(byte[] request, int length) {
		return ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN)
				.putInt(LS_LICENSE_UNAVAILABLE).array();
	}
}
