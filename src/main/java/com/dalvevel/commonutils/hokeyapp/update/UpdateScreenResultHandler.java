package com.dalvevel.commonutils.hokeyapp.update;

/**
 * The activity must implement this. The CustomUpdateManagerListener constructor rejects any
 * activity that doesn't.
 */
public interface UpdateScreenResultHandler
{
	/**
	 * This method is just to force the user to overwrite the method onActivityResult and handle a
	 * result from the UpdateScreen.
	 * If you overwrite the method, don't forget to call the super.
	 */
	void didYouForwardedTheOnActivityOnResultToTheListener();
}
