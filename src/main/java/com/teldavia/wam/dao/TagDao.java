/*
 * Maps Tag objects to rows of the TAG table and back, and answers the lookup of a user's tags.
 * bindValues and the two readEntity methods use the three column positions declared in Properties
 * and createTable, so a change to one must be made in all of them. _queryUser_Tags builds its
 * query once under the DAO's lock, keeps it in a field and runs a per-thread copy with the user id
 * as its parameter.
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
 * DAO for table "TAG".
 */
public class TagDao extends AbstractDao<Tag, Long> {

    public static final String TABLENAME = "TAG";

    /**
     * Properties of entity Tag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
        /**
         * Holds the text key of a User row, so this column is TEXT although the tag's own key is
         * an integer.
         */
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
    };

    /**
     * Built on first use by _queryUser_Tags and reused for every later call.
     */
    private Query<Tag> user_TagsQuery;

    public TagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TAG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VALUE\" TEXT," + // 1: value
                "\"USER_ID\" TEXT);"); // 2: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Tag entity) {
        // The statement is reused across entities; clearing keeps a null value or userId from
        // inheriting the previous tag's binding, so it is written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves the key NULL, so SQLite assigns the next row id, which
        // updateKeyAfterInsert writes back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Tag readEntity(Cursor cursor, int offset) {
        // Values are read from offset onward; for example, with offset 0 the user id is column 2,
        // and a NULL cell becomes a null field instead of a string.
        Tag entity = new Tag( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // value
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // userId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Tag entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Tag entity, long rowId) {
        // For example, a tag inserted without id that SQLite stored as row 8 now carries id 8, so
        // later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Tag entity) {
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

    /** Internal query to resolve the "tags" to-many relationship of User. */
    public List<Tag> _queryUser_Tags(String userId) {
        // Only the creation of the cached query is synchronized; after that the field is read
        // without the lock.
        synchronized (this) {
            if (user_TagsQuery == null) {
                QueryBuilder<Tag> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0, set on each call below. A null userId
                // would give USER_ID = NULL, which SQL never treats as true, so no tags come back.
                queryBuilder.where(Properties.UserId.eq(null));
                // No ordering is set, so tags come back in whatever order SQLite returns them.
                user_TagsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread hands this thread its own copy, so the parameter set next cannot clash
        // with a call on another thread.
        Query<Tag> query = user_TagsQuery.forCurrentThread();
        query.setParameter(0, userId);
        // A user with no tags gives an empty list.
        return query.list();
    }

}
