/*
 * Read-only snapshot of a last update time and the units granted and installed. The constructor is
 * protected, so only package code or subclasses create one.
 */
package com.novell.service.licensing;

public class CurrentUsageInfo
{
	protected long lastUpdateTime;
	protected long currentGranted;
	protected long currentInstalled;

	protected CurrentUsageInfo( long lastUpdateTime, long currentGranted, long currentInstalled )
	{
		this.lastUpdateTime = lastUpdateTime;
		this.currentGranted = currentGranted;
		this.currentInstalled = currentInstalled;
	}

	public long getLastUpdateTime()
	{
		return lastUpdateTime;
	}

	public long getCurrentGranted()
	{
		return currentGranted;
	}

	public long getCurrentInstalled()
	{
		return currentInstalled;
	}
}
