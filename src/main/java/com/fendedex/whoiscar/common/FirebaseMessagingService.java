/*
 * Turns each incoming Firebase data message into a system notification that opens Splash.
 * onMessageReceived copies the "_gcm_code" and "_gcm_value" data entries into the two instance
 * fields, using an empty string when an entry is absent. sendPushNotification then reads those
 * fields and puts them on the Splash intent, so they must be set before it is called. The title is
 * the app name and the text is the data entry under "message". A timed wake lock is taken before
 * the notification is posted under a fixed id.
 */
package com.fendedex.whoiscar.common;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.fendedex.whoiscar.R;
import com.fendedex.whoiscar.service.Splash;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    private static final String TAG = "FirebaseMsgService";

    /**
     * Keys in the message's data map; GCM_CODE and GCM_VALUE also serve as the extra names on the
     * Splash intent.
     */
    static final String GCM_MESSAGE = "message";
    static final String GCM_CODE = "_gcm_code";
    static final String GCM_VALUE = "_gcm_value";

    static final String MSG_EXTRA_KEY1 = "MSG1";
    static final String TITLE_EXTRA_KEY = "TITLE";

    /**
     * Overwritten on every message by onMessageReceived and read by sendPushNotification, so they
     * carry state between the two calls rather than parameters.
     */
    String GCM_Code;
    String GCM_Value;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        super.onMessageReceived(remoteMessage);

        GCM_Code = remoteMessage.getData().get(GCM_CODE);
        // Replacing null with "" means the intent extras below are never null strings.
        if (GCM_Code == null) GCM_Code = "";
        GCM_Value = remoteMessage.getData().get(GCM_VALUE);
        if (GCM_Value == null) GCM_Value = "";
        System.out.println("received GCM_Code : "+GCM_Code);
        System.out.println("received GCM_Value : "+GCM_Value);

        // The "message" entry is not defaulted, so a message without it yields a notification with
        // no body text.
        sendPushNotification(getString(R.string.app_name), remoteMessage.getData().get(GCM_MESSAGE));
    }


    private void sendPushNotification(String Title, String msg) {

        System.out.println("received message : " + msg);
        Intent intent = new Intent(this, Splash.class);
        // If Splash is already in the task, the activities above it are cleared and it receives
        // this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(GCM_CODE, GCM_Code);
        intent.putExtra(GCM_VALUE, GCM_Value);

        // Every message uses request code 0, and FLAG_ONE_SHOT lets this intent be sent only once.
        // FLAG_UPDATE_CURRENT gives a pending intent still unsent this message's code and value.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Lights blink on for 500 ms and off for 2000 ms.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.car_number_plate_recognition_magnify)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.car_number_plate_recognition_magnify))
                .setContentTitle(Title)
                .setContentText(msg)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setLights(173, 500, 2000)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        // The 5000 ms timeout releases the lock by itself after five seconds;
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when it is acquired.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock((PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP), "TAG");
        wakeLock.acquire(5000);

        // Id 0 is reused for every message, so a new notification replaces one still shown.
        notificationManager.notify(0, notificationBuilder.build());

    }
}
