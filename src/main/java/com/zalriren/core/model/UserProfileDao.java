/*
 * Maps UserProfile objects to the USER_PROFILE table for greenDAO. Five columns, starting with the
 * id stored in _id, follow one order across property ordinals, cursor offsets and bind indexes
 * (ordinal plus one). bindValues writes a profile into a statement, and readEntity rebuilds it
 * with the five-argument constructor or setters.
 */
package com.zalriren.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

// DAO for table "USER_PROFILE".
public class UserProfileDao extends AbstractDao<UserProfile, Long> {

    public static final String TABLENAME = "USER_PROFILE";

    /**
     * Properties of entity UserProfile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The id is a primitive long, so it is bound on every insert. An id left at 0 is stored as
         * 0 rather than being assigned by SQLite.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Height = new Property(1, float.class, "height", false, "HEIGHT");
        public final static Property Weight = new Property(2, float.class, "weight", false, "WEIGHT");
        public final static Property Sex = new Property(3, int.class, "sex", false, "SEX");
        public final static Property Birthday = new Property(4, long.class, "birthday", false, "BIRTHDAY");
    }


    public UserProfileDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public UserProfileDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the table is created here. No separate index statement follows.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_PROFILE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"HEIGHT\" REAL NOT NULL ," + // 1: height
                "\"WEIGHT\" REAL NOT NULL ," + // 2: weight
                "\"SEX\" INTEGER NOT NULL ," + // 3: sex
                "\"BIRTHDAY\" INTEGER NOT NULL );"); // 4: birthday
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_PROFILE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public Long getKey(UserProfile entity) {
        // Returns null only for a null entity, because the id itself is primitive.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(UserProfile entity) {
        // Any call fails, because the primitive id key is never absent.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    
 
    /** @inheritdoc */
    @Override
    public UserProfile readEntity(Cursor cursor, int offset) {
        // Column order matches the id-first constructor, not the sex-first one.
        UserProfile entity = new UserProfile( //
            cursor.getLong(offset + 0), // id
            cursor.getFloat(offset + 1), // height
            cursor.getFloat(offset + 2), // weight
            cursor.getInt(offset + 3), // sex
            cursor.getLong(offset + 4) // birthday
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserProfile entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setHeight(cursor.getFloat(offset + 1));
        entity.setWeight(cursor.getFloat(offset + 2));
        entity.setSex(cursor.getInt(offset + 3));
        entity.setBirthday(cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserProfile entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, rowId equals the id that was bound, including an
        // id of 0.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserProfile entity) {
        stmt.clearBindings();
        // The id is always bound, so inserting two profiles that both keep the default id 0
        // targets the same primary key.
        stmt.bindLong(1, entity.getId());
        // Height and weight are floats widened to double for the REAL columns and read back with
        // getFloat.
        stmt.bindDouble(2, entity.getHeight());
        stmt.bindDouble(3, entity.getWeight());
        stmt.bindLong(4, entity.getSex());
        stmt.bindLong(5, entity.getBirthday());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserProfile entity) {
        // Same order as the SQLiteStatement overload above. Changes must be made in both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindDouble(2, entity.getHeight());
        stmt.bindDouble(3, entity.getWeight());
        stmt.bindLong(4, entity.getSex());
        stmt.bindLong(5, entity.getBirthday());
    }

}
