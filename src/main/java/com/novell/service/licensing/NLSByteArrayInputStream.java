package com.novell.service.licensing;

import java.io.ByteArrayInputStream;

/**
* NLSByteArrayInputStream implements helpers to parse out byte 
* arrays as numeric and string values
 * Extends ByteArrayInputStream.
 */
public class NLSByteArrayInputStream extends ByteArrayInputStream implements NLSConstants {

/**
* NLSByteArrayInputStream constructor->
* just calls super to create a ByteArrayInputStream and 
* uses that super as a parser.
*/
	NLSByteArrayInputStream( byte[] inb )
    {
        super( inb );
    }


/**
* read -> reads an array of bytes one byte at a time.
* Currently is not an efficient implementation.
*/
	protected byte[] read(int nFields) 
    {
		byte[] byteFields = new byte[nFields];
		for (int i=0; i<nFields;++i)
		{
			// At the end of the buffer read() returns -1, which the cast stores as 0xFF. Reading
			// past the data therefore yields 0xFF bytes, not an exception.
			int b = read();
			byteFields[i] = (byte) b;
		}
		return byteFields;
    }

	public byte[] parseByteArray(int nFields)
	{
		return read(nFields);
	}

/**
* parseIntArray -> returns an array of integer values.
* Each integer holds one unsigned byte (0..255) read from the stream.
* Currently is not an efficient implementation.
*/
    public int[] parseIntArray(int nFields)
    {
        int[] integers = new int[nFields];

        for (int i=0; i<nFields;++i)
        {
            // Reads one byte per call. Each result is in 0..255.
            int b = read( 1 )[0];
            integers[i] = b & 0x000000FF;
        }
        return integers;
    }

    public long parseInt16()
    {
        // Alias for parseInt: little-endian, 0..65535.
        return parseInt();
    }

/*
* parseInt -> This function parses an unsigned 16 bit integer out of 2 bytes
* that are in little endian order.
* Currently is not an efficient implementation.
*/
    public int parseInt()
    {
        int returnValue = 0;
        byte bytes[] = parseByteArray(2);
        int i;
        if (bytes != null)
        {
        	for (i=0; i<2; ++i)
            {
            	// Little-endian. Bytes 34 12 give 0x1234 (4660).
            	returnValue += (bytes[i] & 0x00FF) << (8*i);
            }
        }
        return returnValue;
    }


/*
* parseIntX -> This function parses an unsigned 16 bit integer out of 2 bytes
* that are in motorola/mac (big endian) order.
* Currently is not an efficient implementation.
*/
    public int parseIntX()
    {
        int returnValue = 0;
        byte bytes[] = parseByteArray(2);
        if (bytes != null)
        {
            int i;
        	for (i=0; i<2; ++i)
            {
            	// Big-endian. Bytes 12 34 give 0x1234.
            	returnValue += (bytes[i] & 0x000000FF) << ( (2-1-i) * 8 );
            }
        }
        return returnValue;
    }


	public long parseInt32()
    {
        // Alias for parseLong.
        return parseLong();
    }

/**
* parseLong -> This function parses a 32 bit integer out of 4 bytes
* that are in little endian order.
* Currently is not an efficient implementation.
*/
    public long parseLong()
    {
        long returnValue = 0;
        byte bytes[] = parseByteArray(4);
        if (bytes != null)
        {
            int i;
        	for (i=0; i<4; ++i)
            {
            	// Little-endian. The shift is done in int, so a top byte of 0x80 or more yields a
            	// negative result. Bytes 00 00 00 80 give -2147483648.
            	returnValue += ( ( bytes[i] & 0x000000FF) << (8*i) );
            }
        }
        return returnValue;
    }


/*
* parseLongX -> This function parses a 32 bit integer out of 4 bytes
* that are in big endian order.
* Currently is not an efficient implementation.
*/
    public long parseLongX()
    {
        long returnValue = 0;
        byte bytes[] = parseByteArray(4);
        if (bytes != null)
        {
            int i;
        	for (i=0; i<4; ++i)
            {
            	// Big-endian, with the same int shift. Bytes 80 00 00 00 give -2147483648.
            	returnValue += ( (bytes[i] & 0x000000FF) << ( (4-1-i) * 8 ) );
            }
        }
        return returnValue;
    }

/**
* parseString -> parses out a null terminated Ascii string.
* slen includes the terminator; returns null when slen is not positive.
* Currently is not an efficient implementation.
*/
    public String parseString(int slen)
    {
		String ret = null;
		if (slen > 0)
		{
			// For slen=4, reads 3 text bytes; the fourth byte is consumed as the terminator and
			// its value is not checked. The text is decoded with the platform default charset.
			byte[] bytes = parseByteArray(slen-1); // read in needed bytes
			read(1); // read null string terminator character
			ret = new String(bytes);
		}
		return ret;
	}
}
