/*
 * Opens the greenDAO database: a fresh install creates every table, and an upgrade from schema
 * version 1 adds the weight record table, logging any failure through CrashReporter instead of
 * rethrowing it.
 */
package app.database;

import android.content.Context;

import com.zalriren.core.model.DaoMaster;
import com.zalriren.core.model.WeightRecordDao;

import id.symerel.pub.crash.CrashReporter;

import org.greenrobot.greendao.database.Database;

public class DbOpenHelper extends DaoMaster.OpenHelper {
    public DbOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onCreate(Database db) {
        DaoMaster.createAllTables(db, true);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // A null handle or a version that does not increase leaves the schema untouched, and
        // upgrades from any version above 1 change nothing.
        if (db == null || oldVersion >= newVersion) {
            return;
        }
        // version 1 has no weight record table yet
        if (oldVersion == 1) {
            try {
                WeightRecordDao.createTable(db, true);
            } catch (Exception e) {
                CrashReporter.logException(e);
            }
        }
    }
}
