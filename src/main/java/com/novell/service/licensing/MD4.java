package com.novell.service.licensing;

import java.util.Vector;

/**
 * An implementation of the MD4 hash algorithm:  a 128 bit 
 * "digest" of a "message".
 */
public class MD4 {
	
	/*
	* Global Variables used for A, B, C, D ->
	* keep the state updated by the 3 different rounds
	*/
	private int A;
	private int B;
	private int C;
	private int D;
	private int in[];
	private int d[];
	private int numWords;

	
	
	/* Constructor initialized with a Vector of integer  */
	public MD4(Vector data)
	{
		in = new int[data.size()];
		for (int i = 0; i < data.size(); i++)
		{
			Integer elm = (Integer)data.elementAt(i);
			in[i] = elm.intValue();
		}

		System.out.println("");

		MD4Init();
	}
	
	
	/** Constructor initialized with a plain text string 
	* Each character of the string is expected to be an input byte :
	* i.e,  only the lowest byte of each character is saved.
    *  (accept the input text string as a plain text of single byte)
	*/
	public MD4(String data)
	{
		in = new int [data.length()];
		// The byte cast makes characters 0x80 to 0xFF negative. The 0xFF mask applied during
		// packing restores them, so 'é' (0xE9) still hashes as byte 0xE9.
		for (int i = 0; i < data.length(); i++)
			in[i] = (byte)(((int)data.charAt(i)) & 0x000000FF);
		MD4Init();
	}

			
	/** Constructor initialized with a plain text string 
	* Each character of the string is expected to be an input byte :
	* i.e,  only the lowest byte of each character is saved.
    *  (accept the input text string as a plain text of single byte)
	*/

	public MD4(char[] data)
	{
		// Same low-byte rule as the String constructor.
		String str = new String(data);
		in = new int [str.length()];
		for (int i = 0; i < str.length(); i++)
			in[i] = (byte)(((int)str.charAt(i)) & 0x000000FF);
			
		MD4Init();
	}

	
	
	/** Constructor initialized with a byte array */
	public MD4(byte data[])
	{
		int dataLen = data.length;
		in = new int [dataLen];
		
		// The mask keeps each entry in 0..255.
		for (int i = 0; i < dataLen; i++)
			in[i] = ((int) data[i])& 0x000000FF;
		
		MD4Init();
	}

/** 
* Methods to gather the result
* They could be gather in different types. 
*/
	public String toString() 
	{
		// Each word is written least significant byte first, so the 32 hex digits follow the byte
		// order of toByteArray.
		return toHexString(A)+toHexString(B)+toHexString(C)+toHexString(D);
	}
	
	
	/**
	 * Returns a new array on each call, so callers may modify it.
	 */
	public int[] toIntArray() 
	{
		int[] tmpv = { A,B,C,D };
		return tmpv;
	}

	
	/**
	 * Standard MD4 digest layout: A, B, C, D, each little-endian, 16 bytes in all.
	 */
	public byte[] toByteArray() 
	{
		byte[] tmpv = {
					(byte)(A & 0x000000FF),
					(byte)((A >> 8) & 0x000000FF),
					(byte)((A >> 16) & 0x000000FF),
					(byte)((A >> 24) & 0x000000FF),
					(byte)(B & 0x000000FF),
					(byte)((B >> 8) & 0x000000FF),
					(byte)((B >> 16) & 0x000000FF),
					(byte)((B >> 24) & 0x000000FF),
					(byte)(C & 0x000000FF),
					(byte)((C >> 8) & 0x000000FF),
					(byte)((C >> 16) & 0x000000FF),
					(byte)((C >> 24) & 0x000000FF),
					(byte)(D & 0x000000FF),
					(byte)((D >> 8) & 0x000000FF),
					(byte)((D >> 16) & 0x000000FF),
					(byte)((D >> 24) & 0x000000FF)};
		return tmpv;
	}

	
	public char[] toCharArray() 
	{
		return toString().toCharArray();
	}

