/*
 * Wires the MacDao table into greenDAO at schema version 1. The master registers the DAO's config
 * for sessions to copy. The open helper creates the table on a new database file and, on a version
 * change, drops and recreates it, discarding stored rows.
 */
package com.android.database;

import android.content.Context;
import android.util.Log;

import com.solmelor.wifi.db.MacDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class MacDaoMaster extends AbstractDaoMaster{

    public MacDaoMaster(Database db) {
        super(db, 1);
        registerDaoClass(MacDao.class);
    }

    @Override
    public MacDaoSession newSession() {
        // Session identity scope means the session caches the entities it loads, keyed by primary
        // key.
        return new MacDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public MacDaoSession newSession(IdentityScopeType type) {
        return new MacDaoSession(db, type, daoConfigMap);
    }

    public static void createAllTables(Database db, boolean ifNotExists){
        MacDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists){
        MacDao.dropTable(db, ifExists);
    }


    public abstract static class BaseOpenHelper extends DatabaseOpenHelper {

        public BaseOpenHelper(Context context, String name) {
            super(context, name, 1);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // false leaves out IF NOT EXISTS, since onCreate runs only for a database without
            // tables yet.
            MacDaoMaster.createAllTables(db, false);
        }
    }

    public static class MacDaoOpenHelper extends BaseOpenHelper{

        public MacDaoOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // true tolerates a missing table, so the drop cannot fail before onCreate rebuilds it.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
