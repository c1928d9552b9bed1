/*
 * Maps StepSlot objects to the STEP_SLOT table for greenDAO. Rows are keyed by timeStamp in the
 * "_id" column, with step count and boot time stamp as NOT NULL integer columns. bindValues writes
 * the fields to parameters 1 to 3 in column order, and readEntity reads them at offset, offset + 1
 * and offset + 2. The Properties ordinals, the schema order, the bindings and the reads must
 * therefore stay aligned.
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
 * DAO for table "STEP_SLOT".
*/
public class StepSlotDao extends AbstractDao<StepSlot, Long> {

    public static final String TABLENAME = "STEP_SLOT";

    /**
     * Properties of entity StepSlot.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * As the primary key, a time stamp can appear in only one row; a plain insert of an
         * existing time stamp violates the key.
         */
        public final static Property TimeStamp = new Property(0, long.class, "timeStamp", true, "_id");
        public final static Property StepCount = new Property(1, int.class, "stepCount", false, "STEP_COUNT");
        public final static Property BootTimeStamp = new Property(2, long.class, "bootTimeStamp", false, "BOOT_TIME_STAMP");
    }


    public StepSlotDao(DaoConfig config) {
        super(config);
    }
    
    public StepSlotDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true both statements gain IF NOT EXISTS, so running this on an existing
        // schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STEP_SLOT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: timeStamp
                "\"STEP_COUNT\" INTEGER NOT NULL ," + // 1: stepCount
                "\"BOOT_TIME_STAMP\" INTEGER NOT NULL );"); // 2: bootTimeStamp
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_STEP_SLOT__id ON \"STEP_SLOT\"" +
                " (\"_id\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STEP_SLOT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, StepSlot entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTimeStamp());
        // The int step count is widened to long for binding and is read back with getInt.
        stmt.bindLong(2, entity.getStepCount());
        stmt.bindLong(3, entity.getBootTimeStamp());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StepSlot entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTimeStamp());
        stmt.bindLong(2, entity.getStepCount());
        stmt.bindLong(3, entity.getBootTimeStamp());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The time stamp key is the first column of this entity's block.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StepSlot readEntity(Cursor cursor, int offset) {
        // With offset 0, a row (5000, 12, 300) gives timeStamp 5000, stepCount 12 and
        // bootTimeStamp 300.
        StepSlot entity = new StepSlot( //
            cursor.getLong(offset + 0), // timeStamp
            cursor.getInt(offset + 1), // stepCount
            cursor.getLong(offset + 2) // bootTimeStamp
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StepSlot entity, int offset) {
        entity.setTimeStamp(cursor.getLong(offset + 0));
        entity.setStepCount(cursor.getInt(offset + 1));
        entity.setBootTimeStamp(cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(StepSlot entity, long rowId) {
        // Since "_id" is an INTEGER PRIMARY KEY, the row id SQLite returns is the bound time
        // stamp, so this writes back the same value.
        entity.setTimeStamp(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StepSlot entity) {
        // Returns null only when the entity itself is null.
        if(entity != null) {
            return entity.getTimeStamp();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(StepSlot entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
