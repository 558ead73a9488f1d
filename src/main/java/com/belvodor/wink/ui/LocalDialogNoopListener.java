/*
 * Dialog button listener with an empty click handler, for a dialog choice that should start no
 * work in the local fragment.
 */
package com.belvodor.wink.ui;

import android.content.DialogInterface;

final class LocalDialogNoopListener implements DialogInterface.OnClickListener {
	final WinkLocalFragment fragment;

	LocalDialogNoopListener(WinkLocalFragment fragment) {
		super();
		
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
