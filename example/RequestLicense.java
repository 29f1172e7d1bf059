/*
 * Finds a licence server, prints its domain name, and asks it for one unit of the product named by
 * the first three arguments. A refusal is caught and reported with the provider's last error text,
 * so the run goes on. With a fourth argument, every certificate in that envelope file is installed
 * and its status printed.
 */
import com.novell.service.licensing.LicenseProvider;
import com.novell.service.licensing.NLSCertificate;
import com.novell.service.licensing.NLSEnvelope;
import com.novell.service.licensing.NLSException;
import com.novell.service.licensing.ProductInfo;

/**
 * Requests a licence as an application does; given an envelope file, installs its certificates.
 * Usage: RequestLicense PUBLISHER PRODUCT VERSION [ENVELOPE [CONTEXT]]
 */
public class RequestLicense {

	public static void main(String[] args) throws NLSException {
		LicenseProvider provider = LicenseProvider.getLicenseProvider();
		System.out.println("Licence server: " + provider.getSession().getDomainName());

		try {
			provider.requestLicense(new ProductInfo(args[0], args[1], args[2]), 1);
			System.out.println("Licence granted");
		} catch (NLSException e) {
			System.out.println("Licence refused: " + e.getMessage());
			System.out.println("Provider error: " + provider.getErrorMessage());
		}

		if (args.length > 3) {
			NLSEnvelope envelope = new NLSEnvelope(args[3]);
			System.out.print(envelope);
			for (int i = 0; i < envelope.getTotalCertificates(); i++) {
				NLSEnvelope.EnvelopeCertificate entry =
						(NLSEnvelope.EnvelopeCertificate) envelope.getCertificates().elementAt(i);
				// Without a fifth argument the context is empty. installCertificate returns its
				// status rather than throwing, and getErrorMessage turns that status into text.
				int status = provider.installCertificate(new NLSCertificate(entry.getCertificateData()),
						args.length > 4 ? args[4] : "", (String) null);
				System.out.println("Certificate " + (i + 1) + ": " + provider.getErrorMessage(status));
			}
		}
	}
}
