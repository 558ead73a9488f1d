/*
 * Picasso callback that completes a share to the component named in shareItem once the item's
 * remote image has downloaded. onBitmapLoaded builds the message text and re-encodes the bitmap as
 * PNG. SendActivity.saveThumbnail then turns it into a cached card, whose file URI is attached as
 * the stream. Finally it starts the target and closes the activity.
 */
package com.belvodor.wink.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.belvodor.wink.R;
import com.belvodor.wink.model.AndroidWinkItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import common.AppUtils;

final class FacebookShareTarget implements Target {
	final SendActivity activity;
	private final AndroidWinkItem item;
	private final ShareItem shareItem;
	
	FacebookShareTarget(SendActivity activity, AndroidWinkItem item, ShareItem shareItem) {
		this.activity = activity;
		this.item = item;
		this.shareItem = shareItem;
	}
	
	@Override
    public final void onBitmapFailed(Drawable errorDrawable) {
	}

	@Override
    public final void onBitmapLoaded(Bitmap b, Picasso.LoadedFrom from) {
		// The text order here is tips, link, then link summary; WhatsAppShareTarget puts the
		// summary before the link.
		final String link = "http://share.example/i/" + item.id;
		String msg = String.format(activity.getString(R.string.wink_send_tips), item.getName());
		msg += "\n" + link + "\n";
		final String s = activity.getString(R.string.wink_thumburl_link_summary);
		msg += s;
		Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/png");
        intent.putExtra("android.intent.extra.TEXT", msg);
        intent.putExtra("android.intent.extra.SUBJECT", msg);
        String thumburl = SendActivity.saveThumbnail(activity, item, s, SendActivity.bitmapToPng(b));
        intent.putExtra("android.intent.extra.STREAM", Uri.parse(thumburl));
        // NEW_TASK is needed because the intent is started from the base context rather than from
        // an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName(shareItem.packageName, shareItem.className);
        AppUtils.startActivity(activity.getBaseContext(), intent);
        activity.finish();
    }

	@Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }
	
}
