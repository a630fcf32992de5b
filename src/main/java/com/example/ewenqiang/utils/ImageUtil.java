/*
 * Shows a member's picture from its file, or a placeholder when there is none.
 */
package com.example.ewenqiang.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.example.ewenqiang.R;

public class ImageUtil {

    private static final ImageUtil sInstance = new ImageUtil();

    public static ImageUtil get() {
        return sInstance;
    }

    /**
     * The avatar of the title bar and the member list: the default avatar without a picture.
     */
    public void setUserImage(String path, ImageView imageView) {
        setImage(path, imageView, R.mipmap.user_default);
    }

    /**
     * The avatar of the member dialog: the add-a-picture placeholder without a picture.
     */
    public void setUserAddImage(String path, ImageView imageView) {
        setImage(path, imageView, R.mipmap.user_add);
    }

    private void setImage(String path, ImageView imageView, int placeholder) {
        Bitmap bitmap = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(placeholder);
        }
    }
}
