package com.dalvevel.commonutils;

import android.content.DialogInterface;

/**
 * Reports a click on the dialog's positive button as true to the callback.
 */
public final class ConfirmListener implements DialogInterface.OnClickListener {

	private final ResultCallback<Boolean> callback;

	public ConfirmListener(ResultCallback<Boolean> callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (callback != null) {
			callback.onComplete(true);
		}
	}
}
