package com.novell.service.licensing;

/**
 * Unit information about licenses in use.
 * <p>
 */
public class LicenseUnitsInfo
{

    /** The information about the product using the units
	 */
	private ProductInfo fProductInfo;
    /** The index of the licensing tracking record
	 */
	long    fIndex; 

	/** The installed units
	 */
    private long 	fInstalledUnits;
    /** The units in use
	 */
    private long 	fUnitsInUse;
    /** The units available
	 */
    private long 	fUnitsAvailable;
	/** The user
	 */
   private String	fUser;
	/** The license provider's license ID
	 */
   private String	fLicenseID;

	/**
	 * A default constructor for this class.
	 */
    protected LicenseUnitsInfo()
    {
    };

	/**
	 * Used to set information about the product using the units
	 * @param vendor The vendor name
     * @param product The product name
	 * @param version The version
     * @param licenseID The license provider's ID
	 */
	protected void setInfo(String vendor, String product, 
                               String version, String licenseID)
	{
            // Each call builds a new ProductInfo from the three strings and replaces any earlier
            // one; licenseID is stored alongside.
            fProductInfo = new ProductInfo(vendor, product, version);
            fLicenseID = licenseID;
    }

	/**
	 * Used to set the index of the licensing tracking information
	 * @param index The index
	 */
	protected void setIndex(long index)
	{
            // fIndex is package-private and has no getter, so it is read directly within the
            // package.
            fIndex = index;
        }

	/**
	 * Used to set the installed units
	 * @param units The installed units
	 */
	protected void setInstalledUnits(long units)
	{
            // Values are stored as given; nothing here keeps installed, in-use and available units
            // consistent with each other.
            fInstalledUnits = units;
        }

	/**
	 * Used to set the units in use
	 * @param units The units in use
	 */
	protected void setUnitsInUse(long units)
	{
            fUnitsInUse = units;
        }

	/**
	 * Used to set the available units
	 * @param units The available units
	 */
        protected void setUnitsAvailable(long units)
	{
            fUnitsAvailable = units;
        }

	/**
	 * Used to set the user
	 * @param user The user
	 */
	protected void setUser(String user)
	{
            fUser = user;
        }

	/**
	 * Used to get the installed units
	 * @return the installed units
	 */
	protected long getInstalledUnits()
	{
            return fInstalledUnits;
        }

	/**
	 * Used to get the units in use
	 * @return the units in use
	 */
	protected long getUnitsInUse()
	{
            return fUnitsInUse;
        }

	/**
	 * Used to get the available units
	 * @return the available units
	 */
	protected long getUnitsAvailable()
	{
            return fUnitsAvailable;
        }

	/**
	 * Used to get the user
	 * @return the user
	 */
	protected String getUser()
	{
            return fUser;
        }
}
