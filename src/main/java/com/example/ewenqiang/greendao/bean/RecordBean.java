/*
 * One temperature reading of a member: one row of RECORD_BEAN, in both units.
 */
package com.example.ewenqiang.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

@Entity
public class RecordBean {
    @Id(autoincrement = true)
    public Long id;
    public long userId;
    public String userName;
    public String gender;
    public long dateTime;
    public float temperatureC;
    public float temperatureF;
    /**
     * 0 body, 1 object.
     */
    public int mode;
    /**
     * Marks the row in the history's edit mode; not stored.
     */
    @Transient
    public boolean isSelected;
}