	/* 
	 * This is where all the work is done
	 * Pad the input to a multiple of 64 bytes and initialize
	 * the 4 different values. 
	 * Perform the transformation part in 3 different rounds.
	 */
	private final synchronized void MD4Init()
	{

		// The standard MD4 initial chaining values (0x67452301, 0xEFCDAB89, 0x98BADCFE,
		// 0x10325476).
		int T1 = 1732584193;
		int T2 = -271733879;
		int T3 = -1732584194;
		int T4 = 271733878;

		A = T1;
		B = T2;
		C = T3;
		D = T4;
		
		
		// Message length in bits, which goes into the last 8 bytes of the padded data. A 3-byte
		// input gives 24.
		long bitlen = in.length * 8;

		/*
		 * Set up the last block's data. 
		 */
		int mdi = in.length % 64; /* number of bytes we fill */
		// The padding must leave room for the 0x80 marker and the 8 length bytes. For 3 bytes:
		// mdi=3, padding=61, 64 bytes total. For 56 bytes: padding=72, 128 bytes. For an empty
		// input: padding=64.
		int padding = 0;
		if (mdi < 56) /* do we do one or 2 blocks? */
			padding = 64 - mdi;/* pad to 56 bytes of a block */
		else
			padding = 128 - mdi; /* pad to end of 2nd block */
		/*
		 * We always have our length in bits memorized
		 */

		
        /*
		* Set up a data array 
		*/
		int[] data = new int[in.length + padding];
		// Entries after the copied input start at 0 because new Java arrays are zero-filled.
		for (int i = 0; i < in.length; i++)
			data[i] = in[i];

		/*
		 * We need to do the first pad differently, it is 0x80 followed by
		 * 0x00's or one 0x80 byte if we're at the end of the block
		 */
		data[in.length] = (byte)0xFFFFFF80;

		/*
		 * We will pad with 0's
		 */
		for (int i = data.length+1; i < data.length - 8; ++i)
			data[i] = 0;

		/*
		 * Put in the current length of the data
		 */
		for (int i = 0; i < 8; ++i) {
			/* Assumes that bitlen is 64 bits long */
			data[data.length - 8 + i] = (int) (bitlen & 255);
			// The length is stored little-endian. 24 bits becomes 18 00 00 00 00 00 00 00.
			bitlen >>= 8;
		}

		// data.length is always a multiple of 64, so nblk is a multiple of 16 and numBox is exact.
		int nblk = data.length / 4;
		numWords = nblk;
		/* numbox is the number of 512-bit blocks */
		int numBox = nblk / 16;
		

		d = new int[nblk];


		/* at this point in the code, data actually holds the padded bits */

		for (int i = 0; i < data.length; i += 4)
			/* change containers */
			d[i / 4] = (data[i] & 0xFF) + (((data[i + 1]) & 0xFF) << 8)
					+ (((data[i + 2]) & 0xFF) << 16) + (((data[i + 3]) & 0xFF) << 24);

		// Each 512-bit block must be processed in order. The chaining values are saved before
		// transform and added back after it. Without that feed-forward the result is no longer
		// MD4.
		for (int i = 0; i < numBox; i++) {
			// Apply the main algorithm to data[i].
			int AA = A;
			int BB = B;
			int CC = C;
			int DD = D;
            // Reads words d[16*i .. 16*i+15]. d must already hold the packed data.
            transform(i);
			A += AA;
			B += BB;
			C += CC;
			D += DD;
		}
	}
    /*
     *	F, G, H are the key operations of the three transformation rounds	
     */
	private int F(int X, int Y, int Z) 
	{
			// For each bit, takes Y where X is set and Z otherwise.
			return (X & Y) | (~X & Z);
	}
	
	
	private int G(int X, int Y, int Z) 
	{
		// Bitwise majority of X, Y and Z.
		return (X & Y) | (X & Z) | (Y & Z);
	}
	
	
	private int H(int X, int Y, int Z)
	{
		// Bitwise parity.
		return X ^ Y ^ Z;
	}
	
	
	/* 
	 *	Rotate the 32 bits integer left "numbits" units
	 */

	private int rotateLeft(int val, int numbits) {
		// Uses the unsigned shift so that no sign bits are shifted in. The shift amounts used here
		// are all between 3 and 19.
		return (val << numbits) | (val >>> (32- numbits));
	}
	
	
	/* 
	 *	Perform 3 different rounds of the transformation part	
	 */

