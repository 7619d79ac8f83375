/*
 * Helpers for the cache folder used by camera shots and crops, for preparing an output file, and
 * for the FileProvider authority prefix.
 */
package com.yuyh.library.imgsel.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of the selector: camera shots and crops live in the cache folder "img_sel", which the
 * app's FileProvider ("application id" + ".image_provider") must share.
 */
public class FileUtils {

    public static String getImageCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "img_sel");
        // The folder is created on any call where it is missing; an existing one is left as it is.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Leaves the file existing and empty, ready for a camera app to write. */
    public static void refreshFile(File file) {
        try {
            new FileOutputStream(file).close();
        } catch (IOException e) {
            // A failure is only logged, and the caller carries on.
            Log.w("FileUtils", "cannot create " + file, e);
        }
    }

    public static String getAppId(Context context) {
        return context.getPackageName();
    }
}
