/*
 * Written by hand in the form greenDAO's generator gives: one DAO an entity, sharing the session's
 * identity scope.
 */
package com.example.ewenqiang.greendao;

import com.example.ewenqiang.greendao.bean.RecordBean;
import com.example.ewenqiang.greendao.bean.UserBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final UserBeanDao userBeanDao;
    private final RecordBeanDao recordBeanDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Each DAO config is cloned so that this session gets its own identity scope of the given
        // type, instead of sharing caches with other sessions built from the same DaoMaster map.
        DaoConfig userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.initIdentityScope(type);
        DaoConfig recordBeanDaoConfig = daoConfigMap.get(RecordBeanDao.class).clone();
        recordBeanDaoConfig.initIdentityScope(type);

        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);
        recordBeanDao = new RecordBeanDao(recordBeanDaoConfig, this);
        // Registering maps each entity class to its DAO, so the session's generic insert, load and
        // delete calls on an entity find the right table.
        registerDao(UserBean.class, userBeanDao);
        registerDao(RecordBean.class, recordBeanDao);
    }

    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

    public RecordBeanDao getRecordBeanDao() {
        return recordBeanDao;
    }
}
