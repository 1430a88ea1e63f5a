package com.dalvevel.commonutils;

import android.content.DialogInterface;

/**
 * Reports a cancelled dialog (back key or touch outside) as false to the callback.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {

	private final ResultCallback<Boolean> callback;

	public CancelListener(ResultCallback<Boolean> callback) {
		this.callback = callback;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (callback != null) {
			callback.onComplete(false);
		}
	}
}
