package com.teldavia.wam.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Clase que guarda localmente los datos del dispositivo
 */
public class DeviceParamsDAO {

    private static DeviceParamsDAO INSTANCE = null;

    private String PREFS_NAME = "device";
    private String REGISTRATION_ID = "registration_id";

    private SharedPreferences preferences;

    private DeviceParamsDAO(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Crear Instancia
     */
    private static synchronized void createInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new DeviceParamsDAO(context);
        }
    }

    /**
     * Obtener Instancia
     */
    public static DeviceParamsDAO getInstance(Context context) {
        // The first caller's Context builds the instance; Contexts passed in later are ignored.
        if (INSTANCE == null) {
            DeviceParamsDAO.createInstance(context);
        }
        return INSTANCE;
    }

    /**
     * Obtener el id de registro de GCM
     */
    public String getRegistrationId(Context context) {
        // "" when the device has not registered yet, so callers can test isEmpty().
        return preferences.getString(REGISTRATION_ID, "");
    }

    /**
     * Guardar el id de registro de GCM
     */
    @SuppressLint("CommitPrefEdits")
    public void storeRegistrationId(Context context, String registrationId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(REGISTRATION_ID, registrationId);
        editor.commit();
    }

    /**
     * Borrar todos los datos guardados
     */
    @SuppressLint("CommitPrefEdits")
    public void clearAll() {
        // After this the next registerGCM asks for a new id.
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
    }
}
