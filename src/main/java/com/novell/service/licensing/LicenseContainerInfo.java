/*
 * Holds the status of a license container: update time, hourly data size, current granted and
 * installed counts, notification and consumption flags, installed time and data version. Package
 * code fills it through protected setters, and callers read it through the getters or the public
 * fields; nothing checks that values agree, such as granted against installed.
 */
package com.novell.service.licensing;

public class LicenseContainerInfo
{
	public int updateTime;
	public int hourlySize;
	public int currentGranted;
	public int currentInstalled;
	public boolean notificationsEnabled;
	public boolean consumptionEnabled;
	public int installedTime;
	public int dataVersion;

	/**
	 * Leaves every int at 0 and both flags false until the setters run.
	 */
	public LicenseContainerInfo()
	{
	}

	protected void setUpdateTime( int uTime )
	{
		updateTime = uTime;
	}
	public int getUpdateTime()
	{
		return updateTime;
	}

	protected void setHourlySize( int size )
	{
		hourlySize = size;
	}
	public int getHourlySize()
	{
		return hourlySize;
	}

	protected void setCurrentGranted( int currGrant )
	{
		currentGranted = currGrant;
	}
	public int getCurrentGranted()
	{
		return currentGranted;
	}

	protected void setCurrentInstalled( int currInstalled )
	{
		currentInstalled = currInstalled;
	}
	public int getCurrentInstalled()
	{
		return currentInstalled;
	}

	protected void setNotificationsEnabled( boolean notEnabled )
	{
		notificationsEnabled = notEnabled;
	}
	public boolean getNotificationsEnabled()
	{
		return notificationsEnabled;
	}

	protected void setConsumptionEnabled( boolean consEnabled )
	{
		consumptionEnabled = consEnabled;
	}
	public boolean getConsumptionEnabled()
	{
		return consumptionEnabled;
	}

	protected void setInstalledTime( int time )
	{
		installedTime = time;
	}
	public int getInstalledTime()
	{
		return installedTime;
	}

	protected void setDataVersion( int dVersion )
	{
		dataVersion = dVersion;
	}
	public int getDataVersion()
	{
		return dataVersion;
	}

}
