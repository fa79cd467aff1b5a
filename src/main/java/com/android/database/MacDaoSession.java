/*
 * Builds a greenDAO session exposing one MacDao, configured from the master's registered config
 * with the identity scope the caller asked for.
 */
package com.android.database;

import com.solmelor.wifi.db.MacDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class MacDaoSession extends AbstractDaoSession {
    public final DaoConfig macDaoConfig;
    public final MacDao macDao;

    public MacDaoSession(Database db, IdentityScopeType type,
                         Map<Class<? extends AbstractDao<?,?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloned so the identity scope set next belongs to this session alone, not to the master's
        // shared config.
        macDaoConfig = daoConfigMap.get(MacDao.class).clone();
        macDaoConfig.initIdentityScope(type);
        macDao = new MacDao(macDaoConfig, this);

        // Lets generic session calls on MacInfo entities reach macDao.
        registerDao(MacInfo.class, macDao);
    }

    public MacDao getMacDao() {
        return macDao;
    }
}
