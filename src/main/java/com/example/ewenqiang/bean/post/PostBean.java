/*
 * Mutable holder for one email string, created empty and then filled in.
 */
package com.example.ewenqiang.bean.post;

public class PostBean {
    public String email;

    public PostBean(){
    }

}
