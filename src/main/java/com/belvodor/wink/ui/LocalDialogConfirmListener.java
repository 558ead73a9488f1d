/*
 * Dialog button listener that, when pressed, has the local fragment start an upgrade with the
 * pending action this listener was built with.
 */
package com.belvodor.wink.ui;

import android.content.DialogInterface;

import common.PendingAction;

final class LocalDialogConfirmListener implements DialogInterface.OnClickListener {
	final WinkLocalFragment fragment;
	private final PendingAction callback;

	LocalDialogConfirmListener(WinkLocalFragment fragment, PendingAction action) {
		super();
		
		this.fragment = fragment;
		this.callback = action;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.fragment.startUpgrade(this.callback);
	}
}
