/*
 * Declares an interface of five abstract methods taking a type code, a bitmap with a string or
 * flag, or two distances.
 */
package com.cjt2325.cameralibrary.d;

import android.graphics.Bitmap;

public interface u2bb {
    void ʻ(int type);

    void ʻ(Bitmap bitmap, String url);

    void ʻ(Bitmap bitmap, boolean callbackType);

    boolean ʻ(float oldDist, float newDist);

    void ʼ(int type);
}
