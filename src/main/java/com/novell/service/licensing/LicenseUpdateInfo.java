/*
 * Carries a license request plus a total of consumed units, which setUnitsConsumed stores without
 * any check.
 */
package com.novell.service.licensing;

public class LicenseUpdateInfo extends LicenseRequestInfo 
                               implements NLSConstants
{
	protected long     
             totalUnitsConsumed;

       /**
        * Hides the inherited proxyInfo, so the inherited setProxyInfo assigns the superclass
        * field, not this one.
        */
       private ProxyInfo  proxyInfo;

       public LicenseUpdateInfo()
       {
       }

       public void setUnitsConsumed(long units)
       {
           totalUnitsConsumed = units;
       }

}
