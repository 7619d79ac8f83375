// Stand-in for the cjt2325 camera library's JCameraListener (com.cjt2325.cameralibrary.listener),
// with the members this project's callers use.
package com.cjt2325.cameralibrary.listener;

import android.graphics.Bitmap;

public interface JCameraListener {
    /** A photo. */
    void captureSuccess(Bitmap bitmap);

    /** A video file and its first frame. */
    void recordSuccess(String url, Bitmap firstFrame);
}
