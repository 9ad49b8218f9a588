/*
 * Maps Message objects to rows of the MESSAGE table and back, and answers the lookup of a
 * conversation's messages. bindValues and the two readEntity methods use the same five column
 * positions declared in Properties and createTable, so a change to one must be made in all of
 * them. _queryConversation_Messages builds its query once and keeps it in a field. Each call then
 * runs a per-thread copy with the conversation id as its parameter and gets the rows back oldest
 * first.
 */
package com.teldavia.wam.dao;

import java.util.List;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

/**
 * DAO for table "MESSAGE".
 */
public class MessageDao extends AbstractDao<Message, Long> {

    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Text = new Property(1, String.class, "text", false, "TEXT");
        /**
         * Declared as primitive long, so the column is NOT NULL and bindValues and readEntity
         * handle it without a null check.
         */
        public final static Property ConversationId = new Property(2, long.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property Sender = new Property(3, String.class, "sender", false, "SENDER");
        public final static Property CreatedAt = new Property(4, java.util.Date.class, "createdAt", false, "CREATED_AT");
    };

    /**
     * Built on first use by _queryConversation_Messages and reused afterwards; the check and the
     * creation run under this DAO's lock.
     */
    private Query<Message> conversation_MessagesQuery;

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TEXT\" TEXT," + // 1: text
                "\"CONVERSATION_ID\" INTEGER NOT NULL ," + // 2: conversationId
                "\"SENDER\" TEXT," + // 3: sender
                "\"CREATED_AT\" INTEGER);"); // 4: createdAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Message entity) {
        // Clearing first keeps a null text, sender or date from carrying over the previous
        // entity's binding; unbound parameters are written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves the key NULL, so SQLite assigns the next row id, which
        // updateKeyAfterInsert then stores in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }
        stmt.bindLong(3, entity.getConversationId());

        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(4, sender);
        }

        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // Stored as epoch milliseconds, the same number readEntity passes to new Date, so the
            // round trip keeps the exact instant.
            stmt.bindLong(5, createdAt.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // The five values are read starting at offset; for example, with offset 0 the conversation
        // id is column 2 and createdAt is column 4.
        Message entity = new Message( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // text
            cursor.getLong(offset + 2), // conversationId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sender
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)) // createdAt
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConversationId(cursor.getLong(offset + 2));
        entity.setSender(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatedAt(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Message entity, long rowId) {
        // For example, a message inserted without id that SQLite stored as row 57 gets id 57 here.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Message entity) {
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

    /**
     * Internal query to resolve the "messages" to-many relationship of Conversation. Oldest
     * first, the order the chat room reads them in.
     */
    public List<Message> _queryConversation_Messages(long conversationId) {
        // Only the creation of the cached query is synchronized; once it exists it is read outside
        // the lock.
        synchronized (this) {
            if (conversation_MessagesQuery == null) {
                QueryBuilder<Message> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0, which is set on each call below.
                queryBuilder.where(Properties.ConversationId.eq(null));
                // T is the alias the query builder gives the MESSAGE table. Ascending creation
                // time puts the oldest message first, and in SQLite rows with a NULL CREATED_AT
                // sort before all others.
                queryBuilder.orderRaw("T.\"CREATED_AT\" ASC");
                conversation_MessagesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy for this thread, so setting the parameter here does not
        // disturb a call running on another thread.
        Query<Message> query = conversation_MessagesQuery.forCurrentThread();
        query.setParameter(0, conversationId);
        // Example: messages of conversation 3 created at 09:00 and 10:00 come back in that order;
        // a conversation with no messages gives an empty list.
        return query.list();
    }

}
