/*
 * Holds one license assignment: location, product, license ID, assignment string and integer type.
 * The protected constructor fills all five through the setters, so only package code or subclasses
 * build a filled instance; the public constructor leaves every field at its default.
 */
package com.novell.service.licensing;

public class AssignmentInfo
{
	public String location;
	public ProductInfo productInfo;
	public String licenseID;
	public String assignment;
	public int    assignmentType;

	public AssignmentInfo()
	{
	}

	protected AssignmentInfo( String lName, ProductInfo pInfo, String lID, String a, int aType )
	{
		setLocation( lName );
		setProductInfo( pInfo );
		setLicenseID( lID );
		setAssignment( a );
		setAssignmentType( aType );
	}

	protected void setLocation( String lName )
	{
		// new String copies the value, so a null lName throws NullPointerException here and in the
		// five-argument constructor.
		location = new String( lName );
	}
	public String getLocation()
	{
		return location;
	}

	protected void setProductInfo( ProductInfo pInfo )
	{
		productInfo = pInfo;
	}
	public ProductInfo getProductInfo()
	{
		return productInfo;
	}

	protected void setLicenseID( String lID )
	{
		licenseID = lID;
	}
	public String getLicenseID()
	{
		return licenseID;
	}

	protected void setAssignment( String a )
	{
		assignment = a;
	}
	public String getAssignment()
	{
		return assignment;
	}

	protected void setAssignmentType( int aType )
	{
		assignmentType = aType;
	}
	public int getAssignmentType()
	{
		return assignmentType;
	}
}
