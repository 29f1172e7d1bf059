package com.novell.service.licensing;

/**
 * LocationInfo The location information.
 * <p> 
 */
public class LocationInfo
{
	/**
	 * Identifies the tree that contains the location.
	 */
    public String   tree;

	/**
	 * Identifies the location.
	 */
    public String   location;
	/**
	* Constructor for class LocationInfo 
	*/
    public LocationInfo()
    {
    }

	 /**
	 * Constructor for class LocationInfo 
	 * @param <code>tree</code> The tree that contains the location.
	 * @param <code>location</code> The location.
	 */
    public LocationInfo(String tree, String location)
    {
        // References are stored as given and null is accepted, unlike Location, which copies and
        // throws on null.
        setTree(tree);
        setLocation(location);
    }

	 /**
	 * Method to set the tree that contains the location. 
	 * @param <code>tree</code> The tree that contains the location.
	 */
    public void setTree(String tree)
    {
        this.tree = tree;
    }

	 /**
	 * Method to set the location. 
	 * @param <code>location</code> The location.
	 */
    public void setLocation(String location)
    {
        this.location = location;
    }

}
