package com.novell.service.licensing;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

/**
 * The <code>NLSEnvelope</code> class represents a single NLS Envelope. It
 * contains methods to read and create an NLS Envelope.
 * 
 * An NLS Envelope is a container for NLS Certificates and their properties,
 * identified and formatted with a self-describing set of TLV
 * (type-length-value) tags. The envelope starts with a header holding the
 * envelope's own properties, followed by one header per certificate, and ends
 * with the end-of-envelope tag.
 * 
 * @see NLSCertificate 
 * @see NLSByteArrayInputStream
 * @see NLSByteArrayOutputStream 
 */

public class NLSEnvelope implements Tags {

	/**
	 * Envelope marker tags sit just below the 0x1000 range. Envelope header fields use 0x1000 to
	 * 0x1FFF, closed by 0x1FFF. Certificate fields use 0x2000 to 0x2FFF, closed by 0x2FFF.
	 */
	static final int BEGIN_ENVELOPE_TAG = 0xFFE;
	static final int BEGIN_ENVELOPE_HEADER_TAG = 0x1000;
	static final int DESCRIPTION_TAG = 0x1001;
	static final int SERIAL_NUMBER_TAG = 0x1002;
	static final int ENVELOPE_ACTIVATION_KEY_TAG = 0x1003;
	static final int BUNDLE_PART_NUMBER_TAG = 0x1004;
	static final int MSG_FILE_NAME_TAG = 0x1005;
	static final int MSG_FILE_INDEX_TAG = 0x1006;
	static final int END_ENVELOPE_HEADER_TAG = 0x1FFF;

	static final int BEGIN_CERTIFICATE_HEADER_TAG = 0x2000;
	static final int PUBLISHER_NAME_TAG = 0x2001;
	static final int PRODUCT_NAME_TAG = 0x2002;
	static final int VERSION_TAG = 0x2003;
	static final int CERT_SERIAL_NUMBER_TAG = 0x2004;
	static final int CERTIFICATE_DATA_TAG = 0x2005;
	static final int CERTIFICATE_ACTIVATION_KEY_TAG = 0x2006;
	static final int PRODUCT_DESCRIPTION_TAG = 0x2007;
	static final int CERT_MSG_FILE_NAME_TAG = 0x2008;
	static final int CERT_MSG_FILE_INDEX_TAG = 0x2009;
	static final int CERTIFICATE_TYPE_TAG = 0x200A;
	static final int END_CERTIFICATE_HEADER_TAG = 0x2FFF;
	static final int END_ENVELOPE_TAG = 0xFFF;

	/**
	 * Returned by parseEnvelope on any structural mismatch. The constructors discard it, so a
	 * failed parse leaves only the fields read so far, and isValid() is the only check.
	 */
	static final int INVALID_ENVELOPE_FILE_FORMAT = 0x66;

	// Members
	protected String partNumber;

	/**
	 * The <code>EnvelopeCertificate</code> class represents a single NLS
	 * Certificate component within an NLS Envelope.
	 *
	 */
	public class EnvelopeCertificate {
		String publisher;
		String product;
		String version;
		String serialNumber;
		String activationKey;
		String description;
		String msgFilename;
		String msgFileIndex;
		int certType;
		byte[] data;

		EnvelopeCertificate() {
			super();
		}

		/**
		 * Rejects certificates that fail NLSCertificate.isValid(), so an entry built this way
		 * always has publisher, product, version and data.
		 */
		EnvelopeCertificate(NLSCertificate cert) throws NLSException {
			if (cert.isValid())
				setFromCertificate(cert);
			else
				throw new NLSException("InvalidNLSCertificateException");
		}

		/**
		 * Unrecognised bytes are kept as data with type 0 and null publisher, product and version.
		 * Such an entry, and therefore the envelope, stays invalid until the setters fill those
		 * three in.
		 */
		EnvelopeCertificate(byte[] cert) {
			NLSCertificate newCert = new NLSCertificate(cert);
			if (null == newCert || !newCert.isValid()) {
				// not a recognized certificate: keep the raw bytes
				certType = 0;
				data = cert;
			} else
				setFromCertificate(newCert);
		}

