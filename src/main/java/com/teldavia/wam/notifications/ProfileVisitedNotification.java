/*
 * Shows a notification naming the user who visited the profile, then increments the stored visit
 * counter and sends a broadcast with action "user_visited" so listening components can react.
 */
package com.teldavia.wam.notifications;

import android.content.Intent;

import com.teldavia.wam.R;
import com.teldavia.wam.storage.NotificationsParamsDAO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clase que genera una nueva notificación cuando un usuario visita el perfil
 */
public class ProfileVisitedNotification extends Notification {


    public static final String NOTIFICATION_USER_VISITED = "user_visited";

    protected ProfileVisitedNotification(NotificationBuilder builder) {
        super(builder);
    }

    /**
     * Mostrar el mensaje
     */
    @Override
    public void show() {
        try {
            // The "visitor" extra holds a JSON object string; if parsing fails, the builder's text
            // is kept and the notification is still shown.
            JSONObject visitor = new JSONObject(this.extras.getString("visitor"));
            this.text = context.getString(R.string.tag_list_visitors, visitor.getString("first_name"), visitor.getString("last_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.show();

        final Intent intent = new Intent();
        intent.setAction(NOTIFICATION_USER_VISITED);
        // Read, add one, write back: a stored count of 3 becomes 4.
        NotificationsParamsDAO.getInstance(context).setNumberOfNotifications(NotificationsParamsDAO.getInstance(context).getNotificationsAmount() + 1);
        context.sendBroadcast(intent);
    }
}
