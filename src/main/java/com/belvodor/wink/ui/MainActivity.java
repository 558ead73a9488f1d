/*
 * Hosts the four wink tabs (local, brand, category and online) in a tab pager. While the stored
 * first_launch flag reads false, each launch copies six bundled .wik assets into the wink
 * directory. When the stored fake_app flag is true, it sends a W001 analytics event with the map
 * built by collectDeviceInfo, then shows a dialog whose buttons go to ExitDialogClickListener.
 * onPause and onResume forward the activity to the Umeng session calls.
 */
package com.belvodor.wink.ui;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.MenuItem;

import com.belvodor.widget.ViewPagerTabActivity;
import com.belvodor.wink.R;
import com.belvodor.wink.WinkApp;
import com.umeng.analytics.MobclickAgent;

import common.AppUtils;
import common.FileUtils;
import common.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;

public class MainActivity extends ViewPagerTabActivity {
    /**
     * 收集用户设备信息，包括Mac地址和IMEI号，各种配置信息
     */
    private static HashMap collectDeviceInfo(Context context) {
        // Any exception during the lookups sends control to the catch, which discards the partly
        // filled map, so the caller gets either every key or null; onCreate passes that result
        // straight to MobclickAgent.onEvent.
        HashMap mDeviceCrashInfo = null;
        try {
            mDeviceCrashInfo = new HashMap<String, String>();
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            // Both system services and getConnectionInfo() are dereferenced without checks, so a
            // missing service ends in the catch below rather than in a map with a null entry.
            String macAddress = wifi.getConnectionInfo().getMacAddress();

            mDeviceCrashInfo.put("mac", macAddress);
            mDeviceCrashInfo.put("imei", deviceId);
            mDeviceCrashInfo.put("version_code", WinkApp.getVersionCode());
            mDeviceCrashInfo.put("channel_name",
                    WinkApp.getMetaData("UMENG_CHANNEL"));
            mDeviceCrashInfo.put("package", context.getPackageName());
            mDeviceCrashInfo.put("model", android.os.Build.MODEL);

            String fm = android.os.Build.VERSION.RELEASE;
            mDeviceCrashInfo.put("firmware", fm);

            // Builds a code from the lower-cased language and upper-cased country, e.g. language
            // "EN" and country "gb" give "en-GB".
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            if (language != null) {
                language = language.toLowerCase();
            }
            String country = locale.getCountry();
            if (country != null) {
                country = country.toUpperCase();
            }

            String localeCode = language;
            if (country != null) {
                localeCode = localeCode + "-" + country;
            }

            mDeviceCrashInfo.put("locale", localeCode);

        } catch (Exception e) {
            // Error while collecting the device info
            Logger.error(e);
            mDeviceCrashInfo = null;
        }
        return mDeviceCrashInfo;
    }
    
    /**
     * Copies the asset of the same name into the wink directory, replacing any existing file, and
     * returns FileUtils.copy's result. Returns false when the asset can't be opened, the target
     * can't be created, or copying or closing throws; try-with-resources closes both streams on
     * every path.
     */
    private boolean copyAssetToFile(String filename) {
        File outFile = new File(WinkApp.getDirs().getWinkDir(), filename);
        try (InputStream is = getAssets().open(filename);
                OutputStream os = new FileOutputStream(outFile)) {
            return FileUtils.copy(is, os);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only this block writes first_launch, so the copy runs again on each launch until one
        // launch copies all six assets.
        if (!AppUtils.getBoolean(this, "first_launch")){
            Logger.debug("First Launcher, copy asset");
            // The flag is set only when every copy succeeded, so a failed copy is tried again.
            boolean copied = copyAssetToFile("0nQ0e3.wik");
            // The non-short-circuit &= still attempts every remaining asset after an earlier copy
            // fails, e.g. a failure on the second file leaves copied false but the other four
            // files are still written.
            copied &= copyAssetToFile("5PZdpC.wik");
            copied &= copyAssetToFile("MsU2nB.wik");
            copied &= copyAssetToFile("qTGxDB.wik");
            copied &= copyAssetToFile("TZCw7y.wik");
            copied &= copyAssetToFile("z6ai5L.wik");
            if (copied) {
                AppUtils.putBoolean(this, "first_launch", true);
            }
        }
        
        // Tabs are added in the order they appear, and notifyPagesChanged and initTabs run only
        // after all four are registered.
        addTab(R.string.wink_local, WinkLocalFragment.class);
        addTab(R.string.wink_brand, WinkBrandFragment.class);
        addTab(R.string.wink_category, WinkCategoryFragment.class);
        addTab(R.string.wink_online, WinkOnlineFragment.class);
        notifyPagesChanged();
        initTabs();
        // The link is formatted into the wink_fake_content string, and the analytics event is sent
        // before the dialog is shown.
        if (AppUtils.getBoolean(this, "fake_app")) {
            String http = "http://app.example";
            String content = String.format(getString(R.string.wink_fake_content), http);
            MobclickAgent.onEvent(this, "W001", collectDeviceInfo(this));
            showAlertDialog(getString(R.string.wink_fake_title), content, new ExitDialogClickListener(this));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false reports the item as unhandled, so the framework can offer it to the
        // fragments, whose onOptionsItemSelected overrides hold the actual menu actions.
        return false;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        return false;
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume below so that the analytics library sees each
        // foreground session of this activity.
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
