package com.davemorrissey.labs.subscaleview.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public interface u2bd {

    /**
     * Takes a context and a Uri and returns a Bitmap.
     */
    Bitmap ʻ(Context context, Uri uri);

}
