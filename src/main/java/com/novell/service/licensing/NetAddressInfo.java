package com.novell.service.licensing;

/**
	This class will store the information about a network address and its type
*/
public class NetAddressInfo
{
	public long   addressType;
	public String address;

	/** Default constructor. */
	public NetAddressInfo()
	{
	}

	/**
		@param addressType a 64bit field representing an address type
		@param address contains the address value associated with an addressType
	*/
	public NetAddressInfo( long addressType, String address )
	{
		// Nothing is checked here. A null address or a type of 0 or below is stored as given, and
		// only isValidAddressType rejects such a type.
		setAddressType( addressType );
		setAddress( address );
	}

	/**
		This method will return true if both the address and the addressType of
		this object are valid. One or the other being not valid will result in a
		return to false;

		@return a boolean indicating validity of both the addressType and of the address
	*/
	public boolean isValid()
	{
		// isValidAddress always returns true, so this reduces to addressType > 0.
		if ( isValidAddress() && isValidAddressType() )
			return true;

		return false;
	}


	/** @return a boolean indicating whether the address is valid or not */
	public boolean isValidAddress()
	{
		// No checks on the address; always valid
		return true;
	}

	/** @return a boolean indicating whether the adressType is valid or not */
	public boolean isValidAddressType()
	{
		// Only positive address types are accepted
		if ( addressType > 0 )
			return true;

		return false;
	}

	/**
		Set the address type
	*/
	public void setAddressType( long addressType )
	{
		this.addressType = addressType;
	}

	/** @return the addresstype being used as a long */
	public long getAddressType()
	{
		return addressType;
	}

	/** Set the network address that relates to a specific addressType */
	public void setAddress( String address )
	{
		this.address = address;
	}

	/** Get the address that has been set */
	public String getAddress()
	{
		return address;
	}
}
