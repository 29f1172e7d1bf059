package com.novell.service.licensing;

import java.io.ByteArrayOutputStream;

/**
* NLSByteArrayOutputStream 
* defines a suplimental ByteArrayOutputStream which implements
* NLSConstants and has some simple text and value -> ouputstream
* encoding funtions used by NLS message objects.
* Extends ByteArrayOutputStream which implements OutputStream.
*/

public class NLSByteArrayOutputStream extends ByteArrayOutputStream implements NLSConstants {

/**
* NLSByteArrayOutputStream constructor->
* just calls super to create a ByteArrayOutputStream and 
* enables additional support functions.
*/
    NLSByteArrayOutputStream ()
    {
        super();
    }

    /*
     * Writes a 32 bit length (including the terminator), the low byte of
     * each character and a null terminator; null or empty writes length 0.
     */
    public void PlaceString(String theString)
    {
    	if (theString == null || theString.length() == 0) {
    		NLSDebug.println(this,"PlaceString(null)");
    		PlaceInt32( 0L );
    	} else {
    		NLSDebug.println(this,"PlaceString("+theString+")");
    		if (theString.length() > 0) {
    			// Length is little-endian and includes the terminator. Only the low byte of each
    			// char is written. "AB" gives 03 00 00 00 41 42 00.
    			PlaceInt32( theString.length() + 1 );
    			for (int i=0; i<theString.length(); ++i) {
    				write( (byte)(((int)theString.charAt(i)) & 0x000000FF ) );
    			}
    			write( 0 );
    		}
    		else {
    			PlaceInt32( 0L );
    		}
    	}
    }

    public void PlaceStringX(String theString)
    {
    	if (theString == null || theString.length() == 0) {
    		NLSDebug.println(this,"PlaceStringX(null)");
    		PlaceInt32X( 0L );
    	} else {
    		NLSDebug.println(this,"PlaceStringX("+theString+")");
    		if (theString.length() > 0) {
    			// Same layout as PlaceString, but the length is big-endian. "AB" gives 00 00 00 03
    			// 41 42 00.
    			PlaceInt32X( theString.length() + 1 );
    			for (int i=0; i<theString.length(); ++i) {
    				write( (byte)(((int)theString.charAt(i)) & 0x000000FF ) );
    			}
    			write( 0 );
    		}
    		else {
    			PlaceInt32X( 0L );
    		}
    	}
    }

    public void PlaceUString(String theString)
    {
    	if (theString == null || theString.length() == 0) {
    		NLSDebug.println(this,"PlaceUString(null)");
    		PlaceInt32( 0L );
    	} else {
    		// The text goes through the platform default charset and back, and the length is
    		// counted on the resulting string.
    		byte[] stringBytes = theString.getBytes();
    		String tmpstr = new String( stringBytes );
    		NLSDebug.println(this,"PlaceUString("+tmpstr+")");
    		if (tmpstr.length() > 0) {
    			// Length is in bytes: two per char plus a 2-byte terminator. "AB" gives 06 00 00
    			// 00 41 00 42 00 00 00.
    			PlaceInt32( (tmpstr.length()+1)*2 );
    			int i;
    			for (i=0; i<tmpstr.length(); ++i) {
    				PlaceChar16( tmpstr.charAt(i) );
    			}
    			write( 0 );
    			write( 0 );
    		}
    		else {
    			PlaceInt32( 0L );
    		}
    	}
    }

    public void PlaceUByteArray(byte[] bytes) {
    	// Writes no terminator. The char cast sign-extends, so byte 0x90 is written as 90 FF.
    	PlaceInt32( bytes.length * 2 );
    	if (bytes.length == 0)
    		return;

    	for (int i=0; i<bytes.length; ++i) {
    		PlaceChar16( (char)bytes[i] );
    	}
    }

    public void PlaceInt32(long theInt)
    {
    	NLSDebug.println(this,"PlaceInt32("+theInt+")");
    	// Writes only the low 32 bits, little-endian. 24 gives 18 00 00 00.
    	for (int i=0; i<4; ++i)
    	{
    		int b = (int)((theInt >> (8*i)) & 0xFF);
    		write( b );
    	}
    }

    public void PlaceInt32X(long theInt)
    {
    	NLSDebug.println(this,"PlaceInt32X("+theInt+")");
    	// Writes only the low 32 bits, big-endian. 24 gives 00 00 00 18.
    	for (int i=4-1; i>-1; --i)
    	{
    		int b = (int)((theInt >> (8*i)) & 0xFF);
    		write( b );
    	}
    }

    public void PlaceChar16(char theChar)
    {
        // Low byte first (UTF-16LE order).
        for (int i=0; i<2; ++i)
        {
            int b = (int)(theChar >> (8*i)) & 0xFF;
            write( b );
        }
    }

/**
* Writes the search flags and the search filter of the SearchInfo
* object into the current stream.
*/
    public void PlaceSearchInfo(SearchInfo theSearchInfo ){
    	
    	NLSDebug.println(this,"PlaceSearchInfo before "+this.size());
    	
    	// Flags must come before the filter.
    	PlaceInt32(theSearchInfo.realSearchFlags);
    	
    	PlaceSearchFilter(theSearchInfo.searchFilter);
    	
    	NLSDebug.println(this,"PlaceSearchInfo after "+this.size());
    }

/**
* Traverses the SearchFilter type objects, and parses them into 
* any available subelements and types.
*/

