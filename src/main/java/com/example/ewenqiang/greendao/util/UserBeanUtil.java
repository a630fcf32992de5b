/*
 * Static create, read, update and delete helpers for the UserBean table, each going through the
 * UserBeanDao of the session from BaseApplication.getDaoSession().
 */
package com.example.ewenqiang.greendao.util;

import com.example.ewenqiang.base.BaseApplication;
import com.example.ewenqiang.greendao.bean.UserBean;

import java.util.List;

public class UserBeanUtil {

    /**
     * 添加数据至数据库
     *
     * @return 插入数据的ID
     */
    public static long insertData(UserBean bean) {
        // The returned value is the row id greenDAO assigned, which MainActivity matches against
        // the id saved under sp_exist_user.
        return BaseApplication.getDaoSession().getUserBeanDao().insert(bean);
    }

    /**
     * 根据id删除数据库
     */
    public static void deleteData(Long id) {
        BaseApplication.getDaoSession().getUserBeanDao().deleteByKey(id);
    }

    /**
     * 更新数据
     */
    public static void updateData(UserBean bean) {
        BaseApplication.getDaoSession().getUserBeanDao().update(bean);
    }

    /**
     * 获取所有数据
     */
    public static List<UserBean> queryAllData() {
        return BaseApplication.getDaoSession().getUserBeanDao().loadAll();
    }
}
