package com.novell.service.licensing;

/** Holds an object name and the type of a notification */
public class NotifyInfo
{
	/**
	 * There is no constructor, so an unset object is null and an unset notifyType is 0.
	 */
	public String object;
	public int notifyType;

	public void setObject( String object )
	{
		this.object = object;
	}

	public String getObject()
	{
		return object;
	}

	public void setNotifyType( int notifyType )
	{
		this.notifyType = notifyType;
	}

	public int getNotifyType()
	{
		return notifyType;
	}
}
