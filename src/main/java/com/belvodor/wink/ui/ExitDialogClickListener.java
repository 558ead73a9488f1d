/*
 * Finishes MainActivity when any dialog button is pressed, because which is ignored.
 */
package com.belvodor.wink.ui;

import android.content.DialogInterface;

final class ExitDialogClickListener
	implements DialogInterface.OnClickListener
{
	final MainActivity activity;

	ExitDialogClickListener(MainActivity mainactivity)
	{
		activity = mainactivity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
