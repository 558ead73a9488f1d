/*
 * Picasso callback that sends the remote item image to the WX API as an app-extend message once it
 * has loaded. The bitmap becomes PNG thumbnail data, the title is formatted with the item name and
 * extInfo carries the item id. The activity then closes.
 */
package com.belvodor.wink.share;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.belvodor.wink.R;
import com.belvodor.wink.model.AndroidWinkItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

final class WeChatShareTarget implements Target {
	final SendActivity activity;
	private final AndroidWinkItem item;
	
	WeChatShareTarget(SendActivity activity, AndroidWinkItem item) {
		this.activity = activity;
		this.item = item;
	}
	
	@Override
    public final void onBitmapFailed(Drawable errorDrawable) {
	}

	@Override
    public final void onBitmapLoaded(Bitmap b, Picasso.LoadedFrom from) {
		String summary = activity.getString(R.string.wink_thumburl_summary);
		WXAppExtendObject ext = new WXAppExtendObject();
		ext.fileData = null;
		// extInfo reads activity.item while the title uses the item passed in; the listener passes
		// that same object for both.
		ext.extInfo = activity.item.id;
		WXMediaMessage msg = new WXMediaMessage();
		msg.thumbData = SendActivity.bitmapToPng(b);
		msg.title = String.format(activity.getString(R.string.wink_thumburl_title), item.getName());
		msg.description = summary;
		msg.mediaObject = ext;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = SendActivity.appendTimestamp("appdata");
		req.message = msg;
		req.scene = 0;
		activity.wxApi.sendReq(req);
		activity.finish();
    }

	@Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }
	
}
