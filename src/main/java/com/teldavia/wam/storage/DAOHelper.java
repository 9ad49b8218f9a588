/*
 * Lazily creates one shared instance that opens the SQLite database "archivo-db" through greenDAO
 * and holds a single DaoSession. Each getter returns a DAO from that session, so users, tags,
 * conversations and messages all go through the same session and its caches. The context given on
 * the first getInstance call is the one used to open the database.
 */
package com.teldavia.wam.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.teldavia.wam.dao.ConversationDao;
import com.teldavia.wam.dao.DaoMaster;
import com.teldavia.wam.dao.DaoSession;
import com.teldavia.wam.dao.MessageDao;
import com.teldavia.wam.dao.TagDao;
import com.teldavia.wam.dao.User;
import com.teldavia.wam.dao.UserDao;

/**
 * Clase que permite acceder a la BDD
 */
public class DAOHelper {
    private static DAOHelper ourInstance = null;
    private DaoSession session;
    private User user2;

    private DAOHelper(Context context){

        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version changes,
        // so stored rows do not survive such an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "archivo-db", null);


        // Opens or creates the database file on the calling thread, so the first getInstance call
        // blocks on disk I/O.
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);

        session = daoMaster.newSession();

    }

    /**
     * Crear instancia
     */
    private static synchronized void createInstance(Context context) {
        // Checked again under the lock because two threads may both pass the unsynchronized check
        // in getInstance; only the first creates the instance.
        if (ourInstance == null) {
            ourInstance = new DAOHelper(context);
        }
    }

    /**
     * Obtener instancia
     */
    public static DAOHelper getInstance(Context context) {
        if (ourInstance == null) {
            DAOHelper.createInstance(context);
        }
        return ourInstance;
    }

    /**
     * Obtener DAO de usuarios
     */
    public UserDao getUserDAO(){
        // Every DAO comes from the one session built in the constructor.
        return session.getUserDao();
    }

    /**
     * Obtener DAO de etiquetas
     */
    public TagDao getTagDAO(){
        return session.getTagDao();
    }

    /**
     * Obtener DAO de conversaciones
     */
    public ConversationDao getConversationDAO(){
        return session.getConversationDao();
    }

    /**
     * Obtener DAO de mensajes
     */
    public MessageDao getMessageDAO(){
        return session.getMessageDao();
    }
}
