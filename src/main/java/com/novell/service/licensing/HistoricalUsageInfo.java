package com.novell.service.licensing;

import java.util.Vector;

public class HistoricalUsageInfo
{
	protected Vector granted;
	protected Vector installed;

	/**
	 * Sizes are cached when a vector is set, so elements added to a vector later fall outside the
	 * index checks.
	 */
	private int grantedSize;
	private int installedSize;

	private int grantedIndex;
	private int installedIndex;

	protected HistoricalUsageInfo( Vector grantedVec, Vector installedVec )
	{
		granted = grantedVec;
		installed = installedVec;

		// Both vectors must be non-null, or size() throws here.
		grantedSize = granted.size();
		installedSize = installed.size();
	}

	/**
	 * The vectors stay null and the sizes 0, so every value getter returns -1 until both vectors
	 * are set.
	 */
	protected HistoricalUsageInfo()
	{
	}

	protected void setGrantedVector( Vector grantedVec )
	{
		granted = grantedVec;
		grantedSize = granted.size();
	}

	protected void setInstalledVector( Vector installedVec )
	{
		installed = installedVec;
		installedSize = installed.size();
	}

	/**
	 * This counts granted values only, and the installed vector may differ in length.
	 */
	public int getElementCount()
	{
		return grantedSize;
	}

	//returns Vector of Longs of hourly GRANTED values
	public Vector getHourlyGrantedVector()
	{
		return granted;
	}

	//returns Vector of Longs of hourly INSTALLED values
	public Vector getHourlyInstalledVector()
	{
		return installed;
	}

	//-1 is returned
	//if the index is out of range
	public long getHourlyGrantedValue( int index )
	{
		if( ( index >= 0 ) && ( index < grantedSize ) )
		{
			// Elements must be Long objects, or the cast throws a ClassCastException.
			return (((Long)granted.elementAt(index)).longValue());
		}
		else
		{
			return -1L;
		}
	}


	//-1 is returned
	//if there are no more values
	public long getNextHourlyGrantedValue()
	{
		// The cursor is never reset, even by setGrantedVector. With three values, calls return
		// elements 0, 1 and 2, then -1, which cannot be told apart from a stored -1.
		if( grantedIndex < grantedSize )
		{
			grantedIndex++;
			return (((Long)granted.elementAt(grantedIndex - 1)).longValue());
		}
		else
		{
			return -1L;
		}
	}


	//-1 is returned
	//if the index is out of range
	public long getHourlyInstalledValue( int index )
	{
		if( ( index >= 0 ) && ( index < installedSize ) )
		{
			return (((Long)installed.elementAt(index)).longValue());
		}
		else
		{
			return -1L;
		}
	}


	//-1 is returned
	//if there are no more values
	public long getNextHourlyInstalledValue()
	{
		// This is a cursor separate from the granted one and follows the same rules.
		if( installedIndex < installedSize )
		{
			installedIndex++;
			return (((Long)installed.elementAt(installedIndex - 1)).longValue());
		}
		else
		{
			return -1L;
		}
	}
}
