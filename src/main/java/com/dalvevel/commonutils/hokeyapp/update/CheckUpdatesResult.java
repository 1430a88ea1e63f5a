/*
 * Holds the outcome of an update check: whether it still waits on the user, and a message, both
 * set in the constructor.
 */
package com.dalvevel.commonutils.hokeyapp.update;

public class CheckUpdatesResult
{
	boolean waitingForUserAction;
	String message;

	public CheckUpdatesResult(boolean waitingForUserAction, String message)
	{
		this.waitingForUserAction = waitingForUserAction;
		this.message = message;
	}

	public boolean isWaitingForUserAction()
	{
		return waitingForUserAction;
	}

	public String getMessage()
	{
		return message;
	}
}