		/**
		 * Tags 2, 3 and 4 of the certificate become publisher, product and version. Type 1 marks a
		 * parsed certificate, where raw bytes get 0. An invalid certificate leaves every field
		 * untouched.
		 */
		private void setFromCertificate(NLSCertificate certificate) {
			if (certificate.isValid()) {
				publisher = (String) certificate
						.getTagData(LSAPI_PUBLISHER_TAG);
				product = (String) certificate
						.getTagData(LSAPI_PRODUCT_TAG);
				version = (String) certificate
						.getTagData(LSAPI_VERSION_TAG);
				certType = 1;
				data = certificate.getCertificateData();
			}
		}

		/**
		 * Returns a string representing the contents of this class.
		 */
		public String toString() {
			// The check guarantees data is non-null before data.length is read below.
			if (!this.isValid())
				return "(invalid)";

			String envelopeString = "";

			envelopeString = envelopeString + "publisher: " + publisher
					+ "\r\n";
			envelopeString = envelopeString + "product: " + product + "\r\n";
			envelopeString = envelopeString + "version: " + version + "\r\n";
			envelopeString = envelopeString + "type: " + certType + "\r\n";
			envelopeString = envelopeString + "cert data len: " + data.length
					+ "\r\n";

			// Only print those tags which the caller has set
			if (serialNumber != null)
				envelopeString = envelopeString + "serial number: "
						+ serialNumber + "\r\n";
			if (activationKey != null)
				envelopeString = envelopeString + "activation key: "
						+ activationKey + "\r\n";
			if (description != null)
				envelopeString = envelopeString + "description: "
						+ description + "\r\n";
			if (msgFilename != null)
				envelopeString = envelopeString + "msgFilename: " + msgFilename
						+ "\r\n";
			if (msgFileIndex != null)
				envelopeString = envelopeString + "msgFileIndex: "
						+ msgFileIndex + "\r\n";

			return (envelopeString);
		}

		/**
		 * Assures that this is a valid NLS Certificate object.
		 * 
		 * @return <code>true</code> if the value is valid, otherwise
		 *         <code>false</code>.
		 */
		public boolean isValid() {
			// Only publisher, product, version and non-empty data are required. The optional
			// strings and certType are not checked.
			if (publisher == null || product == null || version == null)
				return (false);
			if (data == null || data.length == 0)
				return (false);
			return (true);
		}

		public void setPublisher(String s) {
			publisher = s;
		}

		public String getPublisher() {
			return publisher;
		}

		public void setProduct(String s) {
			product = s;
		}

		public String getProduct() {
			return product;
		}

		public void setVersion(String s) {
			version = s;
		}

		public String getVersion() {
			return version;
		}

		public int getCertificateType() {
			return certType;
		}

		public byte[] getCertificateData() {
			return data;
		}

		/**
		 * Sets the certificate description.
		 * 
		 * @param s
		 *            Description of the NLSCertificate object.
		 */
		public void setDescription(String s) {
			description = s;
		}

		public void setSerialNumber(String s) {
			serialNumber = s;
		}

		public void setActivationKey(String s) {
			activationKey = s;
		}

		public void setMsgFilename(String s) {
			msgFilename = s;
		}

		public void setMsgFileIndex(String s) {
			msgFileIndex = s;
		}

		public String getDescription() {
			return description;
		}

		public String getSerialNumber() {
			return serialNumber;
		}

		public String getActivationKey() {
			return activationKey;
		}

		public String getMsgFilename() {
			return msgFilename;
		}

		public String getMsgFileIndex() {
			return msgFileIndex;
		}

	}

