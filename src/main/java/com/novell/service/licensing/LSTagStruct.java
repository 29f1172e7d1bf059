/*
 * Tag header that compares by value, so two headers built from the same numbers are equal and hash
 * alike. It serialises to bytes through NLSByteArrayOutputStream.
 */
package com.novell.service.licensing;

import java.util.Arrays;

/**
 * The 20-byte header that names a certificate tag: 8 id bytes, then the protocol and two values,
 * each a little-endian int32.
 */
class LSTagStruct
{
	private int[]	id;
	private int		protocol;
	private long	value1;
	private long	value2;

	LSTagStruct( int id0, int id1, int id2, int id3, int id4, int id5, int id6, int id7,
		int protocol, long value1, long value2 )
	{
		// Packs the eight id values into an array. The array constructor stores the given array
		// itself without copying it.
		this( new int[] { id0, id1, id2, id3, id4, id5, id6, id7 }, protocol, value1, value2 );
	}

	LSTagStruct( int[] id, int protocol, long value1, long value2 )
	{
		this.id = id;
		this.protocol = protocol;
		this.value1 = value1;
		this.value2 = value2;
	}

	/**
	 * The header as NLSCertificate writes it before a tag, and reads it back.
	 */
	byte[] toByteArray()
	{
		NLSByteArrayOutputStream out = new NLSByteArrayOutputStream();

		for ( int i = 0; i < id.length; i++ )
		{
			// One write per id entry, before the three PlaceInt32 calls, so the id bytes lead the
			// header.
			out.write( id[ i ] );
		}
		out.PlaceInt32( protocol );
		out.PlaceInt32( value1 );
		out.PlaceInt32( value2 );

		return out.toByteArray();
	}

	public boolean equals( Object o )
	{
		if ( !( o instanceof LSTagStruct ) )
		{
			return false;
		}

		LSTagStruct tag = ( LSTagStruct ) o;

		return Arrays.equals( id, tag.id ) && protocol == tag.protocol &&
			value1 == tag.value1 && value2 == tag.value2;
	}

	public int hashCode()
	{
		// Casting the longs to int keeps only their low 32 bits, so values that differ only above
		// bit 31 hash alike. equals still tells them apart.
		return Arrays.hashCode( id ) ^ protocol ^ ( int ) value1 ^ ( int ) value2;
	}
}
