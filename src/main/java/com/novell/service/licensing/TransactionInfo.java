package com.novell.service.licensing;

/**
 * TransactionInfo.java
    
    This class provides an interface between the Java client program and 
    transaction information returned by the log or accounting functions.
 */
public class TransactionInfo
{
    /**
     * For a proxy, the NDS name of the proxy to which the transaction information
     * applies; for a log, the NDS name of the license container metered by
     * the log entry.
     * <P>
     * If you read the license certificate used by Open Enrollment Services silently 
     * from the local floppy disk, then the transaction information in the 
     * proxy is from the log entries regarding the user's use of the units in 
     * license certificates located in the local floppy disk;
     * <P>
     * If you read the license certificate used by Open Enrollment Services explicitly, 
     * then the transaction information in the proxy is from the audit entries 
     * in the activation key created from the explicit license certificate. 
     */
    protected String location;

    /** Account information returned  */
    protected ProductInfo productInfo;

    /** Length of time (in seconds) metered by the user on the product, which is indicated
       by the handle of the auditing proxy. In the audit entry for the license certificate
       returned when you install Open Enrollment Services for the first time, the user length 
       of time is less because it is the time (in seconds) between the start of Novell(r) eDirectory(tm) 
       and your first use of Open Enrollment Services. */
    protected String user;

    /** Unused. */
    protected String server;

    /** Handle of the proxy for the auditing container. The auditing container can contain many
     * transaction entries. This proxy explicitly identifies the audit entry for
     * which this method returns transaction information */
    protected long transactionHandle;

    /**
     * Index number of the transaction entry for which this method returns information. 
     * If you specify 0, this method returns the date from the most-recently-completed 
     * transaction; therefore, if current checkouts are in process, and you specify 0,
     * this method returns information indicating that the user checked out zero units 
     * during a 0 time period. 
     */
    protected long index;

    /**
     * Default constructor; creates a transaction information object to be
     * filled with the service values.
     */
    protected TransactionInfo()
     {
     }

    /**
     * Sets the location for the transaction information.
     *
     * @param value For a proxy, the NDS name of a product to which the
     * transaction information applies.  If you read the license
     * certificate used by NetWare License Services silently from the local floppy disk,
     * then the transaction information in the proxy is from the
     * install entry for the user's installation of Open Enrollment Services.
     * If you read the license certificate used by NetWare License Services
     * explicitly, then the transaction information in the proxy is
     * from the audit entries in the activation key created from the explicit license certificate
     */
    protected void setLocation(String value)
     {
        // new String(value) copies the text and throws NullPointerException when value is null.
        // Through this method, location can only be set to a non-null string.
        location = new String(value);
     }

    /**
     * Returns the location for the transaction information.
     *
     * @return The location for a proxy, the NDS name of a product to which the
     * transaction information applies.  If you read the license
     * certificate used by NetWare License Services silently from the local floppy disk,
     * then the transaction information in the proxy is from the
     * install entry for the user's installation of Open Enrollment Services.
     * If you read the license certificate used by NetWare License Services
     * explicitly, then the transaction information in the proxy is
     * from the audit entries in the activation key created from the explicit license certificate
     */
    public String getLocation()
     {
        return location;
     }

    /**
     * Sets the passed in product information for the container
     * handle.
     *
     * @param value ProductInfo object containing meta-information
     * about the product.
     */
    protected void setProductInfo(ProductInfo value)
     {
        // Keeps the caller's reference, not a copy, so later changes to that ProductInfo show up
        // through getProductInfo(). A later setInfo() call replaces it.
        this.productInfo = value;
     }

    /**
     * Returns the product information for the container handle.
     *
     * @return ProductInfo object containing meta-information
     * about the product.
     */
    public ProductInfo getProductInfo()
     {
        return productInfo;
     }

    /**
     * Sets the user for whom the transaction information applies.
     *
     * @param value Length of time (in seconds) metered by the user on the product, which
     * is indicated by the handle of the auditing proxy.  In the audit
     * entry for the license certificate returned when you install Open Enrollment Services for the first
     * time, the user length of time is less because it is the time (in
     * seconds) between the start of NetWare(r) 5 and your first use of
     * Open Enrollment Services.
     */
    protected void setUser(String value)
     {
        // Copies like setLocation() and rejects null with NullPointerException. setInfo() instead
        // stores its user argument as given, null included.
        user = new String(value);
     }

    /**
     * Returns the user for whom the transaction information applies.
     *
     * @return Length of time (in seconds) metered by the user on the product, which
     * is indicated by the handle of the auditing proxy.  In the audit
     * entry for the license certificate returned when you install Open Enrollment Services for the first
     * time, the user length of time is less because it is the time (in
     * seconds) between the start of NetWare(r) 5 and your first use of
     * Open Enrollment Services.
     */
    public String getUser()
     {
        return user;
     }

    /**
       * Sets the server.
       *
       * @param value
       * This parameter is not used; specify NULL
       */
    protected void setServer(String value)
     {
        // Stored as given, so the documented null is accepted.
        server = value;
     }

    /**
       * Returns the server.
       *
       * @return
       * This parameter is not used; specify NULL
       */
    public String getServer()
     {
        // Returns null until setServer() has been called.
        return server;
     }

    /**
     * Sets the transaction handle.
     *
     * @param value for this proxy.
     */
    protected void setHandle(long value)
     {
        // This is the same field that setInfo() writes; whichever call runs last wins.
        this.transactionHandle = value;
     }

    /**
     * Returns the transaction handle.
     *
     * @return The transaction handle for this proxy.
     */
    public long getHandle()
     {
        return transactionHandle;
     }

    /**
     * Fills this transaction information into the object.
     *
     * @param productname name of the product.
     * @param productversion version of the product.
     * @param productpublisher publisher of the product.
     * @param transactionhandle The transaction handle for this proxy.
     * @param user the user.
     * @param index index number of the transaction entry.
     */
    protected void setInfo(String productname, String productversion, String productpublisher,
                            long transactionhandle, String user, long index)
     {
        // A fresh ProductInfo is built on every call and replaces whatever setProductInfo() stored
        // earlier. location and server are not touched here, so values set through their setters
        // survive.
        this.productInfo = new ProductInfo(productname, productversion, productpublisher);
        this.transactionHandle = transactionhandle;
        this.user = user;
        this.index = index;
     }
}
