/*
 * Builds, once when the class is loaded, a static registry that describes each licensing tag id.
 * Five Hashtables keyed by Integer id hold the tag structure, data type, message key and enclosing
 * container id, and one reverse table maps each structure back to its id. The static block fills
 * all the tables, and the protected static lookup methods only read them, returning a fallback
 * value when an id or structure is not registered. Containers form a tree: the certificate tag is
 * the root, most LSAPI_ tags sit directly in it, NLS_SYSTEM_AREA sits in LSAPI_SYSTEM_AREA_TAG,
 * and the remaining NLS_ tags sit in NLS_SYSTEM_AREA. Descriptions are not stored as text; each
 * stored key is resolved through the message file when it is requested.
 */
package com.novell.service.licensing;

import java.util.Hashtable;
import java.util.Locale;

/*
 * This class stores information about the TAGS used by the licensing services: the tag structure
 * for each tag id, the data type of each tag, the tag that contains it and an internationalized
 * description taken from the message file.
 */
public class NLSTags implements Tags
{
	/**
	 * Integer id to LSTagStruct; only the 21 entries built in the first part of the static block
	 * have a structure, so getTag returns null for every other id.
	 */
	static private Hashtable	tagsById = new Hashtable();
	/**
	 * Inverse of tagsById. Hashtable matches keys with LSTagStruct's equals and hashCode, so a
	 * structure built elsewhere with the same fields is found only if LSTagStruct defines equality
	 * on those fields.
	 */
	static private Hashtable	idsByTag = new Hashtable();

	/**
	 * Integer id to an NLS_DATATYPE_ constant; every registered id has an entry here, including
	 * those without a structure.
	 */
	static private Hashtable	dataType = new Hashtable();
	/**
	 * Integer id to the message key, which is the constant's own name; getTagDescription passes
	 * this key to the message file rather than returning it directly.
	 */
	static private Hashtable	descript = new Hashtable();
	/**
	 * Integer id to the id of the tag that encloses it; the certificate tag maps to NO_CONTAINER,
	 * which marks the root of the tree.
	 */
	static private Hashtable	containedBy = new Hashtable();

	/**
	 * Created at the start of the static block, so it exists before any lookup method can run.
	 */
	static private NLSPropertiesMsgFile messageFile = null;
	static private Locale				locale = null;
	/**
	 * Passed to every LSTagStruct below; it has to stay declared above the static block, because
	 * static initializers run in textual order and the block reads it by simple name.
	 */
	static private int LS_TCPIP_PROTOCOL = 1;

