package com.novell.service.licensing;

/*** TransactionEntry.java

    This class provides an interface between the Java client program and 
    transaction information returned by the license service. 
    
    This information details each event recorded in an audit trail or
    audit log file.
*/
public class TransactionEntry
{
    /**
     * The event that occurred in this transaction:
       LSAPI_INSTALL_EVENT,
       LSAPI_DESTROY_EVENT,
       LSAPI_FREE_EVENT,
       LSAPI_CHECKIN_EVENT,
       LSAPI_ASSIGN_EVENT,
       LSAPI_ATTACH_EVENT
	*/
    protected long eventType;
     
    /** Time of event. */
    protected long time;
    
    /** Result of the event checkout */
    protected long actionResult;

    /** Number of units involved in the event */
    protected long units;

    /** Server handle involved in event */
    protected long serverHandle;
    
    /** License container handle involved in event */
    protected long licenseContainerHandle;

    /**
     * Default constructor creates a transaction entry to be
     * filled with the entry values.
     */
    protected TransactionEntry()
     {
     }

    /**
     * Sets the event type.
     *
     * @param value Event type, a LSAPI identifier corresponding to
     * the value returned in the <CODE>getEventType()</CODE> method.
     */
    protected void setEventType(long value)
     {
        // Setters, like the constructor, are protected, so only this package or subclasses fill an
        // entry and other callers can only read it. Values are stored as given with no range
        // check. A field that is never set keeps the Java default of 0, which its getter then
        // returns.
        this.eventType = value;
     }

    /**
     * Returns the event type.
     *
     * @return Event type label :
       LSAPI_INSTALL_EVENT,
       LSAPI_DESTROY_EVENT,
       LSAPI_FREE_EVENT,
       LSAPI_CHECKIN_EVENT,
       LSAPI_ASSIGN_EVENT,
       LSAPI_ATTACH_EVENT
    */
    public long getEventType()
     {
        // Compare the result against the LSAPI event identifiers listed above. Any other long is
        // returned unchanged.
        return eventType;
     }

    /**
     * Sets the transaction time.
     *
     * @param value Time from when the transaction entry was created.
     */
    protected void setTime(long value)
     {
        // The unit and epoch of the time are not fixed here; the stored long is passed through
        // unchanged.
        this.time = value;
     }

    /**
     * Returns the transaction time.
     *
     * @return value Time from when the transaction entry was created.
     */
    public long getTime()
     {
        return time;
     }


    /**
     * Sets the action result.
     *
     * @param value integer value indicateding result.
     */
    protected void setActionResult(long value)
     {
        this.actionResult = value;
     }

    /**
     * Returns the action result.
     *
     * @return integer value indicateding result.
     */
    public long getActionResult()
     {
        return actionResult;
     }

    /**
     * Sets the units.
     *
     * @param value number of units involved in the checkout.
     */
    protected void setUnits(long value)
     {
        this.units = value;
     }

    /**
     * Returns the units.
     *
     * @return number of units involved in the checkout.
     */
    public long getUnits()
     {
        return units;
     }

    /**
     * Sets the server handle.
     *
     * @param value server handle involved in the checkout.
     */
    protected void setServerHandle(long value)
     {
        this.serverHandle = value;
     }

    /**
     * Returns the server handle.
     *
     * @return value server handle involved in the checkout.
     */
    public long getServerHandle()
     {
        return serverHandle;
     }


    /**
     * Sets the license container handle.
     *
     * @param value licence container handle involved in checkout.
     */
    protected void setLicenseContainerHandle(long value)
     {
        // Handles are opaque longs, and nothing here checks that they refer to a live server or
        // container.
        this.licenseContainerHandle = value;
     }

    /**
     * Returns the license container handle.
     *
     * @return value licence container handle involved in checkout.
     */
    public long getLicenseContainerHandle()
     {
        return licenseContainerHandle;
     }

    protected void setInfo (String value1, long value2, long value3, 
    						long value4, String value5, long value6)
    {
    }
    
}
