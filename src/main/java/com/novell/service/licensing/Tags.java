package com.novell.service.licensing;

/*** Tags.java

	Defines container types and data types for license objects.
*/
public interface Tags
{
	// Container types:
    public final static int NO_CONTAINER = 0;
    /**
     * Negative so it can never clash with a real container tag, all of which are zero or above.
     * NO_CONTAINER (0) means there is no container at all, which is a different answer from
     * unknown.
     */
    public final static int NLS_CONTAINERTYPE_UNKNOWN = -1;

	/** Tags contained in a certificate. */
    public final static int LSAPI_CERTIFICATE_TAG = 1;

	/** Tag identifying the publisher container. */
    public final static int LSAPI_PUBLISHER_TAG = 2;
	/** Tag identifying the product container. */
    public final static int LSAPI_PRODUCT_TAG = 3;
	/** Tag identifying the version container. */
    public final static int LSAPI_VERSION_TAG = 4;
	/** Tag identifying the platform specific secret container. */
    public final static int LSAPI_SECRETS_TAG = 5;
	/** Tag identifying the installed units container. */
    public final static int LSAPI_INSTALLED_UNITS_TAG = 6;
	/** Tag identifying the start date container. */
    public final static int LSAPI_START_DATE_TAG = 7;
	/** Tag identifying the expiration date container. */
    public final static int LSAPI_EXP_DATE_TAG = 8;
	/** Tag identifying the license identifier container. */
    public final static int LSAPI_LICENSE_ID_TAG = 9;
	/** Tag identifying the default metering container. */
    public final static int LSAPI_DEFAULT_METERED_TAG = 10;
	/** Tag identifying the assignment required flag. */
    public final static int LSAPI_ASSIGN_REQUIRED_TAG = 11;
	/** Tag identifying the system area container. */
    public final static int LSAPI_SYSTEM_AREA_TAG = 12;
	/** Tag identifying the default update interval container. */
    public final static int LSAPI_DEFAULT_UPDATE_TAG = 13;
	/** Tag identifying the default units to consume container. */
    public final static int LSAPI_DEF_UNITS_TO_CONSUME_TAG = 14;

	/** Contains name and description of the user of a license or logical file. */
    public final static int NLS_USER_INFO = 20;
	/** Contains name and description of producer of the object being accessed. */
    public final static int NLS_OWNER = 25;
	/** An assignment instance. */
    public final static int NLS_ASSIGNMENT = 30;
	/** Information about the NetWare node and connection. */
    public final static int NLS_FS_ASSIGNMENT = 31;
	/** Container having basic activation key. */
    public final static int NLS_ACTIVATION_KEY = 35;

    /**
     * Not the same code as LSAPI_SYSTEM_AREA_TAG (12). The two differ in value, so code matching
     * on one will not match the other.
     */
    public final static int NLS_SYSTEM_AREA = 40;
	/** Define whether a product installation is metered or not. */
    public final static int NLS_LIC_CONSUMABLE = 41;
	/** Specify whether the project resource is a shareable one or not. */
    public final static int NLS_LIC_SHAREABLE = 42;
	/** Whether provider-private secrets are required. */
    public final static int NLS_LIC_PP_SECURED = 43;
	/** Whether platform-specific binding is required. */
    public final static int NLS_LIC_HW_SECURED = 44;
	/** Set the maximum number of resource being able to consume from resource pool for checkout. */
    public final static int NLS_LIC_MAX_UNITS_TO_CONSUME = 45;
	/** Set the minimum unit being able to consume from license pool for checkout. */
    public final static int NLS_LIC_MIN_UNITS_TO_CONSUME = 46;
	/** How often you can rehost a node-allocated license. */
    public final static int NLS_LIC_NODAL_REUSE = 47;
	/** How often you can rehost a NDS-user allocated license. */
    public final static int NLS_LIC_USER_REUSE = 48;
	/** Whether assignment request is required for LAN enabled
	application allows users to assign cluster licenses. */
    public final static int NLS_FS_ASSIGN_REQ = 49;
	/** Whether insufficient resource units to consume in NWLicCheckoutLicense() is ok. */
    public final static int NLS_ERR_INSUF_UNITS = 50;
	/** Whether returning an error is ok in NWLicCheckoutLicense() for license that requires many units
	installed and that the resource units consumed by the consumption will exceed that number. */
    public final static int NLS_ERR_LIC_TERM = 51;
	/** How to handle if license not found and token is not in master node when NWLicGetContainer()
	returns combined information. */
    public final static int NLS_ERR_LIC_UNAVAIL = 52;
	/** Whether consumable and shareable license must be in token in NWLicCheckoutLicense() before
	get the information from licenses. */
    public final static int NLS_ERR_RES_UNAVAIL = 53;
	/** Whether NWLicCheckoutLicense should grant the request if LICENSE_EXPIRATION is set to TRUE and the
	license has expired. */
    public final static int NLS_ERR_LIC_EXPIRED = 54;
    /**
     * Values 55 to 59 and 72 are unassigned. These are compile-time constants of an interface, so
     * Java copies them into every class that uses them. Changing a value requires recompiling all
     * users, and a new tag must not reuse a number already taken.
     */
    public final static int NLS_LIC_MAX_UNITS_INSTALLED = 60;
    public final static int NLS_LIC_CHECK_SUM = 61;
	/** Flag indicating what should be done if object expires. */
    public final static int NLS_STOP_POLICY = 62;
    public final static int NLS_POLICY_MODEL = 63;
    public final static int NLS_DUP_INST_ALLOWED = 64;
    public final static int NLS_TIME_BOMB = 65;
    public final static int NLS_OEM_ID = 66;
    public final static int NLS_EVAL_START_DATE = 67;
    public final static int NLS_LINKED_PRODUCT_NAME = 68;
    public final static int NLS_DISALLOW_REINSTALL = 69;
	/** Flag indicating whether product-specific secrets are required. */
    public final static int NLS_SECRETS_REQUIRED = 70;
    public final static int NLS_VENDOR_SPECIFIC_INFO = 71;
    public final static int NLS_RETAIN_USAGE_INFO_AFTER_DELETE = 73;
    public final static int NLS_DUPLICATE_CHECK_PERIOD = 74;
    public final static int NLS_STATIC_LICENSING = 75;
    public final static int NLS_UNITS_SYNCHRONIZATION_LEVEL = 76;

	// Data types:
    public final static int NLS_DATATYPE_UNKNOWN = -1;
    /**
     * Data types have their own numbering starting at 0, which overlaps the container tag numbers
     * 0 to 6. A bare number has meaning only once it is known to be a type rather than a tag.
     * Unknown is -1 in both sets.
     */
    public final static int NLS_DATATYPE_LONG = 0;
    public final static int NLS_DATATYPE_LONGBOOLEAN = 1;
    public final static int NLS_DATATYPE_STRING = 2;
    public final static int NLS_DATATYPE_BYTEARRAY = 3;
    public final static int NLS_DATATYPE_CONTAINER = 4;
    public final static int NLS_DATATYPE_SECRETS = 5;
    public final static int NLS_DATATYPE_LONGDATE = 6;
}
