/*
 * greenDAO mapping between WeightRecord and the WEIGHT_RECORD table. Its four columns, _id,
 * TIMESTAMP, WEIGHT and NOTES, sit at cursor positions 0 to 3 and statement indexes 1 to 4. The
 * two bindValues methods fill statements from an entity, readKey and the two readEntity methods
 * build or refresh entities from a cursor row, and updateKeyAfterInsert writes the generated row
 * id back into the entity.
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
 * DAO for table "WEIGHT_RECORD".
*/
public class WeightRecordDao extends AbstractDao<WeightRecord, Long> {

    public static final String TABLENAME = "WEIGHT_RECORD";

    /**
     * Properties of entity WeightRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks id as the primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Timestamp = new Property(1, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Weight = new Property(2, float.class, "weight", false, "WEIGHT");
        public final static Property Notes = new Property(3, String.class, "notes", false, "NOTES");
    }


    public WeightRecordDao(DaoConfig config) {
        super(config);
    }
    
    public WeightRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the INTEGER PRIMARY KEY lets SQLite assign the id when a row is
        // inserted with a NULL id.
        db.execSQL("CREATE TABLE " + constraint + "\"WEIGHT_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 1: timestamp
                "\"WEIGHT\" REAL NOT NULL ," + // 2: weight
                "\"NOTES\" TEXT);"); // 3: notes
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEIGHT_RECORD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WeightRecord entity) {
        // Clearing first keeps an earlier entity's values out of the slots this call leaves
        // unbound. Those slots then stay NULL, so a null id makes SQLite pick one and null notes
        // store NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTimestamp());
        // The float weight is widened to double for the REAL column.
        stmt.bindDouble(3, entity.getWeight());
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(4, notes);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WeightRecord entity) {
        // Same binding as the DatabaseStatement version above, for a plain SQLiteStatement; the
        // two must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTimestamp());
        stmt.bindDouble(3, entity.getWeight());
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(4, notes);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor; the id sits at offset +
        // 0 and may be NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WeightRecord readEntity(Cursor cursor, int offset) {
        // Only the nullable columns, id and notes, are checked with isNull; TIMESTAMP and WEIGHT
        // are NOT NULL and are read directly.
        WeightRecord entity = new WeightRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // timestamp
            cursor.getFloat(offset + 2), // weight
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // notes
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WeightRecord entity, int offset) {
        // Overwrites all four fields of an existing entity from the row at the same offsets as the
        // other readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimestamp(cursor.getLong(offset + 1));
        entity.setWeight(cursor.getFloat(offset + 2));
        entity.setNotes(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WeightRecord entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; storing it makes hasKey true from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WeightRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WeightRecord entity) {
        // Unlike getKey, this does not check for a null entity and throws NullPointerException on
        // one.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
