package com.novell.service.licensing;

/**
	This object holds information about proxies like the directory name of the proxy and its network address
	information.
	@see NLSConstants
*/
public class ProxyInfo implements NLSConstants
{
	/* directory name of the proxy */
	public String proxyDN;
	/* network address of the proxy */
	public NetAddressInfo netAddressInfo;
	/* user specified description */
	public String proxyDescription;

	/** Default constructor. */
	public ProxyInfo()
	{
	}

	/**
		Provides a normal means of constructing a ProxyInfo object.

		@param proxyDN specifies the directory name of the proxy
		@param netAddressInfo specifies how and where the proxy can be reached
		@param proxyDescription free form descriptive text for the proxy
	*/
	public ProxyInfo( String proxyDN, NetAddressInfo netAddressInfo, String proxyDescription )
	{
		// Values pass through the setters unchecked. A null netAddressInfo is kept, so callers
		// must test it before reading the address.
		setProxyDN( proxyDN );
		setNetAddressInfo( netAddressInfo );
		setProxyDescription( proxyDescription );
	}

	public void setProxyDN( String proxyDN )
	{
		this.proxyDN = proxyDN;
	}

	public void setNetAddressInfo( NetAddressInfo netAddressInfo )
	{
		this.netAddressInfo = netAddressInfo;
	}

	public void setProxyDescription( String proxyDescription )
	{
		this.proxyDescription = proxyDescription;
	}
}
