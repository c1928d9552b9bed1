/*
 * Maps Segment objects to the SEGMENT table for greenDAO, using the segment's startTime as the
 * primary key in "_id". The type is stored as its constant name through SegmentTypeConverter; the
 * other fields are plain integers. Bind indexes are column position plus one, and cursor reads use
 * the same positions added to an offset. The Properties ordinals, the CREATE TABLE order,
 * bindValues and readEntity must therefore stay in step.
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
 * DAO for table "SEGMENT".
*/
public class SegmentDao extends AbstractDao<Segment, Long> {

    public static final String TABLENAME = "SEGMENT";

    /**
     * Properties of entity Segment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Type = new Property(0, String.class, "type", false, "TYPE");
        /**
         * The key has ordinal 1, not 0, because TYPE is the first column; readKey and both
         * readEntity overloads follow that layout.
         */
        public final static Property StartTime = new Property(1, long.class, "startTime", true, "_id");
        public final static Property EndTime = new Property(2, long.class, "endTime", false, "END_TIME");
        public final static Property PlaceId = new Property(3, long.class, "placeId", false, "PLACE_ID");
        public final static Property LastUpdateTime = new Property(4, long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
    }

    private final SegmentTypeConverter typeConverter = new SegmentTypeConverter();

    public SegmentDao(DaoConfig config) {
        super(config);
    }
    
    public SegmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is NOT NULL, so a Segment must have a type; a null type fails in the
        // converter before reaching the database.
        db.execSQL("CREATE TABLE " + constraint + "\"SEGMENT\" (" + //
                "\"TYPE\" TEXT NOT NULL ," + // 0: type
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 1: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 2: endTime
                "\"PLACE_ID\" INTEGER NOT NULL ," + // 3: placeId
                "\"LAST_UPDATE_TIME\" INTEGER NOT NULL );"); // 4: lastUpdateTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SEGMENT__id ON \"SEGMENT\"" +
                " (\"_id\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEGMENT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Segment entity) {
        stmt.clearBindings();
        stmt.bindString(1, typeConverter.convertToDatabaseValue(entity.getType()));
        stmt.bindLong(2, entity.getStartTime());
        // getEndTime returns lastUpdateTime when endTime is 0 or less, so the stored END_TIME is
        // the effective end. For example, endTime 0 with lastUpdateTime 900 stores 900, and
        // reading the row back gives endTime 900.
        stmt.bindLong(3, entity.getEndTime());
        stmt.bindLong(4, entity.getPlaceId());
        stmt.bindLong(5, entity.getLastUpdateTime());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Segment entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
        // same positions.
        stmt.clearBindings();
        stmt.bindString(1, typeConverter.convertToDatabaseValue(entity.getType()));
        stmt.bindLong(2, entity.getStartTime());
        stmt.bindLong(3, entity.getEndTime());
        stmt.bindLong(4, entity.getPlaceId());
        stmt.bindLong(5, entity.getLastUpdateTime());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The start time sits in the second column, so the key is read at offset + 1.
        return cursor.getLong(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public Segment readEntity(Cursor cursor, int offset) {
        // Arguments follow the Segment constructor order (type, start, end, place, last update),
        // which matches the column order. Activities are not stored in this table, so the list on
        // the built entity is left null.
        Segment entity = new Segment( //
            typeConverter.convertToEntityProperty(cursor.getString(offset + 0)), // type
            cursor.getLong(offset + 1), // startTime
            cursor.getLong(offset + 2), // endTime
            cursor.getLong(offset + 3), // placeId
            cursor.getLong(offset + 4) // lastUpdateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Segment entity, int offset) {
        // Throws IllegalArgumentException if TYPE holds text that is not a SegmentType constant
        // name.
        entity.setType(typeConverter.convertToEntityProperty(cursor.getString(offset + 0)));
        entity.setStartTime(cursor.getLong(offset + 1));
        entity.setEndTime(cursor.getLong(offset + 2));
        entity.setPlaceId(cursor.getLong(offset + 3));
        entity.setLastUpdateTime(cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Segment entity, long rowId) {
        // "_id" is an INTEGER PRIMARY KEY, so SQLite's row id is the bound start time itself.
        // Writing it back therefore leaves startTime equal to the inserted value.
        entity.setStartTime(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Segment entity) {
        // Returns null only for a null entity; otherwise the start time is the key.
        if(entity != null) {
            return entity.getStartTime();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Segment entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
