package com.belvodor.wink.weichat;

import common.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.e;
import com.tencent.mm.sdk.openapi.n;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		final e api = n.a(context, null);
		Logger.log("AppRegister:" + api.a("YOUR_WECHAT_APP_ID"));
	}

}
