// Stand-in for the cjt2325 camera library's JCameraListener (com.cjt2325.cameralibrary.listener),
// under the name and marks this project's callers use.
package com.cjt2325.cameralibrary.a;

import android.graphics.Bitmap;

public interface u2bb {
    /** captureSuccess: a photo. */
    void ʻ(Bitmap bitmap);

    /** recordSuccess: a video file and its first frame. */
    void ʻ(String url, Bitmap firstFrame);
}