	// Build the tag tables once when the class is loaded
	static
	{
		// Created before the tables are filled; the tables themselves do not depend on it, and
		// only getTagDescription reads it.
		messageFile = new NLSPropertiesMsgFile();

		// Reused as a local, but a new LSTagStruct is assigned before each group of puts, so no
		// two ids share the same structure instance.
		LSTagStruct tag;

		// The first eight byte arguments are the same for every LSAPI_ entry, and the NLS_ entries
		// further down differ only in the fourth byte; the last two numbers differ between every
		// pair of entries.
		tag = new LSTagStruct( 0x89, 0x41, 0x15, 0x49, 0x00, 0x00, 0x00, 0x00,
			LS_TCPIP_PROTOCOL, 785521927L, 100L );
		// These two puts keep tagsById and idsByTag as exact inverses; adding a structure to only
		// one of them breaks either getTag or getTagID for that tag.
		tagsById.put( new Integer( LSAPI_CERTIFICATE_TAG ), tag );
		idsByTag.put( tag, new Integer( LSAPI_CERTIFICATE_TAG ) );
		dataType.put( new Integer( LSAPI_CERTIFICATE_TAG ), new Integer( NLS_DATATYPE_CONTAINER ) );
		descript.put( new Integer( LSAPI_CERTIFICATE_TAG ), "LSAPI_CERTIFICATE_TAG" );
		// Only the certificate tag has NO_CONTAINER; getContainerType walks up from any registered
		// tag and ends here.
		containedBy.put( new Integer( LSAPI_CERTIFICATE_TAG ), new Integer( NO_CONTAINER ) );

		tag = new LSTagStruct( 0x89, 0x41, 0x15, 0x49, 0x00, 0x00, 0x00, 0x00,
			LS_TCPIP_PROTOCOL, 785521928L, 225L );
		tagsById.put( new Integer( LSAPI_PUBLISHER_TAG ), tag );
		idsByTag.put( tag, new Integer( LSAPI_PUBLISHER_TAG ) );
		dataType.put( new Integer( LSAPI_PUBLISHER_TAG ), new Integer( NLS_DATATYPE_STRING ) );
		descript.put( new Integer( LSAPI_PUBLISHER_TAG ), "LSAPI_PUBLISHER_TAG" );
		// Stored as NLS_DATATYPE_STRING and also listed in tagIsUnicode, which is kept separately
		// from this table.
		containedBy.put( new Integer( LSAPI_PUBLISHER_TAG ), new Integer( LSAPI_CERTIFICATE_TAG ) );

		tag = new LSTagStruct( 0x89, 0x41, 0x15, 0x49, 0x00, 0x00, 0x00, 0x00,
			LS_TCPIP_PROTOCOL, 785521929L, 59L );
		tagsById.put( new Integer( LSAPI_PRODUCT_TAG ), tag );
		idsByTag.put( tag, new Integer( LSAPI_PRODUCT_TAG ) );
		dataType.put( new Integer( LSAPI_PRODUCT_TAG ), new Integer( NLS_DATATYPE_STRING ) );
		descript.put( new Integer( LSAPI_PRODUCT_TAG ), "LSAPI_PRODUCT_TAG" );
		containedBy.put( new Integer( LSAPI_PRODUCT_TAG ), new Integer( LSAPI_CERTIFICATE_TAG ) );

		tag = new LSTagStruct( 0x89, 0x41, 0x15, 0x49, 0x00, 0x00, 0x00, 0x00,
			LS_TCPIP_PROTOCOL, 785521929L, 983L );
		tagsById.put( new Integer( LSAPI_VERSION_TAG ), tag );
		idsByTag.put( tag, new Integer( LSAPI_VERSION_TAG ) );
		dataType.put( new Integer( LSAPI_VERSION_TAG ), new Integer( NLS_DATATYPE_STRING ) );
		descript.put( new Integer( LSAPI_VERSION_TAG ), "LSAPI_VERSION_TAG" );
		containedBy.put( new Integer( LSAPI_VERSION_TAG ), new Integer( LSAPI_CERTIFICATE_TAG ) );

		tag = new LSTagStruct( 0x89, 0x41, 0x15, 0x49, 0x00, 0x00, 0x00, 0x00,
			LS_TCPIP_PROTOCOL, 785521931L, 148L );
		tagsById.put( new Integer( LSAPI_SECRETS_TAG ), tag );
		idsByTag.put( tag, new Integer( LSAPI_SECRETS_TAG ) );
		// The only tag in the registry with the NLS_DATATYPE_SECRETS type; SearchFilter's Object
		// constructor has no case for it, so it stores no compare value for this tag.
		dataType.put( new Integer( LSAPI_SECRETS_TAG ), new Integer( NLS_DATATYPE_SECRETS ) );
		descript.put( new Integer( LSAPI_SECRETS_TAG ), "LSAPI_SECRETS_TAG" );
		containedBy.put( new Integer( LSAPI_SECRETS_TAG ), new Integer( LSAPI_CERTIFICATE_TAG ) );

		tag = new LSTagStruct( 0x89, 0x41, 0x15, 0x49, 0x00, 0x00, 0x00, 0x00,
			LS_TCPIP_PROTOCOL, 785521932L, 316L );
		tagsById.put( new Integer( LSAPI_INSTALLED_UNITS_TAG ), tag );
		idsByTag.put( tag, new Integer( LSAPI_INSTALLED_UNITS_TAG ) );
		// A LONG type, so SearchFilter(int, int, Object) casts the compare value for this tag to
		// Long and stores it in compareValueLong.
		dataType.put( new Integer( LSAPI_INSTALLED_UNITS_TAG ), new Integer( NLS_DATATYPE_LONG ) );
		descript.put( new Integer( LSAPI_INSTALLED_UNITS_TAG ), "LSAPI_INSTALLED_UNITS_TAG" );
		containedBy.put( new Integer( LSAPI_INSTALLED_UNITS_TAG ), new Integer( LSAPI_CERTIFICATE_TAG ) );

		tag = new LSTagStruct( 0x89, 0x41, 0x15, 0x49, 0x00, 0x00, 0x00, 0x00,
			LS_TCPIP_PROTOCOL, 785521933L, 731L );
		tagsById.put( new Integer( LSAPI_START_DATE_TAG ), tag );
		idsByTag.put( tag, new Integer( LSAPI_START_DATE_TAG ) );
		// LONGDATE goes through the same Long branch in SearchFilter as LONG and LONGBOOLEAN.
		dataType.put( new Integer( LSAPI_START_DATE_TAG ), new Integer( NLS_DATATYPE_LONGDATE ) );
		descript.put( new Integer( LSAPI_START_DATE_TAG ), "LSAPI_START_DATE_TAG" );
		containedBy.put( new Integer( LSAPI_START_DATE_TAG ), new Integer( LSAPI_CERTIFICATE_TAG ) );

		tag = new LSTagStruct( 0x89, 0x41, 0x15, 0x49, 0x00, 0x00, 0x00, 0x00,
			LS_TCPIP_PROTOCOL, 785521934L, 25L );
		tagsById.put( new Integer( LSAPI_EXP_DATE_TAG ), tag );
		idsByTag.put( tag, new Integer( LSAPI_EXP_DATE_TAG ) );
		dataType.put( new Integer( LSAPI_EXP_DATE_TAG ), new Integer( NLS_DATATYPE_LONGDATE ) );
		descript.put( new Integer( LSAPI_EXP_DATE_TAG ), "LSAPI_EXP_DATE_TAG" );
		containedBy.put( new Integer( LSAPI_EXP_DATE_TAG ), new Integer( LSAPI_CERTIFICATE_TAG ) );

		tag = new LSTagStruct( 0x89, 0x41, 0x15, 0x49, 0x00, 0x00, 0x00, 0x00,
			LS_TCPIP_PROTOCOL, 785521934L, 894L );
		tagsById.put( new Integer( LSAPI_LICENSE_ID_TAG ), tag );
		idsByTag.put( tag, new Integer( LSAPI_LICENSE_ID_TAG ) );
		dataType.put( new Integer( LSAPI_LICENSE_ID_TAG ), new Integer( NLS_DATATYPE_STRING ) );
		descript.put( new Integer( LSAPI_LICENSE_ID_TAG ), "LSAPI_LICENSE_ID_TAG" );
		containedBy.put( new Integer( LSAPI_LICENSE_ID_TAG ), new Integer( LSAPI_CERTIFICATE_TAG ) );

		tag = new LSTagStruct( 0x89, 0x41, 0x15, 0x49, 0x00, 0x00, 0x00, 0x00,
			LS_TCPIP_PROTOCOL, 785521936L, 74L );
		tagsById.put( new Integer( LSAPI_DEFAULT_METERED_TAG ), tag );
		idsByTag.put( tag, new Integer( LSAPI_DEFAULT_METERED_TAG ) );
		dataType.put( new Integer( LSAPI_DEFAULT_METERED_TAG ), new Integer( NLS_DATATYPE_LONGBOOLEAN ) );
		descript.put( new Integer( LSAPI_DEFAULT_METERED_TAG ), "LSAPI_DEFAULT_METERED_TAG" );
		containedBy.put( new Integer( LSAPI_DEFAULT_METERED_TAG ), new Integer( LSAPI_CERTIFICATE_TAG ) );

		tag = new LSTagStruct( 0x89, 0x41, 0x15, 0x49, 0x00, 0x00, 0x00, 0x00,
			LS_TCPIP_PROTOCOL, 785521937L, 327L );
		tagsById.put( new Integer( LSAPI_ASSIGN_REQUIRED_TAG ), tag );
		idsByTag.put( tag, new Integer( LSAPI_ASSIGN_REQUIRED_TAG ) );
		dataType.put( new Integer( LSAPI_ASSIGN_REQUIRED_TAG ), new Integer( NLS_DATATYPE_LONGBOOLEAN ) );
		descript.put( new Integer( LSAPI_ASSIGN_REQUIRED_TAG ), "LSAPI_ASSIGN_REQUIRED_TAG" );
		containedBy.put( new Integer( LSAPI_ASSIGN_REQUIRED_TAG ), new Integer( LSAPI_CERTIFICATE_TAG ) );

		tag = new LSTagStruct( 0x89, 0x41, 0x15, 0x49, 0x00, 0x00, 0x00, 0x00,
			LS_TCPIP_PROTOCOL, 785521945L, 472L );
		tagsById.put( new Integer( LSAPI_SYSTEM_AREA_TAG ), tag );
		idsByTag.put( tag, new Integer( LSAPI_SYSTEM_AREA_TAG ) );
		// A container inside the certificate; it is the parent of NLS_SYSTEM_AREA, registered
		// further down.
		dataType.put( new Integer( LSAPI_SYSTEM_AREA_TAG ), new Integer( NLS_DATATYPE_CONTAINER ) );
		descript.put( new Integer( LSAPI_SYSTEM_AREA_TAG ), "LSAPI_SYSTEM_AREA_TAG" );
		containedBy.put( new Integer( LSAPI_SYSTEM_AREA_TAG ), new Integer( LSAPI_CERTIFICATE_TAG ) );

		tag = new LSTagStruct( 0x89, 0x41, 0x15, 0x49, 0x00, 0x00, 0x00, 0x00,
			LS_TCPIP_PROTOCOL, 785521946L, 372L );
		tagsById.put( new Integer( LSAPI_DEFAULT_UPDATE_TAG ), tag );
		idsByTag.put( tag, new Integer( LSAPI_DEFAULT_UPDATE_TAG ) );
		dataType.put( new Integer( LSAPI_DEFAULT_UPDATE_TAG ), new Integer( NLS_DATATYPE_LONG ) );
		descript.put( new Integer( LSAPI_DEFAULT_UPDATE_TAG ), "LSAPI_DEFAULT_UPDATE_TAG" );
		containedBy.put( new Integer( LSAPI_DEFAULT_UPDATE_TAG ), new Integer( LSAPI_CERTIFICATE_TAG ) );

		tag = new LSTagStruct( 0x89, 0x41, 0x15, 0x49, 0x00, 0x00, 0x00, 0x00,
			LS_TCPIP_PROTOCOL, 785521948L, 193L );
		tagsById.put( new Integer( LSAPI_DEF_UNITS_TO_CONSUME_TAG ), tag );
		idsByTag.put( tag, new Integer( LSAPI_DEF_UNITS_TO_CONSUME_TAG ) );
		dataType.put( new Integer( LSAPI_DEF_UNITS_TO_CONSUME_TAG ), new Integer( NLS_DATATYPE_LONG ) );
		descript.put( new Integer( LSAPI_DEF_UNITS_TO_CONSUME_TAG ), "LSAPI_DEF_UNITS_TO_CONSUME_TAG" );
		containedBy.put( new Integer( LSAPI_DEF_UNITS_TO_CONSUME_TAG ), new Integer( LSAPI_CERTIFICATE_TAG ) );

		// From here on the structures use a different fourth byte, and their container is
		// NLS_SYSTEM_AREA instead of the certificate.
		tag = new LSTagStruct( 0x89, 0x41, 0x15, 0x4b, 0x00, 0x00, 0x00, 0x00,
			LS_TCPIP_PROTOCOL, 785521983L, 491L );
		tagsById.put( new Integer( NLS_USER_INFO ), tag );
		idsByTag.put( tag, new Integer( NLS_USER_INFO ) );
		dataType.put( new Integer( NLS_USER_INFO ), new Integer( NLS_DATATYPE_STRING ) );
		descript.put( new Integer( NLS_USER_INFO ), "NLS_USER_INFO" );
		// NLS_SYSTEM_AREA is referenced before its own entry is added; this works because
		// containedBy stores only the id and looks nothing up.
		containedBy.put( new Integer( NLS_USER_INFO ), new Integer( NLS_SYSTEM_AREA ) );

		tag = new LSTagStruct( 0x89, 0x41, 0x15, 0x4b, 0x00, 0x00, 0x00, 0x00,
			LS_TCPIP_PROTOCOL, 785521987L, 852L );
		tagsById.put( new Integer( NLS_OWNER ), tag );
		idsByTag.put( tag, new Integer( NLS_OWNER ) );
		dataType.put( new Integer( NLS_OWNER ), new Integer( NLS_DATATYPE_STRING ) );
		descript.put( new Integer( NLS_OWNER ), "NLS_OWNER" );
		containedBy.put( new Integer( NLS_OWNER ), new Integer( NLS_SYSTEM_AREA ) );

		tag = new LSTagStruct( 0x89, 0x41, 0x15, 0x4b, 0x00, 0x00, 0x00, 0x00,
			LS_TCPIP_PROTOCOL, 785521993L, 467L );
		tagsById.put( new Integer( NLS_ASSIGNMENT ), tag );
		idsByTag.put( tag, new Integer( NLS_ASSIGNMENT ) );
		dataType.put( new Integer( NLS_ASSIGNMENT ), new Integer( NLS_DATATYPE_STRING ) );
		descript.put( new Integer( NLS_ASSIGNMENT ), "NLS_ASSIGNMENT" );
		containedBy.put( new Integer( NLS_ASSIGNMENT ), new Integer( NLS_SYSTEM_AREA ) );

		tag = new LSTagStruct( 0x89, 0x41, 0x15, 0x4b, 0x00, 0x00, 0x00, 0x00,
			LS_TCPIP_PROTOCOL, 785522032L, 310L );
		tagsById.put( new Integer( NLS_FS_ASSIGNMENT ), tag );
		idsByTag.put( tag, new Integer( NLS_FS_ASSIGNMENT ) );
		dataType.put( new Integer( NLS_FS_ASSIGNMENT ), new Integer( NLS_DATATYPE_STRING ) );
		descript.put( new Integer( NLS_FS_ASSIGNMENT ), "NLS_FS_ASSIGNMENT" );
		containedBy.put( new Integer( NLS_FS_ASSIGNMENT ), new Integer( NLS_SYSTEM_AREA ) );

		tag = new LSTagStruct( 0x89, 0x41, 0x15, 0x4b, 0x00, 0x00, 0x00, 0x00,
			LS_TCPIP_PROTOCOL, 785522035L, 420L );
		tagsById.put( new Integer( NLS_EVAL_START_DATE ), tag );
		idsByTag.put( tag, new Integer( NLS_EVAL_START_DATE ) );
		dataType.put( new Integer( NLS_EVAL_START_DATE ), new Integer( NLS_DATATYPE_LONGDATE ) );
		descript.put( new Integer( NLS_EVAL_START_DATE ), "NLS_EVAL_START_DATE" );
		containedBy.put( new Integer( NLS_EVAL_START_DATE ), new Integer( NLS_SYSTEM_AREA ) );

		// Shares its second-last value with NLS_ASSIGNMENT; the two differ only in the last value,
		// 567 against 467.
		tag = new LSTagStruct( 0x89, 0x41, 0x15, 0x4b, 0x00, 0x00, 0x00, 0x00,
			LS_TCPIP_PROTOCOL, 785521993L, 567L );
		tagsById.put( new Integer( NLS_ACTIVATION_KEY ), tag );
		idsByTag.put( tag, new Integer( NLS_ACTIVATION_KEY ) );
		dataType.put( new Integer( NLS_ACTIVATION_KEY ), new Integer( NLS_DATATYPE_STRING ) );
		descript.put( new Integer( NLS_ACTIVATION_KEY ), "NLS_ACTIVATION_KEY" );
		containedBy.put( new Integer( NLS_ACTIVATION_KEY ), new Integer( NLS_SYSTEM_AREA ) );

		tag = new LSTagStruct( 0x89, 0x41, 0x15, 0x4b, 0x00, 0x00, 0x00, 0x00,
			LS_TCPIP_PROTOCOL, 785522031L, 320L );
		tagsById.put( new Integer( NLS_SYSTEM_AREA ), tag );
		idsByTag.put( tag, new Integer( NLS_SYSTEM_AREA ) );
		dataType.put( new Integer( NLS_SYSTEM_AREA ), new Integer( NLS_DATATYPE_CONTAINER ) );
		descript.put( new Integer( NLS_SYSTEM_AREA ), "NLS_SYSTEM_AREA" );
		// Walking up from NLS_USER_INFO: NLS_SYSTEM_AREA, then LSAPI_SYSTEM_AREA_TAG, then
		// LSAPI_CERTIFICATE_TAG, then NO_CONTAINER.
		containedBy.put( new Integer( NLS_SYSTEM_AREA ), new Integer( LSAPI_SYSTEM_AREA_TAG ) );

		// Tags without a tag structure: only data type, description and container are known
		dataType.put( new Integer( NLS_LIC_CONSUMABLE ), new Integer( NLS_DATATYPE_LONGBOOLEAN ) );
		// Tags from here on have no LSTagStruct: getDataType, getTagDescription and
		// getContainerType know them, but getTag returns null and getTagID never returns their
		// ids.
		descript.put( new Integer( NLS_LIC_CONSUMABLE ), "NLS_LIC_CONSUMABLE" );
		containedBy.put( new Integer( NLS_LIC_CONSUMABLE ), new Integer( NLS_SYSTEM_AREA ) );

		dataType.put( new Integer( NLS_LIC_SHAREABLE ), new Integer( NLS_DATATYPE_LONGBOOLEAN ) );
		descript.put( new Integer( NLS_LIC_SHAREABLE ), "NLS_LIC_SHAREABLE" );
		containedBy.put( new Integer( NLS_LIC_SHAREABLE ), new Integer( NLS_SYSTEM_AREA ) );

		// BYTEARRAY tags take the String branch in SearchFilter(int, int, Object), so a compare
		// value for them has to be passed as a String.
		dataType.put( new Integer( NLS_LIC_PP_SECURED ), new Integer( NLS_DATATYPE_BYTEARRAY ) );
		descript.put( new Integer( NLS_LIC_PP_SECURED ), "NLS_LIC_PP_SECURED" );
		containedBy.put( new Integer( NLS_LIC_PP_SECURED ), new Integer( NLS_SYSTEM_AREA ) );

		dataType.put( new Integer( NLS_LIC_HW_SECURED ), new Integer( NLS_DATATYPE_BYTEARRAY ) );
		descript.put( new Integer( NLS_LIC_HW_SECURED ), "NLS_LIC_HW_SECURED" );
		containedBy.put( new Integer( NLS_LIC_HW_SECURED ), new Integer( NLS_SYSTEM_AREA ) );

		dataType.put( new Integer( NLS_LIC_MAX_UNITS_TO_CONSUME ), new Integer( NLS_DATATYPE_LONG ) );
		descript.put( new Integer( NLS_LIC_MAX_UNITS_TO_CONSUME ),
						"NLS_LIC_MAX_UNITS_TO_CONSUME" );
		containedBy.put( new Integer( NLS_LIC_MAX_UNITS_TO_CONSUME ),
						new Integer( NLS_SYSTEM_AREA ) );

		dataType.put( new Integer( NLS_LIC_MIN_UNITS_TO_CONSUME ), new Integer( NLS_DATATYPE_LONG ) );
		descript.put( new Integer( NLS_LIC_MIN_UNITS_TO_CONSUME ),
						"NLS_LIC_MIN_UNITS_TO_CONSUME" );
		containedBy.put( new Integer( NLS_LIC_MIN_UNITS_TO_CONSUME ),
						new Integer( NLS_SYSTEM_AREA ) );

		dataType.put( new Integer( NLS_LIC_NODAL_REUSE ), new Integer( NLS_DATATYPE_LONGBOOLEAN ) );
		descript.put( new Integer( NLS_LIC_NODAL_REUSE ), "NLS_LIC_NODAL_REUSE" );
		containedBy.put( new Integer( NLS_LIC_NODAL_REUSE ), new Integer( NLS_SYSTEM_AREA ) );

		dataType.put( new Integer( NLS_LIC_USER_REUSE ), new Integer( NLS_DATATYPE_LONGBOOLEAN ) );
		descript.put( new Integer( NLS_LIC_USER_REUSE ), "NLS_LIC_USER_REUSE" );
		containedBy.put( new Integer( NLS_LIC_USER_REUSE ), new Integer( NLS_SYSTEM_AREA ) );

		dataType.put( new Integer( NLS_FS_ASSIGN_REQ ), new Integer( NLS_DATATYPE_LONGBOOLEAN ) );
		descript.put( new Integer( NLS_FS_ASSIGN_REQ ), "NLS_FS_ASSIGN_REQ" );
		containedBy.put( new Integer( NLS_FS_ASSIGN_REQ ), new Integer( NLS_SYSTEM_AREA ) );

		dataType.put( new Integer( NLS_ERR_INSUF_UNITS ), new Integer( NLS_DATATYPE_LONG ) );
		descript.put( new Integer( NLS_ERR_INSUF_UNITS ), "NLS_ERR_INSUF_UNITS" );
		containedBy.put( new Integer( NLS_ERR_INSUF_UNITS ), new Integer( NLS_SYSTEM_AREA ) );

		dataType.put( new Integer( NLS_ERR_LIC_TERM ), new Integer( NLS_DATATYPE_LONG ) );
		descript.put( new Integer( NLS_ERR_LIC_TERM ), "NLS_ERR_LIC_TERM" );
		containedBy.put( new Integer( NLS_ERR_LIC_TERM ), new Integer( NLS_SYSTEM_AREA ) );

		dataType.put( new Integer( NLS_ERR_LIC_UNAVAIL ), new Integer( NLS_DATATYPE_LONG ) );
		descript.put( new Integer( NLS_ERR_LIC_UNAVAIL ), "NLS_ERR_LIC_UNAVAIL" );
		containedBy.put( new Integer( NLS_ERR_LIC_UNAVAIL ), new Integer( NLS_SYSTEM_AREA ) );

		dataType.put( new Integer( NLS_ERR_RES_UNAVAIL ), new Integer( NLS_DATATYPE_LONG ) );
		descript.put( new Integer( NLS_ERR_RES_UNAVAIL ), "NLS_ERR_RES_UNAVAIL" );
		containedBy.put( new Integer( NLS_ERR_RES_UNAVAIL ), new Integer( NLS_SYSTEM_AREA ) );

		dataType.put( new Integer( NLS_ERR_LIC_EXPIRED ), new Integer( NLS_DATATYPE_LONG ) );
		descript.put( new Integer( NLS_ERR_LIC_EXPIRED ), "NLS_ERR_LIC_EXPIRED" );
		containedBy.put( new Integer( NLS_ERR_LIC_EXPIRED ), new Integer( NLS_SYSTEM_AREA ) );

		dataType.put( new Integer( NLS_LIC_MAX_UNITS_INSTALLED ), new Integer( NLS_DATATYPE_LONG ) );
		descript.put( new Integer( NLS_LIC_MAX_UNITS_INSTALLED ),
						"NLS_LIC_MAX_UNITS_INSTALLED" );
		containedBy.put( new Integer( NLS_LIC_MAX_UNITS_INSTALLED ),
						new Integer( NLS_SYSTEM_AREA ) );

		dataType.put( new Integer( NLS_LIC_CHECK_SUM ), new Integer( NLS_DATATYPE_LONG ) );
		descript.put( new Integer( NLS_LIC_CHECK_SUM ), "NLS_LIC_CHECK_SUM" );
		containedBy.put( new Integer( NLS_LIC_CHECK_SUM ), new Integer( NLS_SYSTEM_AREA ) );

		dataType.put( new Integer( NLS_STOP_POLICY ), new Integer( NLS_DATATYPE_LONG ) );
		descript.put( new Integer( NLS_STOP_POLICY ), "NLS_STOP_POLICY" );
		containedBy.put( new Integer( NLS_STOP_POLICY ), new Integer( NLS_SYSTEM_AREA ) );

		dataType.put( new Integer( NLS_POLICY_MODEL ), new Integer( NLS_DATATYPE_LONG ) );
		descript.put( new Integer( NLS_POLICY_MODEL ), "NLS_POLICY_MODEL" );
		containedBy.put( new Integer( NLS_POLICY_MODEL ), new Integer( NLS_SYSTEM_AREA ) );

		dataType.put( new Integer( NLS_DUP_INST_ALLOWED ), new Integer( NLS_DATATYPE_LONGBOOLEAN ) );
		descript.put( new Integer( NLS_DUP_INST_ALLOWED ), "NLS_DUP_INST_ALLOWED" );
		containedBy.put( new Integer( NLS_DUP_INST_ALLOWED ), new Integer( NLS_SYSTEM_AREA ) );

		// Stored as a plain LONG like most entries in this part; the type decides which
		// SearchFilter field holds a compare value.
		dataType.put( new Integer( NLS_TIME_BOMB ), new Integer( NLS_DATATYPE_LONG ) );
		descript.put( new Integer( NLS_TIME_BOMB ), "NLS_TIME_BOMB" );
		containedBy.put( new Integer( NLS_TIME_BOMB ), new Integer( NLS_SYSTEM_AREA ) );

		dataType.put( new Integer( NLS_OEM_ID ), new Integer( NLS_DATATYPE_LONG ) );
		descript.put( new Integer( NLS_OEM_ID ), "NLS_OEM_ID" );
		containedBy.put( new Integer( NLS_OEM_ID ), new Integer( NLS_SYSTEM_AREA ) );

		dataType.put( new Integer( NLS_LINKED_PRODUCT_NAME ), new Integer( NLS_DATATYPE_STRING ) );
		descript.put( new Integer( NLS_LINKED_PRODUCT_NAME ), "NLS_LINKED_PRODUCT_NAME" );
		containedBy.put( new Integer( NLS_LINKED_PRODUCT_NAME ), new Integer( NLS_SYSTEM_AREA ) );

		dataType.put( new Integer( NLS_DISALLOW_REINSTALL ), new Integer( NLS_DATATYPE_LONG ) );
		descript.put( new Integer( NLS_DISALLOW_REINSTALL ), "NLS_DISALLOW_REINSTALL" );
		containedBy.put( new Integer( NLS_DISALLOW_REINSTALL ), new Integer( NLS_SYSTEM_AREA ) );

		dataType.put( new Integer( NLS_SECRETS_REQUIRED ), new Integer( NLS_DATATYPE_LONG ) );
		descript.put( new Integer( NLS_SECRETS_REQUIRED ), "NLS_SECRETS_REQUIRED" );
		containedBy.put( new Integer( NLS_SECRETS_REQUIRED ), new Integer( NLS_SYSTEM_AREA ) );

		dataType.put( new Integer( NLS_VENDOR_SPECIFIC_INFO ), new Integer( NLS_DATATYPE_BYTEARRAY ) );
		descript.put( new Integer( NLS_VENDOR_SPECIFIC_INFO ), "NLS_VENDOR_SPECIFIC_INFO" );
		containedBy.put( new Integer( NLS_VENDOR_SPECIFIC_INFO ),
						new Integer( NLS_SYSTEM_AREA ) );

		dataType.put( new Integer( NLS_RETAIN_USAGE_INFO_AFTER_DELETE ),
						new Integer( NLS_DATATYPE_LONGBOOLEAN ) );
		descript.put( new Integer( NLS_RETAIN_USAGE_INFO_AFTER_DELETE ),
						"NLS_RETAIN_USAGE_INFO_AFTER_DELETE" );
		containedBy.put( new Integer( NLS_RETAIN_USAGE_INFO_AFTER_DELETE ),
						new Integer( NLS_SYSTEM_AREA ) );

		dataType.put( new Integer( NLS_DUPLICATE_CHECK_PERIOD ), new Integer( NLS_DATATYPE_LONG ) );
		descript.put( new Integer( NLS_DUPLICATE_CHECK_PERIOD ),
						"NLS_DUPLICATE_CHECK_PERIOD" );
		containedBy.put( new Integer( NLS_DUPLICATE_CHECK_PERIOD ),
						new Integer( NLS_SYSTEM_AREA ) );

		dataType.put( new Integer( NLS_STATIC_LICENSING ), new Integer( NLS_DATATYPE_LONGBOOLEAN ) );
		descript.put( new Integer( NLS_STATIC_LICENSING ), "NLS_STATIC_LICENSING" );
		containedBy.put( new Integer( NLS_STATIC_LICENSING ),
						new Integer( NLS_SYSTEM_AREA ) );

		// Last registration; a new tag needs entries in dataType, descript and containedBy (plus
		// both structure tables if it has a structure), and tagIsUnicode has to be edited
		// separately.
		dataType.put( new Integer( NLS_UNITS_SYNCHRONIZATION_LEVEL ), new Integer( NLS_DATATYPE_LONG ) );
		descript.put( new Integer( NLS_UNITS_SYNCHRONIZATION_LEVEL ),
						"NLS_UNITS_SYNCHRONIZATION_LEVEL" );
		containedBy.put( new Integer( NLS_UNITS_SYNCHRONIZATION_LEVEL ),
						new Integer( NLS_SYSTEM_AREA ) );
	}


