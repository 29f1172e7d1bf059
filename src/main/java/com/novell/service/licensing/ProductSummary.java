package com.novell.service.licensing;

/**
	Holds the directory name of a product together with its current and historical usage information.
*/
class ProductSummary
{
	protected String productDN;
	protected HistoricalUsageInfo hui;
	protected CurrentUsageInfo cui;

	/**
	 * Only the DN is set here. Both usage infos stay null until their setters are called.
	 */
	protected ProductSummary( String productDN )
	{
		this.productDN = productDN;
	}

	protected void setCurrentUsageInfo( CurrentUsageInfo cui )
	{
		this.cui = cui;
	}

	protected void setHistoricalUsageInfo( HistoricalUsageInfo hui )
	{
		this.hui = hui;
	}

	protected CurrentUsageInfo getCurrentUsageInfo()
	{
		return cui;
	}

	protected HistoricalUsageInfo getHistoricalUsageInfo()
	{
		return hui;
	}
}
