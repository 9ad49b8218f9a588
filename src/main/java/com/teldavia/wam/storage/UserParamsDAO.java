package com.teldavia.wam.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Clase para almacenar datos locales relacionados con el usuario
 */
public class UserParamsDAO {

    private static UserParamsDAO INSTANCE = null;

    private String TOKEN = "token";
    private String REGISTER_ID = "";
    /**
     * One "saveToken" file holds the token, profile flag, last screen, coordinates and
     * home-refresh flag, so clearAllToken() wipes all of them.
     */
    private String PREFS_NAME = "saveToken";
    private String PROFILE_COMPLETED = "profileCompleted";
    private String LAST_SCREEN = "lastScreen";
    private String LATITUDE = "latitude";
    /**
     * This key text is what reads existing values back; changing it loses saved longitudes.
     */
    private String LONGITUDE = "logitude";

    private boolean profileCompleted = false;

    private SharedPreferences preferences;

    private UserParamsDAO(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Crear Instancia
     */
    private static synchronized void createInstance(Context context){
        if (INSTANCE == null) {
            INSTANCE = new UserParamsDAO(context);
        }
    }

    /**
     * Obtener Instancia
     */
    public static UserParamsDAO getInstance(Context context){
        // The first caller's Context builds the instance; Contexts passed in later are ignored.
        if (INSTANCE == null) {
            UserParamsDAO.createInstance(context);
        }
        return INSTANCE;
    }

    /**
     * Pregunta si se debe refrescar la screen del home
     */
    public boolean shouldRefreshHome() {
        // The getter and setter share this name and differ only by the boolean parameter.
        return preferences.getBoolean("shouldRefreshHome", false);
    }

    /**
     * Guarda si se debe refrescar o no la screen del home
     */
    @SuppressLint("CommitPrefEdits")
    public void shouldRefreshHome(boolean shouldRefreshHome) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("shouldRefreshHome", shouldRefreshHome);
        editor.commit();
    }

    /**
     * Obtener Token
     */
    public String getToken(){

        // Returns "" when no token has been stored.
        return preferences.getString(TOKEN, "");
    }

    /**
     * Guardar Token
     */
    @SuppressLint("CommitPrefEdits")
    public void storeToken(String token){

        // A null token is ignored and the previous token is kept.
        if(token != null){
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(TOKEN, token);
            editor.commit();
        }
    }

    /**
     * Guardar ubicación
     * @param latitude Latitud
     * @param longitude Longitud
     */
    @SuppressLint("CommitPrefEdits")
    public void storeGeolocation(float latitude, float longitude) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(LATITUDE, latitude);
        editor.putFloat(LONGITUDE, longitude);
        editor.commit();
    }

    /**
     * Obtener latitud
     */
    public float getLatitude() {
        // Both coordinates return 0 when never stored, so an unset location reads as 0, 0.
        return preferences.getFloat(LATITUDE, 0);
    }

    /**
     * Obtener longitud
     */
    public float getLongitude() {
        return preferences.getFloat(LONGITUDE, 0);
    }

    /**
     * Guardar la última screen
     */
    @SuppressLint("CommitPrefEdits")
    public void storeScreen(String screen) {
        if (screen != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(LAST_SCREEN, screen);
            editor.commit();
        }
    }

    /**
     * Obtener la última screen
     */
    public String getLastScreen() {
        // The placeholder tells an unset screen apart from a stored empty string.
        String screen = "Screen not Set";
        if (preferences.contains(LAST_SCREEN)) {
            screen = preferences.getString(LAST_SCREEN, "");
        }
        return screen;

    }

    /**
     * Borrar todos los datos guardados
     */
    @SuppressLint("CommitPrefEdits")
    public void clearAllToken(){
        // Removes every key in this file, not only the token.
        if(preferences != null){

            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.commit();
        }
    }

    /**
     * Pregunta si se ha completado o no el perfil
     */
    public boolean isProfileCompleted(){

        return preferences.getBoolean(PROFILE_COMPLETED, false);
    }

    /**
     * Guarda si se ha completado o no el perfil del usuario
     * @param profileCompleted Si se ha completado o no el perfil
     */
    @SuppressLint("CommitPrefEdits")
    public void saveIsProfileCompleted(boolean profileCompleted){

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PROFILE_COMPLETED, profileCompleted);
        editor.commit();
    }
}
