package com.novell.service.licensing;

/**
	This object is used to encapsulate those elements of data that are needed to identify
	products: the vendor, the product and the version.
*/
public class ProductInfo
{
	public String fVendor;
	public String fProduct;
	public String fVersion;

	/**
		Use this constructor to specify the initial values;
	*/
	public ProductInfo( String vendor, String product, String version )
	{
		fVendor = vendor;
		fProduct = product;
		fVersion = version;
	}

	/** Use this constructor and then set the fields directly */
	public ProductInfo()
	{
	}

	/** @return true if any field is null, false otherwise */
	public boolean isNull()
	{
		// Empty strings count as present; only a null field makes this return true.
		if ( ( fVendor != null ) && ( fProduct != null ) && ( fVersion != null ) )
			return false;

		return true;
	}

	/**
		Does nothing.
	*/
	public void writeObject()
	{
	}

	/**
		@return this object; nothing is read.
	*/
	public ProductInfo readObject()
	{
		return this;
	}

	/**
		@return A string that is formatted as vendor product version all separated by spaces.
	*/
	public String toString()
	{
		// Missing fields print as "null": vendor "V" with no product or version gives "V null
		// null".
		return fVendor+" "+fProduct+" "+fVersion;
	}
}
