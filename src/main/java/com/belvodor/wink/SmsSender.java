/*
 * Sends a text as one or more SMS parts through the default SmsManager, asking for sent-result and
 * delivery-report broadcasts. A new SentReceiver and DeliveredReceiver is registered on each call,
 * before any part is sent.
 */
package com.belvodor.wink;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import java.util.List;

public final class SmsSender {
    public static void sendSms(Context context, String phoneNumber,
            String smsBody) {
        SmsManager smsManager = SmsManager.getDefault();
        List<String> divideSms = smsManager.divideMessage(smsBody);
        PendingIntent sentPi = PendingIntent.getBroadcast(context, 0,
                new Intent("SENT_SMS_ACTION"), 0);
        // response for send result
        context.registerReceiver(new SentReceiver(), new IntentFilter(
                "SENT_SMS_ACTION"));

        PendingIntent deliveryPi = PendingIntent.getBroadcast(context, 0, new Intent(
                "DELIVERED_SMS_ACTION"), 0);
        context.registerReceiver(new DeliveredReceiver(), new IntentFilter(
                "DELIVERED_SMS_ACTION"));
        
        // All parts share the same two PendingIntents, so every part reports under the same two
        // actions.
        for (String sms : divideSms) {
            smsManager.sendTextMessage(phoneNumber, null, sms, sentPi,
                    deliveryPi);
        }
    }
}
