/*
 * Generic callback that reports a result value or a failure.
 */
package com.example.ewenqiang.iface;

/**
 * 自定义监听
 */
public interface OnCallLisetener<T> {
    void onSuccess(T obj);
    void onFailure();
}