	/**
	 * This constuctor is protected as there is no need for an object to be created
	 * with this class. All functionality of this class is static.
	 */
	protected NLSTags()
	{
	}

	/**
	 * This method will return the TAG's ID, or 0 if the tag is unknown
	 */
	protected static int getTagID( LSTagStruct tag )
	{
		// 0 is the result for any unregistered structure; Hashtable.containsKey throws
		// NullPointerException when given a null tag.
		int ret = 0;

		if ( idsByTag.containsKey( tag ) )
		{
			// The cast holds because the static block puts only Integer values into idsByTag.
			ret = ( ( Integer ) ( idsByTag.get( tag ) ) ).intValue();
		}

		return ret;
	}

	protected static int getTagNum( LSTagStruct tag )
	{
		// Same result as getTagID, including the 0 returned for an unknown structure.
		return getTagID( tag );
	}

	/**
	 * Get the LSTag Structure associated with the specified TAG id, or null if there is none
	 */
	protected static LSTagStruct getTag( int tagId )
	{
		// A new Integer works as a key because Integer compares by value, so it matches the
		// instance stored at load time.
		Integer I = new Integer( tagId );

		if ( tagsById.containsKey( I ) )
		{
			// Returns the instance held in the table, the same one idsByTag uses as a key, not a
			// copy.
			return ( LSTagStruct ) ( tagsById.get( I ) );
		}

		return null;
	}