	// Members
	protected String description = "No Description";
	protected String serialNumber;
	protected String activationKey;
	protected String msgFilename;
	protected String msgFileIndex;
	/**
	 * Element order is the order the certificates are written by getEnvelopeData() and listed by
	 * toString().
	 */
	protected Vector certificates = new Vector();

	/**
	 * Constructs a new NLSEnvelope object
	 */
	public NLSEnvelope() {
		super();
	}

	/**
	 * Constructs a new NLSEnvelope object using a description and serial number
	 * 
	 * @param description
	 *            Envelope description.
	 * @param serialNumber
	 *            Serial number.
	 */
	public NLSEnvelope(String description, String serialNumber) {
		// Description and serial number are all isValid() needs when there are no certificates.
		super();
		setDescription(description);
		setSerialNumber(serialNumber);
	}

	/**
	 * Constructs a new NLSEnvelope object using a byte array value of an
	 * envelope.
	 * 
	 * @param buffer
	 *            byte array with an Envelope value.
	 */
	public NLSEnvelope(byte[] buffer) {
		super();
		// The parse result code is ignored. Check isValid() afterwards.
		convertBuf(buffer);
	}

	/**
	 * Constructs a new NLSEnvelope object from a file containing an envelope.
	 * 
	 * @param filepath
	 *            full path name of the file containing an Envelope.
	 * @throws NLSException
	 *             Thrown if envelope cannot be accessed. Reasons include file
	 *             path is invalid, not a file, etc.
	 */

	public NLSEnvelope(String filepath) throws NLSException {
		super();
		NLSDebug.println(this, "in NLSEnvelope()");

		long fileSize = 0;
		BufferedInputStream bis;

		/* 1. Create a File object of the fileName */
		File file = new File(filepath);
		// isFile() is false for directories and missing paths. A file that exists but is not
		// readable keeps fileSize at 0, so an empty buffer is parsed.
		try {
			if (!file.isFile())
				throw new NLSException("InvalidFileNameException");
			if (file.canRead())
				fileSize = file.length();
		} catch (SecurityException ex) {
			// A SecurityException from a security manager denying access is reported as an
			// NLSException.
			throw new NLSException("EnvelopeFileAccessException");
		}

		byte[] fileContents = new byte[(int) fileSize];

		/* 2. Read the envelope file contents */
		try {
			bis = new BufferedInputStream(new FileInputStream(filepath));
			bis.read(fileContents, 0, (int) fileSize);
		} catch (FileNotFoundException ex) {
			throw new NLSException("EnvelopeFileNotFoundException");
		} catch (IOException ex) {
			throw new NLSException("IOErrorReadingEnvelopeFileException");
		} catch (Exception e) {
			// This NLSException constructor throws from inside itself. What propagates is an
			// NLSException whose message is the key formatted with the cause's class name and
			// message.
			throw new NLSException("UnableToConstructNLSEnvelopeException", e);
		}

		convertBuf(fileContents);
	}

	/**
	 * Parses a byte array into the fields and certificates of this envelope.
	 * 
	 * @param buf
	 *            byte array.
	 */
	private void convertBuf(byte[] buf) {
		NLSDebug.println(this, "in convertBuf()");
		NLSByteArrayInputStream in = new NLSByteArrayInputStream(buf);
		parseEnvelope(in);
	}

	public void setDescription(String s) {
		description = s;
	}

	public void setSerialNumber(String s) {
		serialNumber = s;
	}

	public void setActivationKey(String s) {
		activationKey = s;
	}

	public void setPartNumber(String s) {
		partNumber = s;
	}

	public void setMsgFilename(String s) {
		msgFilename = s;
	}

	public void setMsgFileIndex(String s) {
		msgFileIndex = s;
	}

