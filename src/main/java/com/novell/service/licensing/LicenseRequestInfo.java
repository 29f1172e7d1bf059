package com.novell.service.licensing;

/**
 * LicenseRequestInfo Contains the information necessary to request a license.
 * <p> 
 */
public class LicenseRequestInfo implements NLSConstants
{
	/**
	 * The location information from a license request.
	 */
    public LocationInfo  locationInfo  = new LocationInfo();
	/**
	 * The search information from a license request.
	 */
    public SearchInfo    searchInfo    = new SearchInfo();
	/**
	 * The product information from a license request.
	 */
    public ProductInfo   productInfo   = new ProductInfo();
	/**
	 * The proxy information from a license request.
	 */
    public ProxyInfo     proxyInfo     = new ProxyInfo();
	/**
	 * The number of units requested.
	 */
    public long          unitsRequested = -1;
	/**
	 * An optional log comment that can be printed in internal message logs.
	 */
    public String         logComment;
	/**
	 * The license challenge associated with a license request.
	 */
    public LicenseChallenge challenge;

    /**
     * Every field keeps its declared default: new empty location, search, product and proxy info,
     * unitsRequested -1, and a null comment and challenge.
     */
    public LicenseRequestInfo()
    {
    }
	/**
	* Constructor for class LicenseRequestInfo 
	* @param <code>locationInfo</code> The location information from a license request.
	* @param <code>searchInfo</code> The search information from a license request.
	* @param <code>productInfo</code> The product information from a license request.
	* @param <code>proxyInfo</code> The proxy information from a license request.
	* @param <code>unitsRequested</code> The number of units requested.
	* @param <code>logComment</code> An optional log comment that can be printed in internal message logs.
	* @param <code>challenge</code> The license challenge associated with a license request.
	*/
    public LicenseRequestInfo(LocationInfo locationInfo,
                              SearchInfo searchInfo,
                              ProductInfo productInfo,
                              ProxyInfo proxyInfo,
                              long unitsRequested,
                              String logComment,
                              LicenseChallenge challenge)
    {
        // Setters store references as given; a null argument replaces the default object with null
        // instead of keeping it.
        setLocationInfo(locationInfo);
        setSearchInfo(searchInfo);
        setProductInfo(productInfo);
        setProxyInfo(proxyInfo);
        setUnitsRequested(unitsRequested);
        setLogComment(logComment);
        setChallenge(challenge);
    }

	/**
	* Constructor for class LicenseRequestInfo 
	* @param <code>info</code> The product information from a license request.
	* @param <code>unitsRequested</code> The number of units requested.
	* @param <code>challenge</code> The license challenge associated with a license request.
	*/
    public LicenseRequestInfo(ProductInfo info,
                              long unitsRequested,
                               LicenseChallenge challenge)
    {
        // Location, search and proxy info keep their new default objects; logComment stays null.
        setProductInfo(info);
        setUnitsRequested(unitsRequested);
        setChallenge(challenge);
    }
	/**
	* Constructor for class LicenseRequestInfo 
	* @param <code>info</code> The product information from a license request.
	* @param <code>challenge</code> The license challenge associated with a license request.
	*/

    public LicenseRequestInfo(ProductInfo info, LicenseChallenge challenge)
    {
        // unitsRequested stays -1 and logComment null.
        setProductInfo(info);
        setChallenge(challenge);
    }
	/**
	* Constructor for class LicenseRequestInfo 
	* @param <code>info</code> The product information from a license request.
	*/
    public LicenseRequestInfo(ProductInfo info)
    {
        // Unless setUnitsRequested is called, requestLicense builds the out-of-band challenge with
        // -1 units.
        setProductInfo(info);
    }


    public void setLocationInfo(LocationInfo info)
    {
        locationInfo = info;
    }

    public void setSearchInfo(SearchInfo info)
    {
        searchInfo = info;
    }

    public void setProductInfo(ProductInfo info)
    {
        productInfo = info;
    }

    public void setProxyInfo(ProxyInfo info)
    {
        proxyInfo = info;
    }

    public void setUnitsRequested(long units)
    {
        unitsRequested = units;
    }

    public void setLogComment(String comment)
    {
        logComment = comment;
    }

    /**
     * A null challenge is allowed; requestLicense and checkLicense then build an out-of-band one.
     */
    public void setChallenge(LicenseChallenge challenge)
    {
        this.challenge = challenge;
    }
 

}
