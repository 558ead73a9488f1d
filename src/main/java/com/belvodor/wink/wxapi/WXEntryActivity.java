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
import com.tencent.mm.sdk.openapi.a_2;
import com.tencent.mm.sdk.openapi.b;
import com.tencent.mm.sdk.openapi.e;
import com.tencent.mm.sdk.openapi.f;
import com.tencent.mm.sdk.openapi.m;
import com.tencent.mm.sdk.openapi.n;

public class WXEntryActivity extends Activity implements f {
	
	private com.tencent.mm.sdk.openapi.e sdkApi;

	@Override
	public final void a(a_2 request) {
		Logger.log("BaseReq:" + request);
		// Type 3 opens the main screen, type 4 plays the wink whose id is in the shared app object
		switch(request.a()) {
		case 3:
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtras(getIntent());
			startActivity(intent);
			this.finish();
			break;
		case 4:
			// Assumes a type 4 request is an m whose message holds a WXAppExtendObject; any other
			// shape throws ClassCastException.
			String extInfo = ((WXAppExtendObject)((m)request).b.mediaObject).extInfo;
			Logger.log("wink id:" + extInfo);
			Intent playIntent = new Intent(this, WinkPlayerActivity.class);
			// extInfo is appended to the player uri as is, without encoding.
			playIntent.setData(Uri.parse("rtsp://player.example/" + extInfo));
			startActivity(playIntent);
			this.finish();
			break;
		}
	}

	@Override
	public final void a(b response) {
		String errMsg;
		// Each result code becomes a fixed toast text, and the activity always closes after a
		// response.
		switch(response.a) {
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
		this.sdkApi = n.a(this, "YOUR_WECHAT_APP_ID");
		this.sdkApi.a(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		Logger.log("onNewIntent:" + intent);
		// setIntent lets the MainActivity case copy this intent's extras instead of the old ones.
		setIntent(intent);
		this.sdkApi.a(intent, this);
	}
	
}
