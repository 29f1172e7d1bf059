/*
 * Wraps license data in an envelope that records publisher, product, version, a type flag and the
 * raw bytes. A byte array is first parsed as an NLSCertificate: if that is valid, its three tags
 * and its data are copied and the type becomes 1; otherwise the bytes are kept with type 0.
 * isValid and toString both need publisher, product and version to be set, so a type-0 envelope
 * reads as invalid until those setters are called. Serial number, activation key, description and
 * message-file fields are optional extras that toString prints only when non-null.
 */
package com.novell.service.licensing;

public class EnvelopeCertificate implements Tags {
	String publisher;
	String product;
	String version;
	byte[] data;
	int certType;

	EnvelopeCertificate() {
	}

	EnvelopeCertificate( NLSCertificate cert) throws NLSException {
		if (cert.isValid())
			setFromCertificate(cert);
		else {
			// Rejecting here means this constructor never yields a half-filled envelope from a
			// certificate.
			throw new NLSException("InvalidNLSCertificateException");
		}
		
	}
/**
* Constructor that takes a byte array
* The first check is to determine if the byte array is an NLS certificate
* and if true makes it a certificate, otherwise it is private license data 
* @param b byte[]
**/
	EnvelopeCertificate( byte[] b ) {
		NLSCertificate c = new NLSCertificate(b);
		if ((c == null) || (!c.isValid())) {
			// Type 0 marks raw private data; data holds the caller's array itself, not a copy.
			certType = 0;
			data = b;
		}
		else setFromCertificate(c);
	}
	private void setFromCertificate(NLSCertificate cert) {
		if (cert.isValid()) {
			publisher = (String)cert.getTagData(LSAPI_PUBLISHER_TAG);
			product = (String)cert.getTagData(LSAPI_PRODUCT_TAG);
			version = (String)cert.getTagData(LSAPI_VERSION_TAG);
			// Type 1 marks data taken from a valid NLS certificate.
			certType = 1;
			data = cert.getCertificateData();
		}
	}
	public String toString() {
		if (!isValid()) return "(invalid)";
		String retval = "publisher: " +publisher +"\r\n";
		retval += "product: " +product +"\r\n";
		retval += "version: " +version +"\r\n";
		retval += "type: " +certType +"\r\n";
		retval += "cert data len: " +data.length +"\r\n";
		if (serialNumber != null)
			retval += "serial number: " +serialNumber +"\r\n";
		if (activationKey != null)
			retval += "activation key: " +activationKey +"\r\n";
		if (description != null)
			retval += "description: " +description +"\r\n";
		if (msgFilename != null)
			retval += "msgFilename: " + msgFilename + "\r\n";
		if (msgFileIndex != null)
			retval += "msgFileIndex: " + msgFileIndex + "\r\n";
		return retval;
	}
	public boolean isValid() {
		// An empty data array counts as invalid, as does a null in any of the four required
		// fields.
		if ((publisher != null) && (product != null) && (version != null) && (data != null) && (data.length != 0)) return true;
		return false;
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
	
	String serialNumber;
	String activationKey;
	String description;
	String msgFilename;
	String msgFileIndex;
	public void setSerialNumber(String s) {serialNumber = s; };
	public void setActivationKey(String s) {activationKey = s; };
	public void setDescription(String s) {description = s; };
	public void setMsgFilename(String s) {msgFilename = s ; };
	public void setMsgFileIndex(String s) {msgFileIndex = s; };
	public String getDescription() {return description; };
	public String getSerialNumber() { return serialNumber ; };
	public String getActivationKey() {return activationKey; };
	public String getMsgFilename() {return msgFilename; };
	public String getMsgFileIndex() {return msgFileIndex; };
		
	
	
}
