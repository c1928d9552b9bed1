/*
 * Maps TLocation objects to rows of the TLOCATION SQLite table for greenDAO. The static Properties
 * table, the CREATE TABLE column order, the cursor offsets in the readEntity methods and the bind
 * indexes in the bindValues methods all follow the same column order. When saving, greenDAO calls
 * bindValues to copy an entity into a prepared statement. When loading, it calls readKey and
 * readEntity on a cursor row. Each location is keyed by its timestamp, which is stored in the _id
 * column.
 */
package com.zalriren.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

// DAO for table "TLOCATION".
public class TLocationDao extends AbstractDao<TLocation, Long> {

    public static final String TABLENAME = "TLOCATION";

    /**
     * Properties of entity TLocation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 puts the timestamp in the _id primary key, so two fixes with the same
         * timestamp share one row key. Each ordinal here equals the CREATE TABLE column position
         * and the cursor offset used in readEntity. Each bind index in bindValues is the ordinal
         * plus one, so reordering any of these means changing all of them.
         */
        public final static Property Timestamp = new Property(0, long.class, "timestamp", true, "_id");
        public final static Property Latitude = new Property(1, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, double.class, "longitude", false, "LONGITUDE");
        /**
         * Speed and radius are Java floats but are stored in REAL columns. They are widened to
         * double when bound and narrowed back with getFloat when read.
         */
        public final static Property Speed = new Property(3, float.class, "speed", false, "SPEED");
        public final static Property Altitude = new Property(4, double.class, "altitude", false, "ALTITUDE");
        public final static Property Radius = new Property(5, float.class, "radius", false, "RADIUS");
    }


    public TLocationDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public TLocationDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix is used for both the table and the index. With ifNotExists true, running
        // this again on an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TLOCATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: timestamp
                "\"LATITUDE\" REAL NOT NULL ," + // 1: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 2: longitude
                "\"SPEED\" REAL NOT NULL ," + // 3: speed
                "\"ALTITUDE\" REAL NOT NULL ," + // 4: altitude
                "\"RADIUS\" REAL NOT NULL );"); // 5: radius
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TLOCATION__id" +
                " ON \"TLOCATION\"" +
                " (\"_id\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TLOCATION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public Long getKey(TLocation entity) {
        // The timestamp is a primitive long, so this returns null only when the entity itself is
        // null.
        if(entity != null) {
            return entity.getTimestamp();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TLocation entity) {
        // Any call fails, because the primitive timestamp key can never be absent.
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
        // The offset is the cursor column where this entity's columns begin. The key is in the
        // first of those columns.
        return cursor.getLong(offset + 0);
    }    
 
    /** @inheritdoc */
    @Override
    public TLocation readEntity(Cursor cursor, int offset) {
        // Builds a new instance from six consecutive columns starting at offset. The overload
        // below refills an existing instance instead.
        TLocation entity = new TLocation( //
            cursor.getLong(offset + 0), // timestamp
            cursor.getDouble(offset + 1), // latitude
            cursor.getDouble(offset + 2), // longitude
            cursor.getFloat(offset + 3), // speed
            cursor.getDouble(offset + 4), // altitude
            cursor.getFloat(offset + 5) // radius
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TLocation entity, int offset) {
        entity.setTimestamp(cursor.getLong(offset + 0));
        entity.setLatitude(cursor.getDouble(offset + 1));
        entity.setLongitude(cursor.getDouble(offset + 2));
        entity.setSpeed(cursor.getFloat(offset + 3));
        entity.setAltitude(cursor.getDouble(offset + 4));
        entity.setRadius(cursor.getFloat(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TLocation entity, long rowId) {
        // The _id column is an INTEGER PRIMARY KEY, which SQLite treats as the rowid. So the rowId
        // returned after an insert equals the timestamp that was bound, and this assignment keeps
        // the entity consistent with its row.
        entity.setTimestamp(rowId);
        return rowId;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TLocation entity) {
        // Clearing first makes sure no value left from an earlier execution of a reused statement
        // stays bound.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTimestamp());
        stmt.bindDouble(2, entity.getLatitude());
        stmt.bindDouble(3, entity.getLongitude());
        stmt.bindDouble(4, entity.getSpeed());
        stmt.bindDouble(5, entity.getAltitude());
        stmt.bindDouble(6, entity.getRadius());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TLocation entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTimestamp());
        stmt.bindDouble(2, entity.getLatitude());
        stmt.bindDouble(3, entity.getLongitude());
        stmt.bindDouble(4, entity.getSpeed());
        stmt.bindDouble(5, entity.getAltitude());
        stmt.bindDouble(6, entity.getRadius());
    }

}