	private void transform(int p)
	{
		/******** Round 1 ********/		
		A = rotateLeft(A + F(B, C, D) + d[(p * 16) + 0], 3);
		D = rotateLeft(D + F(A, B, C) + d[(p * 16) + 1], 7);
		C = rotateLeft(C + F(D, A, B) + d[(p * 16) + 2], 11);
		B = rotateLeft(B + F(C, D, A) + d[(p * 16) + 3], 19);
		
		A = rotateLeft(A + F(B, C, D) + d[(p * 16) + 4], 3);
		D = rotateLeft(D + F(A, B, C) + d[(p * 16) + 5], 7);
		C = rotateLeft(C + F(D, A, B) + d[(p * 16) + 6], 11);
		B = rotateLeft(B + F(C, D, A) + d[(p * 16) + 7], 19);
		
		A = rotateLeft(A + F(B, C, D) + d[(p * 16) + 8], 3);
		D = rotateLeft(D + F(A, B, C) + d[(p * 16) + 9], 7);
		C = rotateLeft(C + F(D, A, B) + d[(p * 16) + 10], 11);
		B = rotateLeft(B + F(C, D, A) + d[(p * 16) + 11], 19);
		
		A = rotateLeft(A + F(B, C, D) + d[(p * 16) + 12], 3);
		D = rotateLeft(D + F(A, B, C) + d[(p * 16) + 13], 7);
		C = rotateLeft(C + F(D, A, B) + d[(p * 16) + 14], 11);
		B = rotateLeft(B + F(C, D, A) + d[(p * 16) + 15], 19);
			
		/********  Round 2 ********/	
		A = rotateLeft(A + G(B, C, D) + d[(p * 16) + 0] + 0x5A827999, 3);
		D = rotateLeft(D + G(A, B, C) + d[(p * 16) + 4] + 0x5A827999, 5);
		C = rotateLeft(C + G(D, A, B) + d[(p * 16) + 8] + 0x5A827999, 9);
		B = rotateLeft(B + G(C, D, A) + d[(p * 16) + 12] + 0x5A827999, 13);
		
		A = rotateLeft(A + G(B, C, D) + d[(p * 16) + 1] + 0x5A827999, 3);
		D = rotateLeft(D + G(A, B, C) + d[(p * 16) + 5] + 0x5A827999, 5);
		C = rotateLeft(C + G(D, A, B) + d[(p * 16) + 9] + 0x5A827999, 9);
		B = rotateLeft(B + G(C, D, A) + d[(p * 16) + 13] + 0x5A827999, 13);
		
		A = rotateLeft(A + G(B, C, D) + d[(p * 16) + 2] + 0x5A827999, 3);
		D = rotateLeft(D + G(A, B, C) + d[(p * 16) + 6] + 0x5A827999, 5);
		C = rotateLeft(C + G(D, A, B) + d[(p * 16) + 10] + 0x5A827999, 9);
		B = rotateLeft(B + G(C, D, A) + d[(p * 16) + 14] + 0x5A827999, 13);
		
		
		A = rotateLeft(A + G(B, C, D) + d[(p * 16) + 3] + 0x5A827999, 3);
		D = rotateLeft(D + G(A, B, C) + d[(p * 16) + 7] + 0x5A827999, 5);
		C = rotateLeft(C + G(D, A, B) + d[(p * 16) + 11] + 0x5A827999, 9);
		B = rotateLeft(B + G(C, D, A) + d[(p * 16) + 15] + 0x5A827999, 13);
	
		/********  Round 3 ********/		
		
		A = rotateLeft(A + H(B, C, D) + d[(p * 16) + 0] + 0x6ED9EBA1, 3);
		D = rotateLeft(D + H(A, B, C) + d[(p * 16) + 8] + 0x6ED9EBA1, 9);
		C = rotateLeft(C + H(D, A, B) + d[(p * 16) + 4] + 0x6ED9EBA1, 11);
		B = rotateLeft(B + H(C, D, A) + d[(p * 16) + 12] + 0x6ED9EBA1, 15);
		
		A = rotateLeft(A + H(B, C, D) + d[(p * 16) + 2] + 0x6ED9EBA1, 3);
		D = rotateLeft(D + H(A, B, C) + d[(p * 16) + 10] + 0x6ED9EBA1, 9);
		C = rotateLeft(C + H(D, A, B) + d[(p * 16) + 6] + 0x6ED9EBA1, 11);
		B = rotateLeft(B + H(C, D, A) + d[(p * 16) + 14] + 0x6ED9EBA1, 15);
		
		
		A = rotateLeft(A + H(B, C, D) + d[(p * 16) + 1] + 0x6ED9EBA1, 3);
		D = rotateLeft(D + H(A, B, C) + d[(p * 16) + 9] + 0x6ED9EBA1, 9);
		C = rotateLeft(C + H(D, A, B) + d[(p * 16) + 5] + 0x6ED9EBA1, 11);
		B = rotateLeft(B + H(C, D, A) + d[(p * 16) + 13] + 0x6ED9EBA1, 15);
		
		A = rotateLeft(A + H(B, C, D) + d[(p * 16) + 3] + 0x6ED9EBA1, 3);
		D = rotateLeft(D + H(A, B, C) + d[(p * 16) + 11] + 0x6ED9EBA1, 9);
		C = rotateLeft(C + H(D, A, B) + d[(p * 16) + 7] + 0x6ED9EBA1, 11);
		B = rotateLeft(B + H(C, D, A) + d[(p * 16) + 15] + 0x6ED9EBA1, 15);		
		
	}

	private String toHexString(int aNum) 
	{
	  String tmpstr="";
	  for (int i = 0; i < 4; i++) {
		// Emits the high nibble then the low nibble of the lowest byte, then shifts to the next
		// byte. 0x67452301 becomes "01234567". The 0x0F masks make the arithmetic shift of
		// negative values harmless.
		tmpstr +=Integer.toString((aNum >> 4)&0x0F, 16)+Integer.toString(aNum & 0x0F, 16);
		aNum >>=8;
	  }
	  return tmpstr;
	}

}