	/**
	 * Get the data type for the specified Tag
	 * @return Returns -1 if the tag is unknown
	 */
	protected static int getDataType( int tagID )
	{
		Integer I = new Integer( tagID );

		if ( dataType.containsKey( I ) )
		{
			// For example, LSAPI_INSTALLED_UNITS_TAG gives NLS_DATATYPE_LONG, which SearchFilter
			// turns into its dataType 2 with a Long compare value.
			return ( ( Integer ) ( dataType.get( I ) ) ).intValue();
		}

		// No case in SearchFilter's switch matches this value, so a filter built for an unknown
		// tag keeps dataType 0 and stores no compare value.
		return NLS_DATATYPE_UNKNOWN;
	}

	/**
	 * This method will use the message file to return a user friendly String
	 * description of the requested TAG.
	 *
	 * @return a String representation, or null if the tag is unknown
	 */
	protected static String getTagDescription( int tagID )
	{
		String ret = null;

		Integer I = new Integer( tagID );

		// Returns null for an unregistered id without calling the message file.
		if ( descript.containsKey( I ) )
		{
			String descin = ( String ) ( descript.get( I ) );
			// For LSAPI_PUBLISHER_TAG the key passed is "LSAPI_PUBLISHER_TAG"; the text returned
			// depends entirely on the message file's contents.
			ret = messageFile.getMessage( descin );
		}

		return ret;
	}

