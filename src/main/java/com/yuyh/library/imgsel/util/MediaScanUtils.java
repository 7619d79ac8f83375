/*
 * Holds the application context in a static field set by init, which must run before scanFile;
 * scanFile then hands one path to MediaScannerConnection.
 */
package com.yuyh.library.imgsel.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Asks the media scanner to index a file; {@link #init} gives it the application context.
 */
public class MediaScanUtils {

    private static Context context;

    public static void init(Context context) {
        MediaScanUtils.context = context.getApplicationContext();
    }

    public static void scanFile(String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
