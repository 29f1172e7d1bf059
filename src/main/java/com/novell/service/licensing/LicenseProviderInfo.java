package com.novell.service.licensing;

/**
 * LicenseProviderInfo The licensing provider information.
 * <p> 
 */
public class LicenseProviderInfo implements NLSConstants
{
    /**
	 * Optionally identifies the vendor's provider.
	 */
    public String specificProviderName;
	/**
	 * Optionally identifies the number of units requested of a license provider.
	 */
    public long requestDefaultUnits = -1;
	/**
	 * Optionally identifies the standard license challenge.
	 */
    public long standardChallenge = 1L;
	/**
	 * Optionally identifies whether tracking is supported for the license.
	 */
    public boolean trackingSupported = false;
	/**
	 * Constructor for class LicenseProviderInfo 
	 * @param info The LicenseProviderInfo whose values are copied.
	 */
    LicenseProviderInfo( LicenseProviderInfo info )
    {
        // A null info throws NullPointerException. The name reference is shared, not copied.
        specificProviderName = info.specificProviderName;
        requestDefaultUnits = info.requestDefaultUnits;
        standardChallenge = info.standardChallenge;
        trackingSupported = info.trackingSupported;

    }

    /**
	* Constructor for class LicenseProviderInfo 
	* @param <code>specificProviderName</code> Optionally identifies the vendor's provider.
	* @param <code>requestDefaultUnits</code> Optionally identifies the number of units requested of a license provider.
	* @param <code>standardChallenge</code> Optionally identifies the standard license challenge.
	* @param <code>trackingSupported</code> Optionally identifies whether tracking is supported for the license.
	*/
    LicenseProviderInfo( String specificProviderName, long requestDefaultUnits, long standardChallenge, boolean trackingSupported )
    {
        this.specificProviderName = specificProviderName;
        this.requestDefaultUnits = requestDefaultUnits;
        this.standardChallenge = standardChallenge;
        this.trackingSupported = trackingSupported;

    }

	/**
	* Constructor for class LicenseProviderInfo 
	* @param <code>specificProviderName</code> Optionally identifies the vendor's provider.
	*/
    LicenseProviderInfo( String specificProviderName )
    {
        // Other fields keep their declared defaults: requestDefaultUnits -1, standardChallenge 1,
        // trackingSupported false.
        this.specificProviderName = specificProviderName;

    }

	/**
	* Constructor for class LicenseProviderInfo 
	*/
    LicenseProviderInfo()
    {
    }


}