	/**
	 * Same lookup as the single-argument form, but tokens are passed on to the message file
	 * together with the key.
	 */
	protected static String getTagDescription( int tagID, Object[]tokens )
	{
		String ret = null;

		Integer I = new Integer( tagID );

		if ( descript.containsKey( I ) )
		{
			String descin = ( String ) ( descript.get( I ) );
			ret = messageFile.getMessage( descin, tokens );
		}

		return ret;
	}

	/**
	 * Method will return the id of the TAG that this TAG belongs to, or -1 if the tag is unknown.
	 */
	protected static int getContainerType( int tagID )
	{
		// Starts from NLS_CONTAINERTYPE_UNKNOWN, which callers have to tell apart from
		// NO_CONTAINER: the first means the id is not registered, the second means the certificate
		// root.
		int ret = NLS_CONTAINERTYPE_UNKNOWN;

		Integer I = new Integer( tagID );

		if ( containedBy.containsKey( I ) )
		{
			// For NLS_OWNER this returns NLS_SYSTEM_AREA; calling again with that result returns
			// LSAPI_SYSTEM_AREA_TAG.
			ret = ( ( Integer ) ( containedBy.get( I ) ) ).intValue();
		}

		return ret;
	}

	/**
	 * Return the contained NLS Tags 'data type' table
	 */
	protected static Hashtable getDataTypes()
	{
		// Returns the live static table, not a copy, so a put or remove by a caller changes
		// getDataType for all later callers.
		return dataType;
	}

	/**
	 * Return the contained NLS Tags 'container type' table
	 */
	protected static Hashtable getContainers()
	{
		// The live containedBy table; changes made through it affect getContainerType everywhere.
		return containedBy;
	}

	/**
	 * Method is used to determine if a TAG contains unicode data.
	 */
	protected static boolean tagIsUnicode( int tagID )
	{
		// A fixed list of five ids, separate from the dataType table; other STRING tags such as
		// NLS_OWNER and NLS_USER_INFO, and unregistered ids, give false.
		if ( ( tagID == LSAPI_PUBLISHER_TAG ) ||
			 ( tagID == LSAPI_PRODUCT_TAG ) ||
			 ( tagID == LSAPI_VERSION_TAG ) ||
			 ( tagID == LSAPI_LICENSE_ID_TAG ) ||
			 ( tagID == NLS_FS_ASSIGNMENT ) )
		{
			return true;
		}

		// Reached for every id not in the list above, including unknown ones, so no error is
		// raised.
		return false;
	}
}
