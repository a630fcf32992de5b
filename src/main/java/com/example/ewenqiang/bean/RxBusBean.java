/*
 * One RxBus event: the number that says what happened and the object that goes with it.
 */
package com.example.ewenqiang.bean;

public class RxBusBean {
    public int id;
    public Object obj;

    public RxBusBean(int id, Object obj) {
        this.id = id;
        this.obj = obj;
    }
}
