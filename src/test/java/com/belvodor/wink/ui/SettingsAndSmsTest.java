/*
 * Checks that the settings screen is what the package resolves for ACTION_APPLICATION_PREFERENCES,
 * and that its hardware_enabled checkbox drives BaseApplication.isHardwareEnabled(). It also
 * checks that SmsSender sends a long message in parts, with sent and delivery intents and
 * registered receivers for both.
 */
package com.belvodor.wink.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IInterface;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.telephony.SmsManager;
import android.widget.ListView;

import com.belvodor.wink.R;
import com.belvodor.wink.SmsSender;

import common.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;

import java.lang.reflect.Proxy;

import java.util.List;

/** The settings screen and the SMS sender. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndSmsTest {
    @Test
    public void settingsSwitchTurnsHardwareAccelerationOff() {
        Intent intent = new Intent(Intent.ACTION_APPLICATION_PREFERENCES)
                .setPackage("com.belvodor.wink");
        Application app = RuntimeEnvironment.getApplication();
        // The manifest must route the preferences action of this package to WinkSettingsActivity.
        assertEquals(WinkSettingsActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        WinkSettingsActivity activity =
                Robolectric.buildActivity(WinkSettingsActivity.class, intent).setup().get();
        // Lets the preference fragment attach before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager()
                .findFragmentById(R.id.fragment_container);
        CheckBoxPreference hardware =
                (CheckBoxPreference) fragment.findPreference("hardware_enabled");
        // The box starts checked, and the app-wide flag agrees.
        assertTrue(hardware.isChecked());
        assertTrue(BaseApplication.isHardwareEnabled());

        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        // Row 0 is the checkbox; clicking it unchecks it, and the flag follows at once.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertFalse(hardware.isChecked());
        assertFalse(BaseApplication.isHardwareEnabled());
    }

    @Test
    public void longSmsIsSentInPartsWithReportsAndReceivers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The platform's SMS service, which Robolectric lacks: subscription 1, GSM format.
        Class<? extends IInterface> isms = com.android.internal.telephony.ISms.class;
        // A dynamic proxy of the ISms interface: asBinder gets a new Binder, any int-returning
        // method gets 1, any boolean-returning one false, and everything else null, so
        // subscription queries see subscription 1.
        ShadowServiceManager.addBinderService("isms", isms, (IInterface) Proxy.newProxyInstance(
                isms.getClassLoader(), new Class<?>[] {isms}, (proxy, m, args) ->
                        m.getName().equals("asBinder") ? new Binder()
                                : m.getReturnType() == int.class ? 1
                                : m.getReturnType() == boolean.class ? false : null));
        // 7 + 200 = 207 characters, more than a single GSM text holds, so divideMessage splits the
        // body into two parts.
        String body = "wink://" + "0123456789".repeat(20);
        List<String> parts = SmsManager.getDefault().divideMessage(body);
        assertEquals(2, parts.size());
        // Sending goes through SmsManager, whose shadow records the parameters of each text
        // message.
        SmsSender.sendSms(app, "5551234", body);

        ShadowSmsManager.TextSmsParams last =
                shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("5551234", last.getDestinationAddress());
        // Only the last send is kept, so it must carry the second part.
        assertEquals(parts.get(1), last.getText());
        // Both the sent and the delivery PendingIntent wrap broadcasts with these actions.
        assertEquals("SENT_SMS_ACTION", shadowOf(last.getSentIntent()).getSavedIntent().getAction());
        assertEquals("DELIVERED_SMS_ACTION",
                shadowOf(last.getDeliveryIntent()).getSavedIntent().getAction());
        // Receivers for both actions must be registered on the application.
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("SENT_SMS_ACTION")));
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("DELIVERED_SMS_ACTION")));
    }
}
