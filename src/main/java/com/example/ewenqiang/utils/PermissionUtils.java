/*
 * The answer to BaseActivity.requestPermission.
 */
package com.example.ewenqiang.utils;

public class PermissionUtils {

    public interface PermissionGrant {
        /**
         * Every permission asked for is granted.
         */
        void onPermissionGranted(int requestCode);

        /**
         * At least one was refused.
         */
        void onPermissionCancel();
    }
}
