package com.novell.service.licensing;

/**
	This Class is a wrapper for a SearchFilter and the search flags to use with it.
*/
public class SearchInfo implements NLSConstants
{
	/* CLIENT SIDE FLAGS */
	/** this specifies to the library to search only writable replicas */
	private static final int SRCH_WRITABLE             = 0x00000001;

	/** will return referrals for later use */
	private static final int SRCH_SERVER_CONTEXT       = 0x00000002;

	/** specifies to not search up the tree */
	private static final int SRCH_DONT_SEARCH_UP       = 0x00000004;

	/** Search through only objects in this container */
	private static final int SRCH_IS_LOCAL             = 0x00000008;

	/** Conduct search on the Master replica */
	private static final int SRCH_MASTER               = 0x00000010;

	/** Search from this partition to the root or subordinate partition */
	private static final int SRCH_TO_PARTITION_ROOT    = 0x00000020;

	/** use the current session rather than logging out and logging in as set */
	private static final int SRCH_USE_CURRENT          = 0x00000040;

	private static final int SRCH_CURRENT_REFERRAL     = 0x00000080;

	private static final int SRCH_USER_CONTEXT         = 0x00000100;

	protected int		   specifiedSearchFlags;
	protected int		   realSearchFlags;
	protected SearchFilter searchFilter;


	/** Default constructor. */
	public SearchInfo()
	{
	}

	protected SearchInfo( int searchFlags, SearchFilter searchFilter )
	{
		setSearchFlags( searchFlags );
		setSearchFilter( searchFilter );
	}

	/** set all search flags in one call */
	protected void setSearchFlags( int searchFlags )
	{
		// Replaces every flag at once, dropping any that were added before.
		specifiedSearchFlags = searchFlags;
		convertSearchFlags();
	}

	/** Add an individual search flag */
	protected void addSearchFlag( int searchFlag )
	{
		specifiedSearchFlags |= searchFlag;
		convertSearchFlags();
	}

	/** Remove a specific search flag */
	protected void removeSearchFlag( int searchFlag )
	{
		specifiedSearchFlags &= ~( searchFlag );
		convertSearchFlags();
	}

	/** internal method that maps the specified flags to the flags passed to the library */
	private void convertSearchFlags()
	{
		// Rebuilt from zero on every change, so removing a flag also clears its mapped bit. Flags
		// other than the four tested below stay in specifiedSearchFlags only.
		int tempReal = 0x0;

		// WRITABLE wins over SERVER_CONTEXT: with both set, only 0x2 is passed.
		if ( ( specifiedSearchFlags & SRCH_WRITABLE ) == SRCH_WRITABLE )
		{
			tempReal |= 0x2;
		}
		else if ( ( specifiedSearchFlags & SRCH_SERVER_CONTEXT ) == SRCH_SERVER_CONTEXT )
		{
			tempReal |= 0x100;
		}

		// IS_LOCAL wins over MASTER. For example, specified 0x0B (WRITABLE, SERVER_CONTEXT,
		// IS_LOCAL) gives 0x2 | 0x4 = 0x6.
		if ( ( specifiedSearchFlags & SRCH_IS_LOCAL ) == SRCH_IS_LOCAL )
		{
			tempReal |= 0x4;
		}
		else if ( ( specifiedSearchFlags & SRCH_MASTER ) == SRCH_MASTER )
		{
			tempReal |= 0x20;
		}

		realSearchFlags = tempReal;
	}

	/** Set the search filter to use */
	protected void setSearchFilter( SearchFilter searchFilter )
	{
		this.searchFilter = searchFilter;
	}
}
