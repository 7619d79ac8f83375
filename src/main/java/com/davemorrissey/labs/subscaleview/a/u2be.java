package com.davemorrissey.labs.subscaleview.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

public interface u2be {

    Point ʻ(Context context, Uri uri);

    /**
     * This overload works from a Rect and a sampleSize rather than a Uri.
     */
    Bitmap ʻ(Rect rect, int sampleSize);

    boolean ʻ();

    void ʼ();

}
