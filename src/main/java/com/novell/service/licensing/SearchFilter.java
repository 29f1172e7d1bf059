package com.novell.service.licensing;

/**
	This object simply holds information that will be used to search. It will store the tag,
	the compare type and the value to compare against, or two nested search filters.
*/

public class SearchFilter implements NLSConstants, Tags
{
	/** Which tag within the base search information to compare with the compare value token */
	protected int tag;
	/** kind of compare value: 1 string, 2 long, 3 nested search filters */
	protected int dataType;
	/** What type of comparison will be carried out using the values supplied */
	protected int compareType = 1;
	/** The value to compare the tag against will be held here in string type */
	protected String compareValueString;
	/** The value to compare the tag against will be held here in long type */
	protected long compareValueLong;
	/** Internal search filters */
	protected SearchFilter sf1;
	/** Internal search filters */
	protected SearchFilter sf2;

	/** Default constructor. */
	public SearchFilter()
	{
	}

	/**
		Construct a search filter using a tag to search on, a compareType and a long value to perform
		the comparison against using the given tag.
	*/
	public SearchFilter( int tag,
			 int compareType,
			 long compareValueLong )
	{
		this.tag = tag;
		this.compareType = compareType;
		this.compareValueLong = compareValueLong;
		this.dataType = 2;
	}

	/**
		Construct a search filter using a tag to search on, a compareType and a string value to perform
		the comparison against using the given tag.
	*/
	public SearchFilter( int tag,
			 int compareType,
			 String compareValueString )
	{
		this.tag = tag;
		this.compareType = compareType;
		this.compareValueString = compareValueString;
		this.dataType = 1;
	}

	/**
		Construct a search filter that combines two other search filters using the given compareType.
	*/
	public SearchFilter( SearchFilter sf1,
			 int compareType,
			 SearchFilter sf2 )
	{
		// tag stays 0 for a combined filter; only sf1 and sf2 carry tags.
		this.compareType = compareType;
		this.sf1 = sf1;
		this.sf2 = sf2;
		this.dataType = 3;
	}

	/**
		Constructor that will determine the datatype of the tag and store the compare value accordingly.
		For tags of an unknown data type no compare value is stored.
	*/
	public SearchFilter( int tag,
			 int compareType,
			 Object compareValue )
	{
		// The tag's registered type chooses where the value goes. This local shadows the field,
		// which records only the value kind, 1 or 2.
		int dataType = NLSTags.getDataType( tag );

		this.tag = tag;
		this.compareType = compareType;

		// Types 4 and 5, and -1 for an unknown tag, match no case. The field dataType then stays 0
		// and no compare value is stored.
		switch( dataType )
		{
			case NLS_DATATYPE_LONG:
			case NLS_DATATYPE_LONGBOOLEAN:
			case NLS_DATATYPE_LONGDATE:
				this.dataType = 2;
				// compareValue must be a Long here: another type throws ClassCastException and
				// null throws NullPointerException.
				this.compareValueLong = ( ( Long )compareValue ).longValue();
				break;
			case NLS_DATATYPE_STRING:
			case NLS_DATATYPE_BYTEARRAY:
				this.dataType = 1;
				// A null value passes the cast and is stored as null.
				this.compareValueString = ( String )compareValue;
				break;

		}
	}

	/**
	@param compareType the type of comparison; default is 1
	@see NLSConstants
	*/
	public void setCompareType( int compareType )
	{
		this.compareType = compareType;
	}

	protected int getTag()
	{
		return tag;
	}

	protected int  getDataType()
	{
		return dataType ;
	}

	protected int getCompareType()
	{
		return compareType;
	}
}
