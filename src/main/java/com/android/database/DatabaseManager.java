/*
 * Keeps one process-wide open helper for a named greenDAO database and lazily builds a
 * MacDaoMaster and MacDaoSession from its writable connection. Master and session sit in static
 * fields, so all callers share one session and its entity cache.
 */
package com.android.database;

import android.content.Context;

public class DatabaseManager {

    public static volatile DatabaseManager instance;
    public MacDaoMaster.MacDaoOpenHelper openHelper;
    public static MacDaoMaster daoMaster;
    public static MacDaoSession daoSession;
    public String dbName;

    public DatabaseManager(Context context, String dbName){
        this.dbName = dbName;
        openHelper = new MacDaoMaster.MacDaoOpenHelper(context, this.dbName);
    }

    /**
     * Only the first call's context and dbName are used; later calls get that instance whatever
     * name they pass.
     */
    public static DatabaseManager getInstance(Context context, String dbName){
        if(instance == null){
            synchronized (DatabaseManager.class){
                if(instance == null){
                    instance = new DatabaseManager(context, dbName);
                }
            }
        }
        return instance;
    }

    public MacDaoSession getDaoSession() {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster();
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }


    public MacDaoMaster getDaoMaster() {
        if (daoMaster == null) {
            daoMaster = new MacDaoMaster(openHelper.getWritableDb());
        }
        return daoMaster;
    }

}
