/*
 * Holds the details of one installed license certificate: location, product, license ID,
 * installer, unit counts, timing values, data version and activation password. Fields are public,
 * but the setters are protected, so package code fills the values and callers read them through
 * the getters. No relation between installed, used and available units is enforced; each count is
 * stored as given.
 */
package com.novell.service.licensing;

public class CertificateInfo implements NLSConstants
{
	public String location;
	public ProductInfo productInfo;
	public String licenseID;
	public String installer;
	public int    installedUnits;
	public int    usedUnits;
	public int    availableUnits;
	public int    updatePeriod;
	public int    evalStartDate;
	public String activationPassword;
	public int    installedTime;
	public int    dataVersion;

	public CertificateInfo()
	{
	}

	/**
		Get the supported NCP buffer size.
	**/
	protected static int getNCPBufferSize()
	{
		// Returns a fixed constant that depends on no instance state.
		return ( 6358 );
	}

	protected void setInstalledUnits( int iUnits )
	{
		installedUnits = iUnits;
	}
	public int getInstalledUnits()
	{
		return installedUnits;
	}

	protected void setUsedUnits( int uUnits )
	{
		usedUnits = uUnits;
	}
	public int getUsedUnits()
	{
		return usedUnits;
	}

	protected void setAvailableUnits( int aUnits )
	{
		availableUnits = aUnits;
	}
	public int getAvailableUnits()
	{
		return availableUnits;
	}

	protected void setUpdatePeriod( int uPeriod )
	{
		updatePeriod = uPeriod;
	}
	public int getUpdatePeriod()
	{
		return updatePeriod;
	}

	protected void setEvalStartDate( int sDate )
	{
		evalStartDate = sDate;
	}
	public int getEvalStartDate()
	{
		return evalStartDate;
	}

	protected void setInstalledTime( int time )
	{
		installedTime = time;
	}
	public int getInstalledTime()
	{
		return installedTime;
	}

	protected void setDataVersion( int vers )
	{
		dataVersion = vers;
	}
	public int getDataVersion()
	{
		return dataVersion;
	}

	protected void setLocation( String lName )
	{
		// Copying with new String makes a null lName throw NullPointerException; setInstaller and
		// setActivationPassword behave the same on null, while setLicenseID stores null as given.
		location = new String( lName );
	}
	public String getLocation()
	{
		return location;
	}

	protected void setProductInfo( ProductInfo pInfo )
	{
		 productInfo = pInfo;
	}
	public ProductInfo getProductInfo()
	{
		return productInfo;
	}

	protected void setLicenseID( String lID )
	{
		licenseID = lID;
	}
	public String getLicenseID()
	{
		return licenseID;
	}

	protected void setInstaller( String ins )
	{
		installer = new String( ins );
	}
	public String getInstaller()
	{
		return installer;
	}

	protected void setActivationPassword( String pwd )
	{
		activationPassword = new String( pwd );
	}

	public String getActivationPassword()
	{
		return activationPassword;
	}

}
