package com.novell.service.licensing;

/**
 * LicenseReleaseInfo Contains information necessary to release the license.
 * <p> 
 */
public class LicenseReleaseInfo implements NLSConstants
{
	/**
	 * An optional log comment that can be printed in internal message logs.
	 */
    protected String logComment;
    /**
     * Set by no constructor; stays 0 unless setReleaseFlags is called, as
     * removeLicenseHandleFromList does with 1.
     */
    private long   releaseFlags; 
	/**
	 * The total number of units consumed by the product.
	 */
    protected long totalUnitsConsumed;

    /**
     * Leaves consumed units at 0 and logComment null.
     */
    public LicenseReleaseInfo()
    {
    }
	/**
	* Constructor for class LicenseReleaseInfo 
	* @param <code>unitsConsumed</code> The total number of units consumed by the product.
	* @param <code>logComment</code> An optional log comment that can be printed in internal message logs.
	*/
    public LicenseReleaseInfo(long unitsConsumed, String logComment)
    {
        setUnitsConsumed(unitsConsumed);
        setLogComment(logComment);
    }

    public void setUnitsConsumed(long units)
    {
        totalUnitsConsumed = units;
    }
    
    public void setLogComment(String comment)
    {
        logComment = comment;
    }

    protected void setReleaseFlags (long flags)
    {
        releaseFlags = flags;
    }
   
    protected long getReleaseFlags()
    {
        return releaseFlags;
    }
}
