package com.dalvevel.commonutils;

import android.content.DialogInterface;

/**
 * Reports a click on the dialog's negative button as false to the callback.
 */
public final class NegativeClickListener implements DialogInterface.OnClickListener {

	private final ResultCallback<Boolean> callback;

	public NegativeClickListener(ResultCallback<Boolean> callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (callback != null) {
			callback.onComplete(false);
		}
	}
}
