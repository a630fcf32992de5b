/*
 * Where the app keeps its pictures, and the file path behind a picked image's URI.
 */
package com.example.ewenqiang.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.example.ewenqiang.base.BaseApplication;

import java.io.File;

public class PathUtil {

    private static String sRootPath;

    /**
     * Makes sure the picture folder exists.
     */
    public static void init() {
        File root = BaseApplication.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        root.mkdirs();
        sRootPath = root.getAbsolutePath();
    }

    public static String getRootPath() {
        return sRootPath;
    }

    /**
     * A file URI gives its path; a content URI (the media store row a picker answers with) gives
     * the _data column of its row, or null when it has none.
     */
    public static String getPathByUri4kitkat(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
        } finally {
            cursor.close();
        }
    }
}
