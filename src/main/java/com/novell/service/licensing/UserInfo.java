package com.novell.service.licensing;

/**
 * All fields are public, so they can be read and written directly, bypassing the setters. A direct
 * write skips the copy that setLocation() makes. Unset object fields are null and unset int fields
 * are 0.
 */
public class UserInfo
 {
    /**
     * For an activation key or an in-use key, the NDS name of the API client's
     * effective user who first activated the key.
     * <P>
     * For a license, the NDS name of the user who first installed the license.
     * For a node-assigned license, this is NLS LSP SERVER: followed by
     * IPX address:socket of the server to which the license is assigned.
     * LSAPI sets this field to blank for a user-assigned license.
     * <P>
     * For a user-in-use license, phUser is the NDS name of the user who
     * is using the license.
     * For a LAN-in-use license, phUser is the license's cluster NDS name, which
     * identifies the volume to access the file system.
     *
     */
    public String location;

    /**
     * Product being used.
     */
    public ProductInfo productInfo;

    /**
     * Activation key of the license certificate containing this license.
     */
    public String licenseID;

    /**
     * User using the license.
     */
    public String user;

    /**
     * Extended description of the proxy.
     */
    public String proxyDescription;

    /**
     * Internal Handle number (same as the request handle).
     * This lets us identify this element in a list of usage entities.
     */
    public int handleNumber;

    /**
     * Number of units being used.
     */
    public int unitsInUse;

    /**
     * Time lease was created.
     */
    public int creationTime;

    /**
     * Time last update to lease was made.
     */
    public int updateTime;

    /**
     * Bit mask for usage flags.  Bit 0 is additive usage unit.
     */
    public int flags;

    /**
     * Lease net address info.
     */
    public NetAddressInfo netAddressInfo;

    /**
    * Sets the location of the user.
    *
    * @param value The location of the user in the form of a User DN,or
    * In case of LAN Workgroup, the location is in the form of
    * ServerAddress:SocketNum, or a cluster NDS name of the file system
    * being used.
    */
    public void setLocation (String value)
     {
        // Copies the text, and a null value throws NullPointerException here. The other String
        // setters store the reference as is and accept null.
        location = new String(value);
     }

    /**
     * Returns the location of the user.
     *
     * This information is valid only after a call to an LicenseService
     * method that takes a handle, for example, the <CODE>getUsageInfo()</CODE> method.
     *
     * @return The location of the user in the form of a User DN; or
     * In case of LAN Workgroup, the location is in the form of
     * ServerAddress:SocketNum, or a cluster NDS name of the file system
     * being used.
     */
    public String getLocation ()
     {
        return location;
     }

    /**
    * Set the product info for the container
    * handle.
    *
    * @param value ProductInfo object containing meta-information
    * about the product.
    */
    public void setProductInfo (ProductInfo value)
     {
        // Keeps the caller's ProductInfo reference, so later changes to that object are visible
        // through this one.
        this.productInfo = value;
     }

    /**
     * Returns the product information for the container handle.
     *
     * This information is valid only after a call to an LicenseService
     * method that takes a handle, for example, the <CODE>getUsageInfo()</CODE> method.
     *
     * @return ProductInfo object containing meta-information
     * about the product.
     */
    public ProductInfo getProductInfo ()
     {
        return productInfo;
     }

    /**
    * Sets the activation key of the license certificate from which
    * this license was allocated.
    *
    * @param value licenseID, activiation key of the license certificate which
    * contains this license.
    */
    public void setLicenseID (String value)
     {
        this.licenseID = value;
     }

    /**
     * Returns the activation key of the license certificate from which
     * this license was allocated.
     *
     * If it is zero, this handle is not for a license.
     *
     * @return licenseID, activiation key of the license certificate which
     * contains this license.
     */
    public String getLicenseID ()
     {
        return licenseID;
     }


    /**
    * Sets the name of the effective user of the API client being metered daily.
    *
    * This field is valid only when you read the extension tag
    * from the floppy disk in silent mode and Open Enrollment Services
    * has a trial period or grace period in effect.
    *
    * In this case, you can call the getUsageInfo() function to
    * obtain activation key's usage table for information about user assignment.
    *
    * @param value of the user using the service.
    */
    public void setUser (String value)
     {
       this.user = value;
     }

    /**
     * Get the name of the effective user of the API client being metered daily.
     *
     * This field is valid only when you read the extension tag
     * from the floppy disk in silent mode and Open Enrollment Services
     * has a trial period or grace period in effect.
     *
     * In this case, you can call the getUsageInfo() function to
     * obtain activation key's usage table for information about user assignment.
     *
     * @return Name of the user using the service.
     */
    public String getUser ()
     {
        return user;
     }

    /**
     * Sets the extended description of the items, which the passed
     * in handle represents.
     *
     * This field is primarily for user interface purposes or internal information.
     *
     * Will be nulled out if there is none.
     * @param value Description of the proxy.
     */
    public void setProxyDescription (String value)
     {
       // Null is accepted and stands for no description.
       this.proxyDescription = value;
     }
    /**
     * Returns the extended description of the items, which the passed
     * in handle represents.
     *
     * This field is primarily for user interface purposes or internal information.
     *
     * Will be nulled out if there is none.
     * @return Description of the proxy.
     */
    public String getProxyDescription ()
     {
        return proxyDescription;
     }

    /**
    * Sets the unique handle identifier for this object.
    *
    * @param value unique handle of the object.
    */
    public void setHandleNumber (int value)
     {
       // No uniqueness check is made; keeping handles unique is up to whoever fills this object.
       this.handleNumber = value;
     }

    /**
    * Returns the unique handle identifier for this object.
    *
    * @return Unique handle of the object.
    */
    public int getHandleNumber ()
     {
        return handleNumber;
     }

    /**
    * Sets the number of units being used.
    *
    * If it is this API client, this does not include the current transaction.
    *
    * @param value number of units.
    */
    public void setUnitsInUse (int value)
     {
       // Any int is accepted, negative values included, and no check against installed units is
       // made.
       this.unitsInUse = value;
     }

    /**
    * Returns the number of units being used.
    *
    * If it is this API client, this does not include the current transaction.
    *
    * @return number of units.
    */
    public int getUnitsInUse ()
     {
        return unitsInUse;
     }

    /**
    * Sets the creation time of this usage or thread.
    *
    * @param value creation time of this usage or thread.
    */
    public void setCreationTime (int value)
     {
       // Stored as an int with no unit conversion. Nothing checks that updateTime is not earlier
       // than creationTime.
       this.creationTime = value;
     }

    /**
    * Returns the creation time of this usage or thread.
    *
    * @return Creation time of this usage or thread.
    */
    public int getCreationTime ()
     {
        return creationTime;
     }

    /**
    * Sets the time of the last update of this usage or thread.
    *
    * @param value time of the last update of this usage or thread.
    */
    public void setUpdateTime (int value)
     {
       this.updateTime = value;
     }

    /**
    * Returns the time of the last update of this usage or thread.
    *
    * @return Time of the last update of this usage or thread.
    */
    public int getUpdateTime ()
     {
        return updateTime;
     }

    /**
    * Sets the flag of the units being used.
    *
    * @param value flag of the units being used.
    */
    public void setFlags (int value)
     {
       // Bit 0 marks an additive usage unit; test it with (flags & 1) != 0. For example, flags 5
       // (binary 101) has bit 0 set and flags 4 (binary 100) does not. Other bits are kept as
       // given.
       this.flags = value;
     }

    /**
    * Returns the flag of the units being used.
    *
    * @return flag of the units being used.
    */
    public int getFlags ()
     {
        return flags;
     }
    /**
    * Sets the network address information.
    *
    * @param value network address information of the service.
    */
    public void setNetAddressInfo (NetAddressInfo value)
     {
       // Stores the reference, so the caller's NetAddressInfo is shared, not copied.
       this.netAddressInfo = value;
     }

    /**
     * Returns the network address information.
     *
     * @return Network address information of the service.
     */
    public NetAddressInfo getNetAddressInfo ()
     {
        return netAddressInfo;
     }
 }
