package com.belvodor.wink.share;

import common.Logger;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belvodor.wink.R;
import com.belvodor.wink.model.ChunkFiles;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.tauth.Tencent;

import common.AppUtils;

final class ShareItemClickListener implements AdapterView.OnItemClickListener {
	final SendActivity activity;
	
	ShareItemClickListener(SendActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Shares a link card through the Tencent SDK. The image URL is the item's own path when it is
	 * remote; otherwise it is a thumbnail URL built from the item id. The target URL is also built
	 * from the id. No listener is passed, so the outcome is not observed.
	 */
	private void shareToQQ(final ShareItem item)
	{
		Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
		Bundle params = new Bundle();
		String title = String.format(activity.getString(R.string.wink_thumburl_title), activity.item.getName());
		String summary = activity.getString(R.string.wink_thumburl_summary);
		params.putString("title", title);
		if (activity.item.path.startsWith("http://")) {
			params.putString("imageUrl", activity.item.path);
		} else {
			params.putString(
			        "imageUrl", "http://share.example/thumb/" + activity.item.id);
		}
		params.putString("targetUrl", "http://share.example/" + activity.item.id);
		params.putString("summary", summary);
		params.putString("appName", "ShareApp");
		tencent.shareToQQ(activity, params, null);
		activity.finish();
	}
	
	/**
	 * Sends a text/plain message, made from the download tips filled with the item name and its
	 * link, straight to the tapped component. NEW_TASK is set because it starts from the base
	 * context.
	 */
	private void shareDownloadText(final ShareItem item)
	{
		String url = "http://share.example/i/" + activity.item.id;
		String tips = String.format(activity.getString(R.string.wink_download_tips), activity.item.getName(), url);
		Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", tips);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName(item.packageName, item.className);
		AppUtils.startActivity(activity.getBaseContext(), intent);
		activity.finish();
    }

	@Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Logger.debug("position:" + position);
		Logger.debug("id:" + id);

		ShareGridAdapter adapter = activity.adapter;
		final ShareItem item = (ShareItem) adapter.getItem(position);
		String pkgName = item.packageName;
		
		if (pkgName.equals("com.tencent.mm")) {
			if (activity.item.path.startsWith("http://")) {
				// The assignment keeps the target reachable from the activity while Picasso loads;
				// the activity finishes only from the target's onBitmapLoaded.
				Picasso.with(activity).load(activity.item.path).into(activity.shareTarget = new WeChatShareTarget(activity, activity.item));
			} else {
				String summary = activity.getString(R.string.wink_thumburl_summary);
				WXAppExtendObject ext = new WXAppExtendObject();
				ext.fileData = null;
				ext.extInfo = activity.item.id;
				WXMediaMessage msg = new WXMediaMessage();
				msg.thumbData = ChunkFiles.readChunk(activity.item.path.substring("file://".length()), 100);
				msg.title = String.format(activity.getString(R.string.wink_thumburl_title), activity.item.getName());
				msg.description = summary;
				msg.mediaObject = ext;
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = SendActivity.appendTimestamp("appdata");
				req.message = msg;
				req.scene = 0;
				activity.wxApi.sendReq(req);
				activity.finish();
			}
		} else if (pkgName.equals("com.tencent.mobileqq")) {
			shareToQQ(item);
		} else if (pkgName.equals("com.tencent.qqlite")) {
			shareToQQ(item);
		} else if (pkgName.equals("com.tencent.mobileqqi")) {
			shareToQQ(item);
		} else if (pkgName.equals("com.whatsapp")) {
			// Older or missing installs fall back to the text-only share.
			if (SendActivity.isWhatsAppSupported(activity)) {
				if (activity.item.path.startsWith("http://")) {
					Picasso.with(activity).load(activity.item.path).into(activity.shareTarget = new WhatsAppShareTarget(activity, activity.item, item));
				} else {
					String url = "http://share.example/i/" + activity.item.id;
					String tips = String.format(activity.getString(R.string.wink_send_tips), activity.item.getName());
					final String s = activity.getString(R.string.wink_thumburl_link_summary);
					// The text order is tips, link summary, then link, the same as
					// WhatsAppShareTarget.
					tips += "\n" + s + "\n";
					tips += url;
					Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("image/png");
                    intent.putExtra("android.intent.extra.TEXT", tips);
                    intent.putExtra("android.intent.extra.SUBJECT", tips);
                    // Passing null data makes saveThumbnail read the image bytes from the item's
                    // local chunk file.
                    String imageUri = SendActivity.saveThumbnail(activity, activity.item, s, null);
                    intent.putExtra("android.intent.extra.STREAM", Uri.parse(imageUri));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClassName(item.packageName, item.className);
                    AppUtils.startActivity(activity.getBaseContext(), intent);
                    activity.finish();
				}
			} else {
				shareDownloadText(item);
			}
		} else if (pkgName.equals("com.facebook.orca")) {
			if (activity.item.path.startsWith("http://")) {
				Picasso.with(activity).load(activity.item.path).into(activity.shareTarget = new FacebookShareTarget(activity, activity.item, item));
			} else {
				final String link = "http://share.example/i/" + activity.item.id;
				String msg = String.format(activity.getString(R.string.wink_send_tips), activity.item.getName());
				msg += "\n" + link + "\n";
				final String s = activity.getString(R.string.wink_thumburl_link_summary);
				msg += s;
				Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/png");
                intent.putExtra("android.intent.extra.TEXT", msg);
                intent.putExtra("android.intent.extra.SUBJECT", msg);
                String imageUri = SendActivity.saveThumbnail(activity, activity.item, s, null);
                intent.putExtra("android.intent.extra.STREAM", Uri.parse(imageUri));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName(item.packageName, item.className);
                AppUtils.startActivity(activity.getBaseContext(), intent);
                activity.finish();
			}
		} else {
			shareDownloadText(item);
		}
	}
	
}
