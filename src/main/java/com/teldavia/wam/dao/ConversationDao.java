/*
 * Maps Conversation objects to rows of the CONVERSATION table and back. bindValues writes an
 * entity's four fields into an insert or update statement by column position. The two readEntity
 * methods rebuild or refill an entity from a cursor row, starting at a given column offset.
 * attachEntity gives each loaded entity this session, so its user and messages can be loaded when
 * first asked for. The column order in createTable, Properties, bindValues and both readEntity
 * methods must stay the same.
 */
package com.teldavia.wam.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CONVERSATION".
 */
public class ConversationDao extends AbstractDao<Conversation, Long> {

    public static final String TABLENAME = "CONVERSATION";

    /**
     * Properties of entity Conversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position that bindValues and readEntity use; this key
         * column is named _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Viewed = new Property(2, boolean.class, "viewed", false, "VIEWED");
        public final static Property LastMessageDate = new Property(3, java.util.Date.class, "lastMessageDate", false, "LAST_MESSAGE_DATE");
    };

    private DaoSession daoSession;


    public ConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "CONVERSATION"
        // (...), so running it against a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERSATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"VIEWED\" INTEGER NOT NULL ," + // 2: viewed
                "\"LAST_MESSAGE_DATE\" INTEGER);"); // 3: lastMessageDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONVERSATION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Conversation entity) {
        // The statement is reused, and a null field is simply left unbound, so without this clear
        // it would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // When id is null the key stays NULL, so SQLite assigns the next row id to this INTEGER
        // PRIMARY KEY; updateKeyAfterInsert then copies it back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        // The boolean is stored as an integer, true as 1 and false as 0; readEntity turns any
        // non-zero value back into true.
        stmt.bindLong(3, entity.getViewed() ? 1L: 0L);

        java.util.Date lastMessageDate = entity.getLastMessageDate();
        if (lastMessageDate != null) {
            // Stored as epoch milliseconds, the same number readEntity later passes to new Date.
            stmt.bindLong(4, lastMessageDate.getTime());
        }
    }

    @Override
    protected void attachEntity(Conversation entity) {
        super.attachEntity(entity);
        // Without the session, Conversation.getUser and getMessages throw a DaoException for a
        // detached entity.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Conversation readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward, so with offset 4 in a joined row the id is column 4
        // and lastMessageDate is column 7.
        Conversation entity = new Conversation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getShort(offset + 2) != 0, // viewed
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)) // lastMessageDate
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Conversation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setViewed(cursor.getShort(offset + 2) != 0);
        entity.setLastMessageDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Conversation entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; for example, a conversation inserted
        // without id that became row 12 now has id 12.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Conversation entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
