/*
 * Maps User objects to rows of the USER table, keyed by a text id the caller supplies rather than
 * by a SQLite row id. bindValues writes the id and eight optional text fields by column position.
 * The two readEntity methods read them back from a cursor offset. attachEntity gives each loaded
 * entity this session so its tags can be loaded when first asked for. Because the key comes from
 * the entity, an insert never changes it.
 */
package com.teldavia.wam.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, String> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is ID of type TEXT, unlike the integer _id keys of the other tables.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Last_name = new Property(2, String.class, "last_name", false, "LAST_NAME");
        public final static Property Image = new Property(3, String.class, "image", false, "IMAGE");
        public final static Property Cover = new Property(4, String.class, "cover", false, "COVER");
        public final static Property Location = new Property(5, String.class, "location", false, "LOCATION");
        public final static Property Description = new Property(6, String.class, "description", false, "DESCRIPTION");
        public final static Property Who_i_am = new Property(7, String.class, "who_i_am", false, "WHO_I_AM");
        public final static Property What_i_want = new Property(8, String.class, "what_i_want", false, "WHAT_I_WANT");
    };

    private DaoSession daoSession;


    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL on the key makes SQLite refuse a row without an id.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"LAST_NAME\" TEXT," + // 2: last_name
                "\"IMAGE\" TEXT," + // 3: image
                "\"COVER\" TEXT," + // 4: cover
                "\"LOCATION\" TEXT," + // 5: location
                "\"DESCRIPTION\" TEXT," + // 6: description
                "\"WHO_I_AM\" TEXT," + // 7: who_i_am
                "\"WHAT_I_WANT\" TEXT);"); // 8: what_i_want
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // Clearing first matters because the statement is reused: each optional field that is null
        // is left unbound and so becomes NULL instead of the previous user's value.
        stmt.clearBindings();
        // No null check: the id must be set before saving, because SQLiteStatement.bindString
        // throws on a null value.
        stmt.bindString(1, entity.getId());

        String name = entity.getName();
        if (name != null) {
            // Positions 2 to 9 follow the column order of createTable; each is bound only when its
            // field is not null.
            stmt.bindString(2, name);
        }

        String last_name = entity.getLast_name();
        if (last_name != null) {
            stmt.bindString(3, last_name);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(6, location);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }

        String who_i_am = entity.getWho_i_am();
        if (who_i_am != null) {
            stmt.bindString(8, who_i_am);
        }

        String what_i_want = entity.getWhat_i_want();
        if (what_i_want != null) {
            stmt.bindString(9, what_i_want);
        }
    }

    @Override
    protected void attachEntity(User entity) {
        super.attachEntity(entity);
        // Without the session, User.getTags throws a DaoException for a detached entity.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // No isNull check, because the key column is NOT NULL.
        return cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // The nine values are read from offset onward; with offset 0, name is column 1 and
        // what_i_want column 8, and every NULL cell except the key becomes a null field.
        User entity = new User( //
            cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // last_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // image
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cover
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // location
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // description
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // who_i_am
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // what_i_want
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refills an existing object in place with the same column mapping as the constructor call
        // above.
        entity.setId(cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLast_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCover(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocation(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWho_i_am(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWhat_i_want(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(User entity, long rowId) {
        // The row id SQLite returns is not used as key; for example, a user saved with id "u1"
        // stays keyed by "u1".
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(User entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the DAO update an existing row found by its text key.
        return true;
    }

}
