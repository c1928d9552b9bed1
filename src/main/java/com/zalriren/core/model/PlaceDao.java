/*
 * Maps Place objects to the PLACE table for greenDAO. createTable and dropTable manage the schema.
 * The two bindValues overloads write an entity's fields into statement parameters 1 to 6 in column
 * order, and the readEntity overloads build or refill an entity from a cursor row starting at a
 * given offset. The Properties ordinals, the CREATE TABLE column order, the bind indexes (ordinal
 * plus one) and the cursor offsets must stay aligned. TYPE passes through one shared
 * PlaceTypeConverter in both directions.
 */
package com.zalriren.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PLACE".
*/
public class PlaceDao extends AbstractDao<Place, Long> {

    public static final String TABLENAME = "PLACE";

    /**
     * Properties of entity Place.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set makes placeId the key, stored in the "_id"
         * column that readKey and getKey go through.
         */
        public final static Property PlaceId = new Property(0, long.class, "placeId", true, "_id");
        public final static Property Latitude = new Property(1, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, double.class, "longitude", false, "LONGITUDE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Address = new Property(4, String.class, "address", false, "ADDRESS");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
    }

    private final PlaceTypeConverter typeConverter = new PlaceTypeConverter();

    public PlaceDao(DaoConfig config) {
        super(config);
    }
    
    public PlaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true both statements gain IF NOT EXISTS, so calling this against an
        // existing schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLACE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: placeId
                "\"LATITUDE\" REAL NOT NULL ," + // 1: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 2: longitude
                "\"NAME\" TEXT," + // 3: name
                "\"ADDRESS\" TEXT," + // 4: address
                "\"TYPE\" TEXT NOT NULL );"); // 5: type
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PLACE__id ON \"PLACE\"" +
                " (\"_id\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLACE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Place entity) {
        // Clearing first matters because name and address are bound only when non-null: a reused
        // statement would otherwise keep the previous entity's values, while unbound parameters go
        // in as SQL NULL.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getPlaceId());
        stmt.bindDouble(2, entity.getLatitude());
        stmt.bindDouble(3, entity.getLongitude());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
        // TYPE is NOT NULL, and the converter calls name() on getType(), so a Place with a null
        // type throws a NullPointerException here before anything is written.
        stmt.bindString(6, typeConverter.convertToDatabaseValue(entity.getType()));
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Place entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getPlaceId());
        stmt.bindDouble(2, entity.getLatitude());
        stmt.bindDouble(3, entity.getLongitude());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
        stmt.bindString(6, typeConverter.convertToDatabaseValue(entity.getType()));
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so only the offset shifts it when
        // the columns start later in a wider row.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Place readEntity(Cursor cursor, int offset) {
        // Columns 3 and 4 are checked with isNull so nullable text comes back as null; TYPE is
        // read unchecked because the schema forbids NULL there. With offset 2, placeId comes from
        // column 2 and type from column 7.
        Place entity = new Place( //
            cursor.getLong(offset + 0), // placeId
            cursor.getDouble(offset + 1), // latitude
            cursor.getDouble(offset + 2), // longitude
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // address
            typeConverter.convertToEntityProperty(cursor.getString(offset + 5)) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Place entity, int offset) {
        entity.setPlaceId(cursor.getLong(offset + 0));
        entity.setLatitude(cursor.getDouble(offset + 1));
        entity.setLongitude(cursor.getDouble(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // PlaceType.valueOf throws IllegalArgumentException when the stored text matches no
        // constant name exactly.
        entity.setType(typeConverter.convertToEntityProperty(cursor.getString(offset + 5)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Place entity, long rowId) {
        // Because "_id" is an INTEGER PRIMARY KEY, SQLite's row id is that column, so rowId equals
        // the stored placeId and is written back into the entity.
        entity.setPlaceId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Place entity) {
        // Returns null only for a null entity.
        if(entity != null) {
            return entity.getPlaceId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Place entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
