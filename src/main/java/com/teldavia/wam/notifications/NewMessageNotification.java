/*
 * Turns a new-message push into local data and a notification. show parses the JSON strings in the
 * "messageInfo" and "sender" extras into a Message and stores it. It then either creates the
 * conversation, and the sender when unknown, or updates the stored conversation, formats text and
 * calls showMessageNotification. That method counts and posts a system notification unless the
 * message's conversation is the chat now open or the chat broadcast notification is visible, then
 * ends by broadcasting NOTIFICATION_NEW_MESSAGE with the message id. The message, sender, builder,
 * PendingIntent and manager are fields because the Picasso target below reads them when the image
 * load finishes.
 */
package com.teldavia.wam.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.teldavia.wam.R;
import com.teldavia.wam.dao.Conversation;
import com.teldavia.wam.dao.ConversationDao;
import com.teldavia.wam.dao.Message;
import com.teldavia.wam.dao.User;
import com.teldavia.wam.dao.UserDao;
import com.teldavia.wam.storage.DAOHelper;
import com.teldavia.wam.storage.NotificationsParamsDAO;
import com.teldavia.wam.ui.WAMApplication;
import com.teldavia.wam.ui.main.MainActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class NewMessageNotification extends Notification {

    public static final String NOTIFICATION_NEW_MESSAGE = "new_message";
    public static final String MESSAGE_ID_EXTRA = "message_id";
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    private PendingIntent contentIntent;
    /**
     * The sender, either loaded from the database or created for it; the main-thread Runnable on
     * older devices also reads it.
     */
    private User user;
    private Message msg;



    protected NewMessageNotification(NotificationBuilder builder) {
        super(builder);
    }

    @Override
    public void show() {

        try {
            // Both extras hold JSON text. A missing JSON key or malformed text throws
            // JSONException, which is caught at the end, and then nothing is stored or shown.
            JSONObject data = new JSONObject(extras.getString("messageInfo"));
            JSONObject sender = new JSONObject(extras.getString("sender"));

            JSONObject message = data.getJSONObject("message");

            long conversationId = data.getLong("conversation");

            msg = new Message();
            msg.setId(message.getLong("id"));
            msg.setText(message.getString("text"));
            msg.setConversationId(data.getLong("conversation"));
            msg.setSender(message.getString("sender"));
            // createdAt arrives in seconds, while Date wants milliseconds: 1500 becomes 1,500,000
            // ms.
            msg.setCreatedAt(new Date(message.getLong("createdAt")*1000));



            final DAOHelper helper = DAOHelper.getInstance(context);
            // A null result means this conversation is not stored yet and selects the creation
            // branch.
            Conversation conversation = helper.getConversationDAO().load(data.getLong("conversation"));
            user = helper.getUserDAO()
                    .load(message.getString("sender"));

            if (conversation == null) {
                //new conversation - create the sender if not stored yet
                if (user == null) {

                    JSONObject JSONuser = sender;
                    user = new User();
                    user.setId(msg.getSender());
                    user.setLast_name(JSONuser.getString("last_name"));
                    user.setName(JSONuser.getString("first_name"));
                    // org.json returns the text "null" for a JSON null, so that string is mapped
                    // to a Java null avatar.
                    user.setImage((JSONuser.getString("avatar")).equals("null") ? null : JSONuser.getString("avatar"));
                    storeUserInDB(user);
                }

                    ConversationDao convDao = DAOHelper.getInstance(context).getConversationDAO();

                    Conversation conv = new Conversation();
                    // A new conversation counts as viewed only if its id equals the chat currently
                    // open.
                    conv.setViewed(conversationId == WAMApplication.getCurrentChat());
                    conv.setId(conversationId);
                    // Copies the date, so the conversation and the message hold separate Date
                    // objects.
                    conv.setLastMessageDate(new Date(msg.getCreatedAt().getTime()));
                    conv.setUserId(user.getId());

                    convDao.insertOrReplace(conv);
                    DAOHelper.getInstance(context).getMessageDAO().insertOrReplace(msg);

                    // Fills the inherited text from the format resource with first name, last name
                    // and message text; the notification builders below display it.
                    text = context.getString(R.string.new_message_notification_text, user.getName(),
                            user.getLast_name(), msg.getText());
                    showMessageNotification(user);


            } else {
                //we already have the conversation - update last message date.
                helper.getMessageDAO().insertOrReplace(msg);

                // An existing conversation becomes unviewed on each new message unless it is the
                // chat currently open.
                conversation.setViewed(conversation.getId() == WAMApplication.getCurrentChat());
                conversation.setLastMessageDate(msg.getCreatedAt());
                helper.getConversationDAO().update(conversation);

                text = context.getString(R.string.new_message_notification_text,user.getName(),
                        user.getLast_name(), msg.getText());
                showMessageNotification(user);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showMessageNotification(User user) {

        // Messages for the open chat skip the counter and the system notification but still reach
        // the broadcast at the end.
        if (msg.getConversationId() != WAMApplication.getCurrentChat()) {
            int number = NotificationsParamsDAO.getInstance(context).getNotificationsMessagesAmount();
            // The pre-increment stores the old count plus one, for example 2 becomes 3. The
            // counter rises even when the visibility check below suppresses the notification.
            NotificationsParamsDAO.getInstance(context).setNumberOfMessagesNotifications(++number);

            mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent intent = new Intent(context, MainActivity.class);
            // type comes from the base class and is passed as the "notification" extra for
            // MainActivity to read.
            intent.putExtra("notification", type);
            // CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity forward and
            // delivers the intent to it instead of stacking a new instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Every message uses request code 0, so FLAG_UPDATE_CURRENT makes the existing
            // PendingIntent take this intent's extras.
            contentIntent = PendingIntent.getActivity(context, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

            if (!WAMApplication.isChatBroadcastNotificationVisible()) {

                Log.d("MessagesReceive","Is not visible");

                // On Lollipop and later the avatar is fetched with Picasso's blocking get(), which
                // Picasso refuses on the main thread, so show must run on a worker thread for this
                // path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        Bitmap icon = null;
                        try {
                            icon = Picasso.with(context)
                                    .load(user.getImage())
                                    .resizeDimen(R.dimen.notification_large_icon_width, R.dimen.notification_large_icon_height).get();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // get() returns null when there is no image to load, e.g. a null avatar,
                        // and default_avatar is used instead, as it is when the download fails.
                        if (icon == null) {
                            icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_avatar);
                        }
                        mBuilder =
                                new NotificationCompat.Builder(context)
                                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                                        .setSmallIcon(R.drawable.notifications_push_logo_grey)
                                        .setLargeIcon(icon)
                                        .setContentTitle(context.getText(R.string.app_name))
                                        .setStyle(new NotificationCompat.BigTextStyle()
                                                .bigText(text))
                                        .setContentText(text)
                                        .setPriority(android.support.v4.app.NotificationCompat.PRIORITY_HIGH)
                                        .setAutoCancel(true);

                        mBuilder.setContentIntent(contentIntent);
                        mNotificationManager.notify(notificationId, mBuilder.build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Older versions load asynchronously. into() must be called on the main
                    // thread, so the request is posted to the main looper, and the notification is
                    // built later in target.
                    Handler uiHandler = new Handler(Looper.getMainLooper());
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Picasso.with(context)
                                    .load(user.getImage())
                                    .resizeDimen(R.dimen.notification_large_icon_width, R.dimen.notification_large_icon_height)
                                    .into(target);
                        }
                    });
                }

            }
        }
        // Sent for every message that reaches this method, whether or not a notification was
        // posted, so receivers learn the new message id.
        Intent intentBroadCast = new Intent();
        intentBroadCast.setAction(NOTIFICATION_NEW_MESSAGE);
        intentBroadCast.putExtra(MESSAGE_ID_EXTRA, msg.getId());
        context.sendBroadcast(intentBroadCast);
    }

    private void storeUserInDB(User user) {
        UserDao userDao = DAOHelper.getInstance(context).getUserDAO();

        userDao.insert(user);

    }

    /**
     * Picasso keeps only a weak reference to a Target, so this field holds the strong one that
     * keeps the callbacks alive until the load ends.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {

            Log.d("MessagesReceive", "onBitmapLoaded");

            // Builds the same notification as the synchronous path, with the downloaded avatar as
            // the large icon.
            mBuilder =
                    new NotificationCompat.Builder(context)
                            .setDefaults(NotificationCompat.DEFAULT_ALL)
                            .setSmallIcon(R.drawable.notifications_push_logo_grey)
                            .setLargeIcon(bitmap)
                            .setContentTitle(context.getText(R.string.app_name))
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(text))
                            .setContentText(text)
                            .setPriority(android.support.v4.app.NotificationCompat.PRIORITY_HIGH)
                            .setAutoCancel(true);

            mBuilder.setContentIntent(contentIntent);
            mNotificationManager.notify(notificationId, mBuilder.build());

        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

            Log.d("MessagesReceive", "onBitmapFailed");


            // When the load fails, posts the notification without a large icon rather than
            // dropping it.
            mBuilder =
                    new NotificationCompat.Builder(context)
                            .setDefaults(NotificationCompat.DEFAULT_ALL)
                            .setSmallIcon(R.drawable.notifications_push_logo_grey)
                            .setContentTitle(context.getText(R.string.app_name))
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(text))
                            .setContentText(text)
                            .setPriority(android.support.v4.app.NotificationCompat.PRIORITY_HIGH)
                            .setAutoCancel(true);

            mBuilder.setContentIntent(contentIntent);
            mNotificationManager.notify(notificationId, mBuilder.build());

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            Log.d("MessagesReceive", "onPrepareLoad");

        }
    };

    /**
     * Downloads and decodes an image on the calling thread; returns null when the connection fails
     * or the data is not a decodable image.
     */
    public Bitmap getBitmapFromURL(String strURL) {
        Log.d("MainActivity", "StringURLNewMessage " + strURL);
        // permitAll lifts StrictMode network checks for this thread, and the policy stays in place
        // after the method returns, since nothing restores it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Bitmap myBitmap = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(strURL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            myBitmap = BitmapFactory.decodeStream(input);
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("MainActivity", "Error getBitmap " + e.getLocalizedMessage());
            Log.d("MainActivity", "Error getBitmap " + e.getMessage());
        } finally {
            // The disconnect runs in finally, so the connection is released both on success and on
            // IOException.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return myBitmap;
    }
}