	public String getDescription() {
		return description;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public String getActivationKey() {
		return activationKey;
	}

	public String getPartNumber() {
		return partNumber;
	}

	public String getMsgFilename() {
		return msgFilename;
	}

	public String getMsgFileIndex() {
		return msgFileIndex;
	}

	/**
	 * Returns a string representing the contents of this class.
	 */
	public static String toString(byte[] buf) {
		// Parses the buffer first, so the text reflects whatever part of it parsed.
		NLSEnvelope myEnv = new NLSEnvelope(buf);
		return myEnv.toString();
	}

	public String toString() {
		String envelopeString = "";

		envelopeString = envelopeString + "Description: " + description
				+ "\r\n";
		envelopeString = envelopeString + "Serial Number: " + serialNumber
				+ "\r\n";

		// Certificates are numbered from 1 in the output.
		for (int index = 0; index < getTotalCertificates(); index++) {
			EnvelopeCertificate ec = (EnvelopeCertificate) certificates
					.elementAt(index);
			envelopeString = envelopeString + "  " + "Certificate "
					+ (index + 1) + ":" + "\r\n" + ec.toString();
		}

		return (envelopeString);
	}

	/**
	 * Returns a value indicating if an NLS Envelope is valid.
	 * 
	 * @param e
	 *            binary value of the Envelope to be validated.
	 * @return <code>true</code> if object is valid, otherwise
	 *         <code>false</code>.
	 */
	public static boolean isValid(byte[] e) {
		// Any exception during parsing counts as invalid. Otherwise validity is judged from the
		// parsed fields, not from parseEnvelope's result code.
		try {
			NLSEnvelope env = new NLSEnvelope(e);
			return env.isValid();
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Returns a value indicating if this NLS Envelope and all of its
	 * certificates are valid.
	 * 
	 * @return <code>true</code> if object is valid, otherwise
	 *         <code>false</code>.
	 */
	public boolean isValid() {
		// Description defaults to "No Description", so it is null only if set so. An envelope with
		// no certificates is valid.
		if (description == null)
			return (false);
		if (serialNumber == null)
			return (false);
		int max = getTotalCertificates();
		for (int index = 0; index < max; index++) {
			EnvelopeCertificate ec = (EnvelopeCertificate) certificates
					.elementAt(index);
			if (!ec.isValid())
				return (false);
		}
		return (true);
	}

	/**
	 * Returns the live vector, so changes to it change this envelope.
	 */
	public Vector getCertificates() {
		return certificates;
	}

	/**
	 * Elements must be EnvelopeCertificate. Any other type makes toString(), isValid() and
	 * getEnvelopeData() throw ClassCastException.
	 */
	public void setCertificates(Vector v) {
		certificates = v;
	}

	public int getTotalCertificates() {
		return certificates.size();
	}

	public void addCertificate(NLSCertificate cert) throws NLSException {
		EnvelopeCertificate ec = this.new EnvelopeCertificate(cert);
		certificates.addElement(ec);
	}

	public EnvelopeCertificate addCertificate(byte[] cert) throws NLSException {
		// The entry is returned so the caller can set publisher, product and version when the
		// bytes were not a recognised certificate.
		EnvelopeCertificate ec = this.new EnvelopeCertificate(cert);
		certificates.addElement(ec);
		return ec;
	}

	public void addCertificate(EnvelopeCertificate ec) throws NLSException {
		// Added without validation. An invalid entry shows up later as isValid() false and
		// getEnvelopeData() returning null.
		certificates.addElement(ec);
	}

	// Parses the envelope header and its certificates
	// Returns 0 if we are able to parse the envelope and non-zero for errors
	protected int parseEnvelope(NLSByteArrayInputStream envelopeStream) {

		int tagValue;
		int lenValue;
		byte[] cert;
		NLSDebug.println(this, "in parseEnvelope()");

		NLSDebug.println(this, "get first tag");

		// Every element is a tag followed by a length, both read with parseLongX(). The begin and
		// end markers must carry length 0.
		tagValue = (int) envelopeStream.parseLongX(); // Get next element's tag
		NLSDebug.println(this, "tag is " + tagValue);

		if (tagValue != NLSEnvelope.BEGIN_ENVELOPE_TAG)
			return INVALID_ENVELOPE_FILE_FORMAT;
		lenValue = (int) envelopeStream.parseLongX(); // Get next element's
														// length
		NLSDebug.println(this, "len is " + lenValue);
		if (lenValue != 0)
			return INVALID_ENVELOPE_FILE_FORMAT;

		tagValue = (int) envelopeStream.parseLongX(); // Get next element's tag
		NLSDebug.println(this, "tag is " + tagValue);

		if (tagValue != NLSEnvelope.BEGIN_ENVELOPE_HEADER_TAG)
			return INVALID_ENVELOPE_FILE_FORMAT;
		lenValue = (int) envelopeStream.parseLongX(); // Get next element's
														// length
		NLSDebug.println(this, "len is " + lenValue);
		if (lenValue != 0)
			return INVALID_ENVELOPE_FILE_FORMAT;

		// parse the envelope header part
		while (true) { // loop through all components of the envelope header.

			// Header fields may come in any order. A repeated tag overwrites the earlier value.
			tagValue = (int) envelopeStream.parseLongX(); // Get next element's
															// tag
			NLSDebug.println(this, "tag is " + tagValue);
			lenValue = (int) envelopeStream.parseLongX();
			NLSDebug.println(this, "len is " + lenValue);

			if (tagValue == NLSEnvelope.END_ENVELOPE_HEADER_TAG) {
				if (lenValue != 0)
					return INVALID_ENVELOPE_FILE_FORMAT;
				break; // end of envelope header
			}

			// Negative lengths are rejected before they reach parseByteArray.
			if (lenValue < 0)
				return INVALID_ENVELOPE_FILE_FORMAT;
			cert = envelopeStream.parseByteArray(lenValue);
			String s = new String(cert); // convert the bytes into a string so
											// we don't have to convert
											// "each time" later

			switch (tagValue) {
			case NLSEnvelope.DESCRIPTION_TAG:
				description = s;
				break;
			case NLSEnvelope.SERIAL_NUMBER_TAG:
				serialNumber = s;
				break;
			case NLSEnvelope.ENVELOPE_ACTIVATION_KEY_TAG:
				activationKey = s;
				break;
			case NLSEnvelope.BUNDLE_PART_NUMBER_TAG:
				partNumber = s;
				break;
			case NLSEnvelope.MSG_FILE_NAME_TAG:
				msgFilename = s;
				break;
			case NLSEnvelope.MSG_FILE_INDEX_TAG:
				msgFileIndex = s;
				break;
			// END_ENVELOPE_TAG inside the header is consumed and skipped like an unknown tag. It
			// does not end the parse.
			case NLSEnvelope.END_ENVELOPE_TAG:
			default:
				// Unknown tags are skipped
				break;
			}

		}

		EnvelopeCertificate ec;

		NLSDebug.println(this, "parse certs");
		while (true) { // loop through all certificates of the envelope.

			tagValue = (int) envelopeStream.parseLongX(); // Get next element's
															// tag
			NLSDebug.println(this, "tag is " + tagValue);

			// The length written after this tag is not read. Any bytes after it are ignored.
			if (tagValue == NLSEnvelope.END_ENVELOPE_TAG)
				break;

			if (tagValue != NLSEnvelope.BEGIN_CERTIFICATE_HEADER_TAG)
				return INVALID_ENVELOPE_FILE_FORMAT;

			lenValue = (int) envelopeStream.parseLongX();
			NLSDebug.println(this, "len is " + lenValue);
			if (lenValue != 0)
				return INVALID_ENVELOPE_FILE_FORMAT;
			// certType stays 0 unless a CERTIFICATE_TYPE_TAG follows.
			ec = this.new EnvelopeCertificate();

			while (true) {
				tagValue = (int) envelopeStream.parseLongX();
				lenValue = (int) envelopeStream.parseLongX();
				NLSDebug.println(this, "tag is " + tagValue);
				NLSDebug.println(this, "len is " + lenValue);
				if (tagValue == NLSEnvelope.END_CERTIFICATE_HEADER_TAG)
					break;

				if (lenValue < 0)
					return INVALID_ENVELOPE_FILE_FORMAT;
				cert = envelopeStream.parseByteArray(lenValue);
				String s = new String(cert); // convert the bytes into a string
												// so we don't have to convert
												// "each time" later

				switch (tagValue) {
				case NLSEnvelope.PUBLISHER_NAME_TAG:
					ec.publisher = s;
					NLSDebug.println(this, "data is " + ec.publisher);
					break;
				case NLSEnvelope.PRODUCT_NAME_TAG:
					ec.product = s;
					NLSDebug.println(this, "data is " + ec.product);
					break;
				case NLSEnvelope.VERSION_TAG:
					ec.version = s;
					NLSDebug.println(this, "data is " + ec.version);
					break;
				case NLSEnvelope.CERT_SERIAL_NUMBER_TAG:
					ec.serialNumber = s;
					NLSDebug.println(this, "data is " + ec.serialNumber);
					break;
				case NLSEnvelope.PRODUCT_DESCRIPTION_TAG:
					ec.description = s;
					NLSDebug.println(this, "data is " + ec.description);
					break;
				case NLSEnvelope.CERTIFICATE_DATA_TAG:
					// The raw bytes are kept here rather than the String made from them.
					ec.data = cert;
					NLSDebug.println(this, "cert len is " + ec.data.length);
					break;
				case NLSEnvelope.CERTIFICATE_ACTIVATION_KEY_TAG:
					ec.activationKey = s;
					NLSDebug.println(this, "data is " + ec.activationKey);
					break;
				// The values of this tag and CERT_MSG_FILE_INDEX_TAG are consumed but not stored
				// in ec, so they are not carried into a re-serialised envelope.
				case NLSEnvelope.CERT_MSG_FILE_NAME_TAG:
					break;
				case NLSEnvelope.CERTIFICATE_TYPE_TAG:
					// Only the fourth byte of the value is used, and Byte is signed. A fourth byte
					// of 0x81 gives a type of -127.
					if (cert == null || cert.length < 4)
						return INVALID_ENVELOPE_FILE_FORMAT;
					ec.certType = cert[3];
						NLSDebug.println(this, "type is " + ec.certType);
						break;
					case NLSEnvelope.CERT_MSG_FILE_INDEX_TAG:
						break;
					}
				}

			

			// One invalid certificate stops the parse. Certificates already added stay in the
			// vector.
			if (ec.isValid()) {
				// add this certificate to the vector
				certificates.addElement(ec);
			} else
				return INVALID_ENVELOPE_FILE_FORMAT;
		}

		NLSDebug.println(this, "done parsing envelope");
		return 0;
	}

	public byte[] getEnvelopeData() {
		NLSDebug.println(this, "in getEnvelopeData()");

		// An invalid envelope is not serialised, and null is returned.
		if (!isValid())
			return null;

		NLSByteArrayOutputStream baos = new NLSByteArrayOutputStream();

		// Do the top level
		baos.PlaceInt32X(NLSEnvelope.BEGIN_ENVELOPE_TAG);
		// Marker tags are always followed by a zero length, matching the checks in parseEnvelope.
		baos.PlaceInt32X(0); // Place length
		baos.PlaceInt32X(NLSEnvelope.BEGIN_ENVELOPE_HEADER_TAG);
		baos.PlaceInt32X(0); // Place length

		// Description and serial number are always written because isValid() required them. The
		// other header fields are written only when non-null.
		baos.PlaceInt32X(NLSEnvelope.DESCRIPTION_TAG);
		baos.PlaceStringX(description); // Place data
		baos.PlaceInt32X(NLSEnvelope.SERIAL_NUMBER_TAG);
		baos.PlaceStringX(serialNumber); // Place data

		if (activationKey != null) {
			baos.PlaceInt32X(NLSEnvelope.ENVELOPE_ACTIVATION_KEY_TAG);
			baos.PlaceStringX(activationKey); // Place data
		}
		if (partNumber != null) {
			baos.PlaceInt32X(NLSEnvelope.BUNDLE_PART_NUMBER_TAG);
			baos.PlaceStringX(partNumber); // Place data
		}
		if (msgFilename != null) {
			baos.PlaceInt32X(NLSEnvelope.MSG_FILE_NAME_TAG);
			baos.PlaceStringX(msgFilename); // Place data
		}
		if (msgFileIndex != null) {
			baos.PlaceInt32X(NLSEnvelope.MSG_FILE_INDEX_TAG);
			baos.PlaceStringX(msgFileIndex); // Place data
		}

		baos.PlaceInt32X(NLSEnvelope.END_ENVELOPE_HEADER_TAG);
		baos.PlaceInt32X(0); // Place length

		// Do each certificate
		int maxCerts = getTotalCertificates();
		for (int index = 0; index < maxCerts; index++) {
			EnvelopeCertificate ec = (EnvelopeCertificate) certificates
					.elementAt(index);

			baos.PlaceInt32X(NLSEnvelope.BEGIN_CERTIFICATE_HEADER_TAG);
			baos.PlaceInt32X(0); // Place length

			baos.PlaceInt32X(NLSEnvelope.PUBLISHER_NAME_TAG);
			baos.PlaceStringX(ec.publisher); // Place data

			baos.PlaceInt32X(NLSEnvelope.PRODUCT_NAME_TAG);
			baos.PlaceStringX(ec.product); // Place data

			baos.PlaceInt32X(NLSEnvelope.VERSION_TAG);
			baos.PlaceStringX(ec.version); // Place data

			baos.PlaceInt32X(NLSEnvelope.CERTIFICATE_TYPE_TAG);
			// The explicit length 4 matches the parser, which rejects this tag if it has fewer
			// than 4 bytes.
			baos.PlaceInt32X(4); // Place length
			baos.PlaceInt32X(ec.certType); // Place data

			baos.PlaceInt32X(NLSEnvelope.CERTIFICATE_DATA_TAG);
			baos.PlaceByteArrayLenX(ec.data); // Place data

			if (ec.serialNumber != null) {
				baos.PlaceInt32X(NLSEnvelope.CERT_SERIAL_NUMBER_TAG);
				baos.PlaceStringX(ec.serialNumber); // Place data
			}
			if (ec.activationKey != null) {
				baos.PlaceInt32X(NLSEnvelope.CERTIFICATE_ACTIVATION_KEY_TAG);
				baos.PlaceStringX(ec.activationKey); // Place data
			}
			if (ec.description != null) {
				baos.PlaceInt32X(NLSEnvelope.PRODUCT_DESCRIPTION_TAG);
				baos.PlaceStringX(ec.description); // Place data
			}
			if (ec.msgFilename != null) {
				baos.PlaceInt32X(NLSEnvelope.CERT_MSG_FILE_NAME_TAG);
				baos.PlaceStringX(ec.msgFilename); // Place data
			}
			if (ec.msgFileIndex != null) {
				baos.PlaceInt32X(NLSEnvelope.CERT_MSG_FILE_INDEX_TAG);
				baos.PlaceStringX(ec.msgFileIndex); // Place data
			}

			baos.PlaceInt32X(NLSEnvelope.END_CERTIFICATE_HEADER_TAG);
			baos.PlaceInt32X(0); // Place length
		}

		baos.PlaceInt32X(NLSEnvelope.END_ENVELOPE_TAG);
		baos.PlaceInt32X(0); // Place length

		// return what we've got
		return (baos.toByteArray());
	}
}