	public void PlaceSearchFilter(SearchFilter theSearchFilter )
    {
    	NLSDebug.println(this,"PlaceSearchFilter before "+this.size());
		// A null filter is encoded as a single 0 in the dataType slot, with no tag or compare
		// fields.
		if (theSearchFilter == null)
		{
			NLSDebug.println(this,"PlaceSearchFilter(null)");
			PlaceInt32( 0 );
		}
		else
		{
			PlaceInt32( theSearchFilter.dataType );
			PlaceInt32( theSearchFilter.tag );
			PlaceInt32( theSearchFilter.compareType );

			// Any other dataType writes only the three header values.
			switch( theSearchFilter.dataType )
			{
			case 1:
                // NLSTags.tagIsUnicode decides between the 2-byte and the 1-byte string encoding.
                if (NLSTags.tagIsUnicode(theSearchFilter.tag))
				    PlaceUString( theSearchFilter.compareValueString );
                else
				    PlaceString( theSearchFilter.compareValueString );
				break;
			case 2:
				PlaceInt32( theSearchFilter.compareValueLong );
				break;
			case 3:
				PlaceSearchFilter( theSearchFilter.sf1 );
				PlaceSearchFilter( theSearchFilter.sf2 );
				break;
			}
		}
    	NLSDebug.println(this,"PlaceSearchFilter after "+this.size());
    }

/**
* PlaceProductInfo parses the ProductInfo type object into the associated
* stream.
*/
    public void PlaceProductInfo(ProductInfo theProductInfo)
	{
		// Fields are written in a fixed order: vendor, product, version. A null or empty field is
		// written as a length of 0.
		PlaceUString(theProductInfo.fVendor);
		PlaceUString(theProductInfo.fProduct);
		PlaceUString(theProductInfo.fVersion);
    }
    
    /**
     * PlaceProxyInfo writes the ProxyInfo type object into the stream.
     */
    public void PlaceProxyInfo( ProxyInfo proxyInfo)
    {
    	NLSDebug.println(this,"PlaceProxyInfo before "+this.size());
    	
		// Fields are written in a fixed order: DN, address, description.
		PlaceUString(proxyInfo.proxyDN);
		PlaceNetAddressInfo(proxyInfo.netAddressInfo);
		PlaceUString(proxyInfo.proxyDescription);
		
    	NLSDebug.println(this,"PlaceProxyInfo after "+this.size());
    }

    /**
     * PlaceNetAddressInfo writes the NetAddressInfo type object into the stream.
     */
    public void PlaceNetAddressInfo(NetAddressInfo theNetAddressInfo)
	{
		NLSDebug.println(this,"PlaceNetAddressInfo before "+this.size());
		
		// Null is written as type 0 and length 0, 8 bytes in total.
		if (theNetAddressInfo == null) {
			NLSDebug.println(this,"PlaceNetAddressInfo(null)");
			PlaceInt32( 0L );
			PlaceInt32( 0L );
		} else {
			PlaceInt32(theNetAddressInfo.addressType);
			int len = 0;
			if (theNetAddressInfo.address != null) len = theNetAddressInfo.address.length();
			
			// the length value written out is the num of bytes written out
			// the length call actually on returns the num of chars, so this only
			//will work if all the chars are 8-bit and not 16-bit
			PlaceInt32(len);
			if (theNetAddressInfo.address != null)
				PlaceByteArray(theNetAddressInfo.address.getBytes());
		}
		
		NLSDebug.println(this,"PlaceNetAddressInfo after "+this.size());
    }

/**
* PlaceChallenge parses the LicenseChallenge type object into the associated
* stream.
*/

    public void PlaceChallenge( LicenseChallenge theChallenge )
    {
    	NLSDebug.println(this,"PlaceChallenge in");
        // A protocol of -1 writes eight zero values, 32 bytes. Otherwise four 32-bit values are
        // written, followed by the digest bytes.
        if (theChallenge.getProtocol() == -1L )
        {
            int i;
        	for (i=0; i < 8 ; ++i)
            {
                PlaceInt32( 0L );
            }
        }
        else
        {
        	PlaceInt32( theChallenge.getProtocol() );
        	PlaceInt32( 24L );
        	PlaceInt32( theChallenge.getSecretIndex() );
        	PlaceInt32( theChallenge.getRandomNumber() );
        	byte[] temp = theChallenge.getMessageDigest();
        	write( theChallenge.getMessageDigest(), 0, temp.length );
        }
        NLSDebug.println(this,"PlaceChallenge out");
    }


    public void PlaceByteArray( byte[] theByteArray ) {
    	NLSDebug.println(this,"PlaceByteArray() len = "+theByteArray.length);

    	// Writes the raw bytes with no length prefix.
    	if (theByteArray.length > 0)
    		write(theByteArray, 0, theByteArray.length);
    }

    public void PlaceByteArrayLen( byte[] theByteArray ) {
    	NLSDebug.println(this,"PlaceByteArrayLen() len = "+theByteArray.length);
   	    // Length is little-endian, followed by the bytes.
   	    PlaceInt32( theByteArray.length );
    	PlaceByteArray( theByteArray );
    }

   public void PlaceByteArrayLenX( byte[] theByteArray ) {
    	NLSDebug.println(this,"PlaceByteArrayLenX() len = "+theByteArray.length);
   	    // Length is big-endian, followed by the bytes.
   	    PlaceInt32X( theByteArray.length );
    	PlaceByteArray(theByteArray);
    }
}
