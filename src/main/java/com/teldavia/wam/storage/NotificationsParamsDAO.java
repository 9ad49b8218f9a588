package com.teldavia.wam.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Clase que almacena localmente los contadores de notificaciones
 */
public class NotificationsParamsDAO {


    private static NotificationsParamsDAO INSTANCE = null;

    private String PREFS_NAME = "notifications";
    private static final String MESSAGES_AMOUNT = "messages_amount";

    /**
     * Key for the general counter raised by ProfileVisitedNotification. MESSAGES_AMOUNT is a
     * separate counter for messages.
     */
    private String AMOUNT = "amount";

    private SharedPreferences preferences;

    private NotificationsParamsDAO(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Crear Instancia
     */
    private static synchronized void createInstance(Context context){
        if (INSTANCE == null) {
            INSTANCE = new NotificationsParamsDAO(context);
        }
    }

    /**
     * Obtener Instancia
     */
    public static NotificationsParamsDAO getInstance(Context context){
        // The first caller's Context builds the instance. The lock in createInstance and its
        // recheck keep the instance single.
        if (INSTANCE == null) {
            NotificationsParamsDAO.createInstance(context);
        }
        return INSTANCE;
    }

    /**
     * Obtener cantidad de notificaciones
     */
    public int getNotificationsAmount(){
        // Returns 0 when the counter has never been stored.
        return preferences.getInt(AMOUNT, 0);
    }

    /**
     * Obtener notificaciones de mensajes
     */
    public int getNotificationsMessagesAmount(){
        return preferences.getInt(MESSAGES_AMOUNT, 0);
    }

    /**
     * Guardar el nuevo número de notificaciones de mensajes
     * @param number Número de notificaciones
     */
    @SuppressLint("CommitPrefEdits")
    public void setNumberOfMessagesNotifications(int number) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(MESSAGES_AMOUNT, number);
        editor.commit();
    }

    /**
     * Guardar el nuevo número de notificaciones
     * @param number Número de notificaciones
     */
    @SuppressLint("CommitPrefEdits")
    public void setNumberOfNotifications(int number) {
        // Overwrites the count. Callers increment by reading the value first and writing value +
        // 1.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(AMOUNT, number);
        editor.commit();
    }
}
