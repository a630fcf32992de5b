/*
 * A member: one row of USER_BEAN. The name is unique, so a second member of the same name is
 * refused by the database.
 */
package com.example.ewenqiang.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;
import org.greenrobot.greendao.annotation.Unique;

@Entity
public class UserBean {
    @Id(autoincrement = true)
    public Long id;
    @Unique
    public String userName;
    public String iconPath;
    /**
     * "0" male, "1" female.
     */
    public String gender;
    public long registerTime;
    /**
     * Marks the current member in the list; not stored.
     */
    @Transient
    public boolean isSelected;

    public String getUserName() {
        return userName;
    }
}
