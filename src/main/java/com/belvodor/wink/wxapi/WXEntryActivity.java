/*
 * Activity that WeChat opens to deliver requests and responses. onCreate and onNewIntent pass the
 * current intent to the SDK, which calls back onReq or onResp on this activity. A request either
 * opens the main screen or starts the player on an rtsp address built from the wink id, and a
 * response shows a toast for its result code. Both request cases and every response finish the
 * activity, while a request of another type leaves it open.
 */
package com.belvodor.wink.wxapi;

import common.Logger;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.belvodor.wink.ui.MainActivity;
import com.belvodor.wink.ui.WinkPlayerActivity;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI sdkApi;

	@Override
	public final void onReq(BaseReq request) {
		Logger.log("BaseReq:" + request);
		// Type 3 opens the main screen, type 4 plays the wink whose id is in the shared app object
		switch(request.getType()) {
		case 3:
			Intent intent = new Intent(this, MainActivity.class);
			// Extras from the intent that launched this activity are passed on to the main screen.
			intent.putExtras(getIntent());
			startActivity(intent);
			this.finish();
			break;
		case 4:
			// Assumes a type 4 request is a ShowMessageFromWX.Req whose message holds a
			// WXAppExtendObject; any other shape throws ClassCastException.
			String extInfo = ((WXAppExtendObject)((ShowMessageFromWX.Req)request).message.mediaObject).extInfo;
			Logger.log("wink id:" + extInfo);
			Intent playIntent = new Intent(this, WinkPlayerActivity.class);
			// The id is appended to a fixed rtsp prefix without escaping, and the result becomes
			// the player's data uri.
			playIntent.setData(Uri.parse("rtsp://player.example/" + extInfo));
			startActivity(playIntent);
			this.finish();
			break;
		}
	}

	@Override
	public final void onResp(BaseResp response) {
		String errMsg;
		// Any code other than -4, -2 or 0 maps to errcode_unknown, and the toast shows these key
		// strings as they are.
		switch(response.errCode) {
		case -4: 
			errMsg = "errcode_deny";
			break;
		case -2: 
			errMsg = "cancel";
			break;
		case 0: 
			errMsg = "success";
			break;
		default: 
			errMsg = "errcode_unknown";
			break;
		}
		Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
		this.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Logger.log("WXEntryActivity onCreate:" + getIntent());
		this.sdkApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		this.sdkApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		Logger.log("onNewIntent:" + intent);
		// setIntent makes later getIntent calls, such as the one in onReq's type 3 case, return
		// this new intent.
		setIntent(intent);
		this.sdkApi.handleIntent(intent, this);
	}
	
}
