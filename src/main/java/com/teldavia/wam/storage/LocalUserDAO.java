/*
 * Keeps the signed-in user's profile in the private SharedPreferences file "user" as flat keys and
 * rebuilds a User from them on request. One lazily created instance is shared, built from the
 * first context passed to getInstance. storeUser clears the file before writing, so any field it
 * skips because it is null is absent afterwards and getUser falls back to its defaults. userLogged
 * depends only on whether the "uuid" key exists, and clearAll empties the whole file.
 */
package com.teldavia.wam.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.teldavia.wam.model.Geolocation;
import com.teldavia.wam.model.User;
import com.teldavia.wam.networking.model.SocialInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Clase que guarda y permite acceder a datos del usuario localmente
 */
public class LocalUserDAO {

    private SharedPreferences preferences;
    private static LocalUserDAO INSTANCE = null;

    /**
     * These strings are both the file name and the stored keys; changing one makes values already
     * saved under the old key unreadable.
     */
    private String PREFS_NAME = "user";
    private String ID = "uuid";
    private String AVATAR = "avatar";
    private String COVER = "cover";
    private String FIRST_NAME = "name";
    private String LAST_NAME = "lastname";
    private String LOCATION = "location";
    private String GEOLOCATION_NAME = "geolocation_name";
    private String GEOLOCATION_DISTANCE = "geolocation_distance";
    private String EMAIL = "email";
    private String LIST_TAGS = "listTags";
    private String WHOIAM = "who_i_am";
    private String WHATIWANT = "what_i_want";
    private String DESCRIPTION = "description";
    private String BANNED = "banned";
    private String YOUTUBE_USER = "youtube_user";
    private String YOUTUBE_CHANNEL = "youtube_channel";
    private String FACEBOOK_USER = "facebook_user";
    private String INSTAGRAM_USER = "instagram_user";
    private String SOUNDCLOUD_USER = "soundcloud_user";
    private String TWITTER_USER = "twitter_user";
    private static final String FACEBOOK_ID = "facebook_id";

