/*
 * Maps TempoActivityModel to the TEMPO_ACTIVITY_MODEL table through greenDAO. startTime serves as
 * the _id key. The ActivityGroup enum is stored as TEXT through groupConverter. Only NAME may be
 * NULL in this table. Cursor offsets, property ordinals and bind indexes (ordinal plus one) follow
 * the same ten-column order. bindValues fills insert and update statements, and readKey and
 * readEntity turn cursor rows back into models. Locations are not part of this mapping.
 */
package com.zalriren.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

// DAO for table "TEMPO_ACTIVITY_MODEL".
public class TempoActivityModelDao extends AbstractDao<TempoActivityModel, Long> {

    public static final String TABLENAME = "TEMPO_ACTIVITY_MODEL";

    /**
     * Properties of entity TempoActivityModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Storing the start time in _id makes it the row key. A second activity with the same
         * startTime maps to the same row.
         */
        public final static Property StartTime = new Property(0, long.class, "startTime", true, "_id");
        public final static Property EndTime = new Property(1, long.class, "endTime", false, "END_TIME");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * Declared as String because that is the stored column type. The entity holds an
         * ActivityGroup, and groupConverter translates between the two forms.
         */
        public final static Property Group = new Property(3, String.class, "group", false, "GROUP");
        public final static Property Duration = new Property(4, long.class, "duration", false, "DURATION");
        public final static Property Distance = new Property(5, double.class, "distance", false, "DISTANCE");
        public final static Property Calories = new Property(6, double.class, "calories", false, "CALORIES");
        public final static Property Steps = new Property(7, int.class, "steps", false, "STEPS");
        public final static Property LastUpdateTime = new Property(8, long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        public final static Property AvgSpeed = new Property(9, double.class, "avgSpeed", false, "AVG_SPEED");
    }

    /**
     * A single instance converts GROUP both when reading rows and when binding statements.
     */
    private final ActivityTypeConverter groupConverter = new ActivityTypeConverter();

    public TempoActivityModelDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public TempoActivityModelDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix is used for the table and its index, so a repeated call with true
        // changes nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // GROUP is an SQL keyword and is quoted so it can be used as a column name. NAME is the
        // only column without NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMPO_ACTIVITY_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: startTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 1: endTime
                "\"NAME\" TEXT," + // 2: name
                "\"GROUP\" TEXT NOT NULL ," + // 3: group
                "\"DURATION\" INTEGER NOT NULL ," + // 4: duration
                "\"DISTANCE\" REAL NOT NULL ," + // 5: distance
                "\"CALORIES\" REAL NOT NULL ," + // 6: calories
                "\"STEPS\" INTEGER NOT NULL ," + // 7: steps
                "\"LAST_UPDATE_TIME\" INTEGER NOT NULL ," + // 8: lastUpdateTime
                "\"AVG_SPEED\" REAL NOT NULL );"); // 9: avgSpeed
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_TEMPO_ACTIVITY_MODEL__id" +
                " ON \"TEMPO_ACTIVITY_MODEL\"" +
                " (\"_id\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMPO_ACTIVITY_MODEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public Long getKey(TempoActivityModel entity) {
        // The key is the primitive startTime, so this returns null only for a null entity.
        if(entity != null) {
            return entity.getStartTime();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TempoActivityModel entity) {
        // Any call fails, because the primitive key is never absent.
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
    public TempoActivityModel readEntity(Cursor cursor, int offset) {
        // Uses the ten-argument constructor so that lastUpdateTime and avgSpeed are loaded too.
        // NAME is checked with isNull first, so a NULL column becomes a null name.
        TempoActivityModel entity = new TempoActivityModel( //
            cursor.getLong(offset + 0), // startTime
            cursor.getLong(offset + 1), // endTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            groupConverter.convertToEntityProperty(cursor.getString(offset + 3)), // group
            cursor.getLong(offset + 4), // duration
            cursor.getDouble(offset + 5), // distance
            cursor.getDouble(offset + 6), // calories
            cursor.getInt(offset + 7), // steps
            cursor.getLong(offset + 8), // lastUpdateTime
            cursor.getDouble(offset + 9) // avgSpeed
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TempoActivityModel entity, int offset) {
        // Fills an existing instance in place with the same column mapping as the constructor path
        // above.
        entity.setStartTime(cursor.getLong(offset + 0));
        entity.setEndTime(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroup(groupConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setDuration(cursor.getLong(offset + 4));
        entity.setDistance(cursor.getDouble(offset + 5));
        entity.setCalories(cursor.getDouble(offset + 6));
        entity.setSteps(cursor.getInt(offset + 7));
        entity.setLastUpdateTime(cursor.getLong(offset + 8));
        entity.setAvgSpeed(cursor.getDouble(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TempoActivityModel entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the rowId SQLite returns equals the bound startTime.
        entity.setStartTime(rowId);
        return rowId;
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TempoActivityModel entity) {
        // Clearing matters here because a null name skips binding index 3. That parameter is then
        // NULL and does not keep the name from a previous row.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getStartTime());
        // Binds getEndTime, so a model with endTime 0 is stored with END_TIME set to its
        // lastUpdateTime.
        stmt.bindLong(2, entity.getEndTime());
 
        String name = entity.getName();
        // When the name is null, index 3 stays unbound after clearBindings and is written as NULL.
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        // The enum is turned into the TEXT form that readEntity converts back with
        // convertToEntityProperty.
        String groupStr = groupConverter.convertToDatabaseValue(entity.getGroup());
        stmt.bindString(4, groupStr);
        stmt.bindLong(5, entity.getDuration());
        stmt.bindDouble(6, entity.getDistance());
        stmt.bindDouble(7, entity.getCalories());
        // The int step count is widened to long for binding and read back with getInt.
        stmt.bindLong(8, entity.getSteps());
        stmt.bindLong(9, entity.getLastUpdateTime());
        stmt.bindDouble(10, entity.getAvgSpeed());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TempoActivityModel entity) {
        // Same binding order and null handling as the SQLiteStatement overload above. Changes must
        // be made in both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getStartTime());
        stmt.bindLong(2, entity.getEndTime());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String groupStr = groupConverter.convertToDatabaseValue(entity.getGroup());
        stmt.bindString(4, groupStr);
        stmt.bindLong(5, entity.getDuration());
        stmt.bindDouble(6, entity.getDistance());
        stmt.bindDouble(7, entity.getCalories());
        stmt.bindLong(8, entity.getSteps());
        stmt.bindLong(9, entity.getLastUpdateTime());
        stmt.bindDouble(10, entity.getAvgSpeed());
    }

}
