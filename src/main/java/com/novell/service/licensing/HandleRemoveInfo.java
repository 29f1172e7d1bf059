/*
 * Bundles location, search and product details for a remove request. Fields start as fresh empty
 * objects; the three-argument constructor replaces all three, while the ProductInfo-only
 * constructor keeps the default location and search objects.
 */
package com.novell.service.licensing;

public class HandleRemoveInfo implements NLSConstants
{
	public LocationInfo locationInfo = new LocationInfo();
	public SearchInfo searchInfo = new SearchInfo();
	public ProductInfo productInfo = new ProductInfo();

	public HandleRemoveInfo()
	{
	}


	/**
	* Constructor
	*
	* @param locnInfo LocationInfo
	* @param sInfo SearchInfo
	* @param pInfo ProductInfo
	*/
	public HandleRemoveInfo( LocationInfo locnInfo, SearchInfo sInfo, ProductInfo pInfo )
	{
		setLocation( locnInfo );
		setSearchInfo( sInfo );
		setProductInfo( pInfo );
	}


	public HandleRemoveInfo(ProductInfo pInfo)
	{
		setProductInfo(pInfo);
	}

	public void setLocation(LocationInfo locnInfo)
	{
		// Stores the reference as given, so passing null replaces the default object.
		locationInfo = locnInfo;
	}


	public void setSearchInfo(SearchInfo sInfo)
	{
		searchInfo = sInfo;
	}


	public void setProductInfo(ProductInfo pInfo)
	{
		productInfo = pInfo;
	}

}
