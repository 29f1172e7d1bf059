package com.novell.service.licensing;

/**
 * This class is used as a data class for the licensing classes.
 * <p> 
 */
public class Location
{
	/**
	 * Stores information about a tree as a String.
	 */
    String tree;
	/**
	 * Stores the location (context).
	 */
    String location;
	/**
	 * Creates a location with the given context.
	 */
    Location( String location )
    {
    	// Copies the string, so a null location throws NullPointerException; tree stays null.
    	this.location = new String( location );
    }
	/**
	 * Creates a location with the given tree and context.
	 */
    Location( String tree, String context )
    {
        // Both setters copy their argument, so neither tree nor context may be null.
        setTree( tree );
        setContext( context );
    }
	/**
	 * This setTree method is used set tree information, as a String.
	 */
    public void setTree( String tree )
    {
        this.tree = new String( tree );
    }
	/**
	 * This setContext method is used set location information, as a string.
	 */
    public void setContext( String context )
    {
        this.location = new String( context );
    }
	/**
	 * This getContext method is used return the location information, as a String.
	 */
    public String getContext()
    {
        return location;
    }
	/**
	 * This getTree method is used return tree information, as a String.
	 */
    public String getTree()
    {
        return tree;
    }
	/**
	 * This toString method is used to return the location information, provided in this class,
	 * as a string.
	 */
    public String toString()
    {
        // Returns only the context, never the tree; null if only setTree ran.
        return location;
    }
}