    /**
     * Constructor
     */
    private LocalUserDAO(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Crear Instancia
     */
    private synchronized static void createInstance(Context context) {
        // Checked again under the lock because two threads may both pass the unsynchronized check
        // in getInstance.
        if (INSTANCE == null) {
            INSTANCE = new LocalUserDAO(context);
        }
    }

    /**
     * Obtener instancia
     */
    public static LocalUserDAO getInstance(Context context) {
        if (INSTANCE == null) {
            LocalUserDAO.createInstance(context);
        }

        return INSTANCE;
    }

    /**
     * Obtener usuario
     */
    public User getUser() {
        // Builds a new User on every call. Missing keys give "" for id, names, location, email and
        // text fields, null for avatar, cover and social fields, 0 for distance and false for
        // banned.
        User u = new User();
        u.setUuid(preferences.getString(ID, ""));
        u.setAvatar(preferences.getString(AVATAR, null));
        u.setCover(preferences.getString(COVER, null));
        u.setFirstName(preferences.getString(FIRST_NAME, ""));
        u.setLastName(preferences.getString(LAST_NAME, ""));
        u.setLocation(preferences.getString(LOCATION, ""));
        // A Geolocation is always set, even when nothing was stored, in which case it has distance
        // 0 and name null.
        Geolocation geolocation = new Geolocation(preferences.getInt(GEOLOCATION_DISTANCE, 0), preferences.getString(GEOLOCATION_NAME, null));
        u.setGeolocation(geolocation);
        u.setEmail(preferences.getString(EMAIL, ""));
        u.setBanned(preferences.getBoolean(BANNED, false));
        // When no tags were stored, setTags is not called and the User keeps its own default. Tags
        // come back from a set, so order is not kept and duplicates are gone: stored
        // ["rock","jazz","rock"] returns two entries in any order.
        Set<String> tags = preferences.getStringSet(LIST_TAGS, null);
        if (tags != null) {
            ArrayList<String> tagList = new ArrayList<>(tags);
            u.setTags(tagList);
        }
        u.setWhoIam(preferences.getString(WHOIAM, ""));
        u.setWhatIwant(preferences.getString(WHATIWANT, ""));
        u.setDescription(preferences.getString(DESCRIPTION, ""));
        // The argument order must match the SocialInfo constructor: YouTube user, YouTube channel,
        // SoundCloud, Twitter, Instagram, Facebook id, Facebook name.
        SocialInfo socialInfo = new SocialInfo(preferences.getString(YOUTUBE_USER, null), preferences.getString(YOUTUBE_CHANNEL, null),
                preferences.getString(SOUNDCLOUD_USER, null), preferences.getString(TWITTER_USER,
                null), preferences.getString(INSTAGRAM_USER, null), preferences.getString(FACEBOOK_ID, null), preferences.getString(FACEBOOK_USER, null));
        u.setSocialInfo(socialInfo);

        return u;
    }

    /**
     * Guardar usuario
     */
    @SuppressLint("CommitPrefEdits")
    public void storeUser(User user) {
        // A null user writes nothing and leaves the stored profile as it was.
        if (user != null) {
            SharedPreferences.Editor editor = preferences.edit();
            // SharedPreferences applies clear() before the puts in the same editor, so the new
            // values survive the commit and every key not written below is removed.
            editor.clear();
            // Android treats putString with a null value as a remove, so a null uuid leaves the
            // key absent and userLogged() returns false afterwards.
            editor.putString(ID, user.getUuid());
            editor.putString(AVATAR, user.getAvatar());
            editor.putString(FIRST_NAME, user.getFirstName());
            editor.putString(LAST_NAME, user.getLastName());
            editor.putString(LOCATION, user.getLocation());
            editor.putString(EMAIL, user.getEmail());
            editor.putBoolean(BANNED, user.isBanned());
            editor.putString(COVER, user.getCover());

            Geolocation geolocation = user.getGeolocation();
            // Each part is written only when present; the distance is unboxed to int by putInt.
            if (geolocation != null) {
                if (geolocation.getName() != null) {
                    editor.putString(GEOLOCATION_NAME, geolocation.getName());
                }
                if (geolocation.getDistance() != null) {
                    editor.putInt(GEOLOCATION_DISTANCE, geolocation.getDistance());
                }
            }

            if (user.getTags() != null) {
                // Copied into a set for putStringSet, which drops duplicate tags.
                Set<String> tags = new HashSet<>();
                tags.addAll(user.getTags());
                editor.putStringSet(LIST_TAGS, tags);
            }
            if (user.getWhoIam() != null) {
                editor.putString(WHOIAM, user.getWhoIam());
            }
            if (user.getWhatIwant() != null) {
                editor.putString(WHATIWANT, user.getWhatIwant());
            }
            if (user.getDescription() != null) {
                editor.putString(DESCRIPTION, user.getDescription());
            }
            SocialInfo socialInfo = user.getSocialInfo();
            if (socialInfo != null) {
                if (socialInfo.getFacebookPageId() != null) {
                    editor.putString(FACEBOOK_ID, socialInfo.getFacebookPageId());
                }
                // Written without a null check; a null value just leaves the key absent after the
                // clear above.
                editor.putString(FACEBOOK_USER, socialInfo.getFacebookPageName());
             
                if (socialInfo.getTwitterUsername() != null) {
                    editor.putString(TWITTER_USER, socialInfo.getTwitterUsername());
                }
                if (socialInfo.getInstagramUsername() != null) {
                    editor.putString(INSTAGRAM_USER, socialInfo.getInstagramUsername());
                }
                if (socialInfo.getSoundCloudUsername() != null) {
                    editor.putString(SOUNDCLOUD_USER, socialInfo.getSoundCloudUsername());
                }
                if (socialInfo.getYoutubeUsername() != null) {
                    editor.putString(YOUTUBE_USER, socialInfo.getYoutubeUsername());
                }
                if (socialInfo.getYoutubeChannel() != null) {
                    editor.putString(YOUTUBE_CHANNEL, socialInfo.getYoutubeChannel());
                }
            }
            // commit() writes synchronously on the calling thread before returning.
            editor.commit();
        }
    }

    /**
     * Borrar todo
     */
    @SuppressLint("CommitPrefEdits")
    public void clearAll() {
        if (preferences != null) {

            SharedPreferences.Editor editor = preferences.edit();
            // Removes every key in the "user" file, after which userLogged() returns false and
            // getUser() returns defaults.
            editor.clear();
            editor.commit();
        }
    }

    /**
     * Pregunta si el usuario está logueado
     */
    public boolean userLogged() {

        // Only the presence of the key counts, so a stored empty id still reports the user as
        // logged in.
        return preferences.contains(ID);
    }

    /**
     * Verifica si el usuario tiene un bloqueo en la cuenta
     */
    public boolean userBanned() {
        // Reads the flag directly without building a User.
        return preferences.getBoolean(BANNED, false);
    }
}
