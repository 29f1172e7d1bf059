/*
 * Carries the values of one license challenge: product, protocol, secret index, random number,
 * reserved units and a log comment, plus a message digest. The digest starts as an empty array and
 * is replaced either by setMessageDigest or by computeHash, which builds it from a Vector of
 * source data. The four-argument constructor overrides the protocol, whose default is 1.
 */
package com.novell.service.licensing;

import java.util.Vector;

public class LicenseChallenge implements NLSConstants
{
	private ProductInfo fLicenseProduct;
	private long fProtocol = 1L;
	private long fSecretIndex;
	private long fRandomNumber;
	private long fSecretNumber;
	private byte[] fMessageDigest = new byte[0];
	private String fLogComment;
	private long fUnitsReserved;

	public LicenseChallenge( ProductInfo pInfo, long iRand, long iIndex, long iNumber, long iUnitsReserved, String comment )
	{
		fLicenseProduct = pInfo;
		fSecretIndex = iIndex;
		fRandomNumber = iRand;
		fUnitsReserved = iUnitsReserved;
		fLogComment = comment;
	}

	public LicenseChallenge( ProductInfo pInfo, long protocol, long iUnitsReserved, String comment )
	{
		fLicenseProduct = pInfo;
		fProtocol = protocol;
		fUnitsReserved = iUnitsReserved;
		fLogComment = comment;
	}

	protected LicenseChallenge()
	{
	}

	public void setMessageDigest( byte[] aDigest )
	{
		fMessageDigest = aDigest;
	}
	public byte[] getMessageDigest()
	{
		return fMessageDigest;
	}

	/**
	 * Computes the challenge hash from the specified vector.
	 *
	 * @param srcData Data to compute the hash of.
	 *
	 * @throws NLSException if srcData is null
	 */
	public void computeHash( Vector srcData ) throws NLSException
	{
		if ( srcData == null )
		{
			// Checking null first makes a missing buffer fail with an NLSException rather than
			// inside the digest step.
			throw new NLSException( "LicenseChallengeException - badBuffer" );
		}

		MD4 computeHash = new MD4( srcData );
		// Replaces any digest set earlier, including one given through setMessageDigest.
		fMessageDigest = computeHash.toByteArray();
	}

	public long getSecretIndex()
	{
		return fSecretIndex;
	}
	public long getRandomNumber()
	{
		return fRandomNumber;
	}
	public long getProtocol()
	{
		return fProtocol;
	}
	public long getSecretNumber()
	{
		return fSecretNumber;
	}
	public String getLogComment()
	{
		return fLogComment;
	}
	public long getReservedUnits()
	{
		return fUnitsReserved;
	}

}
