package com.teldavia.wam.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.teldavia.wam.content.GCMBroadcastReceiver;
import com.teldavia.wam.notifications.Notification;

/**
 * IntentService utilizado para manejar las notificaciones GCM
 */
public class GCMIntentService extends IntentService {
    public static final int NOTIFICATION_ID = 1;
    private static final String TAG = "GCMIntentService";
    private Notification.NotificationBuilder builder;

    public GCMIntentService() {
        super("wam");

    }

    /**
     * Enviar notificación
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // Messages with no extras are dropped without a notification. The wake lock is still
        // released below on every path.
        if (!extras.isEmpty()) {
            // Filter messages based on message type; unrecognized types are ignored.
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                sendNotification("Send error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                sendNotification("Deleted messages on server: " + extras.toString());
                // If it's a regular GCM message, do some work.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                // Post notification of received message.
                sendNotification(extras);

            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GCMBroadcastReceiver.completeWakefulIntent(intent);
    }


    private void sendNotification(Bundle extras) {
        Log.d("push", "extras GCMIntent " + extras.keySet());
        Log.d("push", "extras GCMIntent User id present " + extras.containsKey("token"));
        // Id 1 equals NOTIFICATION_ID, so each push replaces the one already shown. "message" is
        // the text unless the subclass replaces it.
        builder = new Notification.NotificationBuilder(NOTIFICATION_ID, extras.getString("message"), this);
        // Without "type", the base Notification is built and extras are not attached. "type" must
        // be a decimal integer string, or Integer.valueOf throws NumberFormatException.
        if(extras.containsKey("type")){
            builder.type(Integer.valueOf(extras.getString("type")));
            builder.extras(extras);
        }

        builder.build().show();
    }


    private void sendNotification(String msg) {

        // Error and deleted-messages notifications carry no type, so they use the base class with
        // the same id as pushes.
        Notification.NotificationBuilder builder = new Notification.NotificationBuilder(NOTIFICATION_ID, msg, this);
        builder.build().show();

    }
}
