/*
 * Generic reply holder: a typed payload, an integer code and a message that starts empty.
 */
package com.example.ewenqiang.bean;

public class BaseBean<T> {
    public  T data ;
    public  int code ;
    public String message = "";
}
