package com.belvodor.wink.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.Log;

import com.belvodor.wink.ui.MainActivity;
import com.belvodor.wink.ui.WinkPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** What WeChat starts the entry with; returns what the entry started in turn. */
    private Intent open(Intent fromWeChat) {
        // setup() takes the activity through create, start and resume, so any handling done in
        // those callbacks has run before the finish check.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        assertTrue(entry.isFinishing());
        // Consumes the recorded intent, so each call sees only what its own open started; it gives
        // null when nothing was started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void requestOfType3OpensTheMainScreenWithTheExtras() {
        Intent started = open(new Intent().putExtra("_wxapi_command_type", 3).putExtra("lang", "zh"));
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("zh", started.getStringExtra("lang"));
        assertEquals(3, started.getIntExtra("_wxapi_command_type", 0));
    }

    @Test
    public void requestOfType4OpensThePlayerForTheWinkInTheMessage() {
        Intent started = open(new Intent().putExtra("_wxapi_command_type", 4)
                .putExtra("_wxapi_msg_extinfo", "0nQ0e3"));
        assertEquals(WinkPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("rtsp://player.example/0nQ0e3", started.getDataString());
    }

    @Test
    public void aResponseShowsItsTextAndCloses() {
        // Codes and texts pair by index; -3 is expected to give the unknown text.
        int[] codes = {0, -2, -4, -3};
        String[] texts = {"success", "cancel", "errcode_deny", "errcode_unknown"};
        for (int i = 0; i < codes.length; i++) {
            assertEquals(null, open(new Intent().putExtra("_wxapi_resp_errcode", codes[i])));
            assertEquals(texts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void appRegisterRegistersOnWeChatsBroadcast() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // The broadcast is delivered on the main looper, which runs only when it is idled here.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> logged = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type == Log.INFO) {
                logged.add(item.msg);
            }
        }
        assertTrue(logged.toString(), logged.contains("register app YOUR_WECHAT_APP_ID"));
        assertTrue(logged.toString(), logged.contains("AppRegister:true"));
    }
}
