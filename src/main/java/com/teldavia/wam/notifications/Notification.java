/*
 * Builds and posts one system notification for an incoming push message. A caller fills a
 * NotificationBuilder with id, text, context and optionally type and extras, and build() picks the
 * class to instantiate from the type. show() posts the notification through NotificationManager
 * with a tap action that reopens MainActivity carrying the type. Subclasses such as
 * OtherNotification and VisitsReportNotification override show() to replace text from the extras
 * before calling the base show(). The constructor copies the builder's fields, so extras() must be
 * called before build() for a subclass that reads extras.
 */
package com.teldavia.wam.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.teldavia.wam.R;
import com.teldavia.wam.ui.main.MainActivity;

/**
 * Clase base para generar notificaciones
 */
public class Notification {

    /**
     * The switch in build() has no case for this value, so type 999 falls to the default branch
     * and yields a plain Notification.
     */
    public static final int NOTIFICATION_TYPE_MUSIC = 999;
    public static final int NOTIFICATION_TYPE_DEFAULT = 0;
    public static final int NOTIFICATION_TYPE_GCM_VISITORS = 1;
    public static final int NOTIFICATION_TYPE_BANNED_USER = 2;
    public static final int NOTIFICATION_TYPE_NEW_MESSAGE = 3;
    public static final int NOTIFICATION_TYPE_NEW_WAMINAR = 4;
    public static final int NOTIFICATION_TYPE_OTHER = 5;
    public static final int NOTIFICATION_TYPE_VISIT_REPORT = 6;
    /**
     * Mapped in build() to OtherNotification, the same class as NOTIFICATION_TYPE_OTHER.
     */
    public static final int NOTIFICATION_TYPE_ENGAGE = 7;

    protected int type;
    protected int notificationId;
    protected int userId;
    protected Context context;
    protected Bundle extras;
    /**
     * Starts as the builder's text; subclasses may overwrite it in show() before the base show()
     * reads it.
     */
    protected String text;

    /**
     * Constructor.
     */
    protected Notification(NotificationBuilder builder){

        // Values are copied once here, so builder changes made after build() do not reach this
        // object.
        this.notificationId = builder.notificationId;
        this.userId = builder.userId;
        this.context = builder.context;
        this.text = builder.text;
        this.extras = builder.extras;
        this.type = builder.type;

    }

    /**
     * Mostrar notificación
     */
    public void show(){
        NotificationManager  mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        final Intent intent = new Intent(context, MainActivity.class);
        // The type travels under the key "notification" so MainActivity can tell which kind of
        // notification opened it.
        intent.putExtra("notification", type);
        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity on the stack is brought forward
        // and receives the intent instead of a new instance being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose extras are replaced by each show(); an older notification still on
        // screen opens with the latest type.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // BigTextStyle shows the full text when expanded, and auto cancel removes the notification
        // once tapped.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setSmallIcon(R.drawable.notifications_push_logo_grey)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notifications_push_logo_white))
                        .setContentTitle(context.getText(R.string.app_name))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                        .setContentText(text)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setAutoCancel(true);
        mBuilder.setContentIntent(contentIntent);
        // Posting with an id already on screen replaces that notification. GCMIntentService always
        // passes 1, so each push replaces the previous one.
        mNotificationManager.notify(notificationId, mBuilder.build());
    }

    /**
     * Clase interna que implementa un builder.
     */
    public static class NotificationBuilder {
        private int notificationId =0;
        private int userId;
        private Context context;
        private String text;
        private Bundle extras;
        /**
         * Left at 0, which is NOTIFICATION_TYPE_DEFAULT, when type() is never called.
         */
        private int type;

        public NotificationBuilder(int notifId, String text, Context c) {
            this.notificationId = notifId;
            this.context = c;
            this.text = text;
        }

        /**
         * Id del usuario.
         */
        public NotificationBuilder userId(int userId){
            this.userId = userId;
            return this;
        }

        /**
         * Tipo de notificación.
         */
        public NotificationBuilder type(int type){
            this.type = type;
            Log.d("push", "notification type " + type);
            return this;
        }

        /**
         * Crear notificación.
         */
        public Notification build(){

            Notification wam;

            // Chooses the class from the type, for example 4 gives NewWaminarNotification and 6
            // gives VisitsReportNotification; any unlisted value gives the base class.
            switch (this.type) {
                case Notification.NOTIFICATION_TYPE_DEFAULT:
                    wam = new Notification(this);
                    break;
                case Notification.NOTIFICATION_TYPE_VISIT_REPORT:
                    wam = new VisitsReportNotification(this);
                    break;
                case Notification.NOTIFICATION_TYPE_GCM_VISITORS:
                    wam = new ProfileVisitedNotification(this);
                    break;
                case Notification.NOTIFICATION_TYPE_BANNED_USER:
                    wam = new  BannedUserNotification(this);
                    break;
                case Notification.NOTIFICATION_TYPE_NEW_MESSAGE:
                    wam = new NewMessageNotification(this);
                    break;
                case Notification.NOTIFICATION_TYPE_OTHER:
                    wam = new OtherNotification(this);
                    break;
                case Notification.NOTIFICATION_TYPE_NEW_WAMINAR:
                    wam = new NewWaminarNotification(this);
                    break;
                case Notification.NOTIFICATION_TYPE_ENGAGE:
                    wam = new OtherNotification(this);
                    break;
                default:
                    Log.d("push", "notification default");
                    wam = new Notification(this);
                    break;
            }
            return wam;
        }

        /**
         * Asignar datos extra de la notificación.
         */
        public void extras(Bundle extras) {
            this.extras = extras;
        }
    }
}
