/*
 * Static helpers that run basic create, read, update and delete operations on the RecordBean table
 * through the RecordBeanDao of the session from BaseApplication.getDaoSession(). The two queries
 * return records of one user in one mode, newest id first; one returns all matches, the other only
 * the latest 48.
 */
package com.example.ewenqiang.greendao.util;

import com.example.ewenqiang.base.BaseApplication;
import com.example.ewenqiang.greendao.RecordBeanDao;
import com.example.ewenqiang.greendao.bean.RecordBean;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class RecordBeanUtil {

    /**
     * 添加数据至数据库
     *
     * @return 插入数据的ID
     */
    public static long insertData(RecordBean bean) {
        // greenDAO's insert returns the new row id, so callers can copy it back into the bean.
        return BaseApplication.getDaoSession().getRecordBeanDao().insert(bean);
    }

    /**
     * 根据id删除数据库
     */
    public static void deleteData(Long id) {
        BaseApplication.getDaoSession().getRecordBeanDao().deleteByKey(id);
    }

    /**
     * 更新数据
     */
    public static void updateData(RecordBean bean) {
        BaseApplication.getDaoSession().getRecordBeanDao().update(bean);
    }

    /**
     * 获取所有数据
     */
    public static List<RecordBean> queryAllData() {
        return BaseApplication.getDaoSession().getRecordBeanDao().loadAll();
    }

    /**
     * 根据用户ID及模式查询数据，按ID倒序
     *
     * @param userId      用户ID
     */
    public static List<RecordBean> queryDataByUserIdAndMode(long userId, int mode) {
        QueryBuilder<RecordBean> qb = BaseApplication.getDaoSession().getRecordBeanDao().queryBuilder();
        // Both conditions in one where call are joined with AND, so a record must match both the
        // user and the mode.
        qb.where(RecordBeanDao.Properties.UserId.eq(userId), RecordBeanDao.Properties.Mode.eq(mode));
        // Ordering by id descending puts the most recently inserted records first.
        qb.orderDesc(RecordBeanDao.Properties.Id);
        qb.distinct();
        return qb.list();
    }


    /**
     * 根据用户ID及模式查询最新的48条数据，按ID倒序
     *
     * @param userId      用户ID
     */
    public static List<RecordBean> queryDataByUserIdAndModeLimit48(long userId, int mode) {
        QueryBuilder<RecordBean> qb = BaseApplication.getDaoSession().getRecordBeanDao().queryBuilder();
        qb.where(RecordBeanDao.Properties.UserId.eq(userId), RecordBeanDao.Properties.Mode.eq(mode));
        qb.orderDesc(RecordBeanDao.Properties.Id);
        qb.distinct();
        // The limit is applied after the descending order, so these are the 48 newest matches;
        // fewer are returned if fewer exist.
        qb.limit(48);
        return qb.list();
    }

}
