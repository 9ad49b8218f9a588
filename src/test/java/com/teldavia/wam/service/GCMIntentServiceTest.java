package com.teldavia.wam.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.teldavia.wam.AppTestCase;
import com.teldavia.wam.R;
import com.teldavia.wam.storage.DAOHelper;
import com.teldavia.wam.storage.LocalUserDAO;
import com.teldavia.wam.storage.NotificationsParamsDAO;
import com.teldavia.wam.ui.login.LoginActivity;
import com.teldavia.wam.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GCMIntentServiceTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void visitorPushNotifiesAndRaisesTheHomeBadge() throws Exception {
        MainActivity main = launch(loginAs("fb-token-anna"), MainActivity.class);
        idle();
        push("type", "1", "visitor", "{\"first_name\":\"Ben\",\"last_name\":\"Schulz\"}");

        assertEquals("Ben Schulz visited your profile", text());
        assertEquals(1, tapped().getIntExtra("notification", 0));
        assertEquals(1, NotificationsParamsDAO.getInstance(app).getNotificationsAmount());
        waitFor(() -> "1".equals(((TextView) main.findViewById(R.id.hotlist_hot)).getText().toString()));
    }

    @Test
    public void eachPushTypeShowsItsNotification() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                loginAs("fb-token-anna")).setup();
        idle();
        main.pause();

        push("type", "3", "sender", "{\"first_name\":\"Ben\",\"last_name\":\"Schulz\",\"avatar\":null}",
                "messageInfo", "{\"conversation\":77,\"message\":{\"id\":501,\"text\":\"Hi Anna\",\"sender\":\""
                        + BEN + "\",\"createdAt\":1438300000}}");
        assertEquals("Ben Schulz: Hi Anna", text());
        assertEquals(3, tapped().getIntExtra("notification", 0));
        assertNotNull(DAOHelper.getInstance(app).getMessageDAO().load(501L));
        assertFalse(DAOHelper.getInstance(app).getConversationDAO().load(77L).getViewed());
        assertEquals(1, NotificationsParamsDAO.getInstance(app).getNotificationsMessagesAmount());
        assertEquals("new_message", lastBroadcast().getAction());
        // A sender whose avatar can't be downloaded is still notified of.
        push("type", "3", "sender", "{\"first_name\":\"Carla\",\"last_name\":\"Ruiz\",\"avatar\":\"http://127.0.0.1:1/a.png\"}",
                "messageInfo", "{\"conversation\":78,\"message\":{\"id\":502,\"text\":\"Hola\",\"sender\":\""
                        + CARLA + "\",\"createdAt\":1438300001}}");
        assertEquals("Carla Ruiz: Hola", text());
        assertEquals(2, NotificationsParamsDAO.getInstance(app).getNotificationsMessagesAmount());

        for (int type : new int[]{4, 5, 6, 7}) {
            push("type", "" + type, "text", "Text of type " + type);
            assertEquals("Text of type " + type, text());
            assertEquals(type, tapped().getIntExtra("notification", 0));
        }

        // Banned while no screen shows: a notification, and the stored user is marked.
        push("type", "2", "message", "Blocked");
        assertEquals(app.getString(R.string.you_are_banned), text());
        assertTrue(LocalUserDAO.getInstance(app).userBanned());

        // Banned while a screen shows: it closes for the login screen, which tells of the ban.
        main.resume();
        push("type", "2", "message", "Blocked");
        assertTrue(main.get().isFinishing());
        Intent login = shadowOf(main.get()).getNextStartedActivity();
        launch(login, LoginActivity.class);
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.you_are_banned),
                ((TextView) popup.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * Sends a push message to the app as the system would and runs the service it starts.
     */
    private void push(String... extras) throws Exception {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.teldavia.wam");
        for (int i = 0; i < extras.length; i += 2) {
            message.putExtra(extras[i], extras[i + 1]);
        }
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(message);
        idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        // Handled on the service's own worker thread, as on a device.
        GCMIntentService service = Robolectric.buildIntentService(GCMIntentService.class, started).create().get();
        service.onStartCommand(started, 0, 1);
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        idle();
    }

    private Notification notification() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(GCMIntentService.NOTIFICATION_ID);
    }

    private String text() {
        return notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /**
     * The intent a tap on the notification starts.
     */
    private Intent tapped() {
        return shadowOf(notification().contentIntent).getSavedIntent();
    }

    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
