/*
 * Glide calls transform with the decoded bitmap and the target size. It uses equals, hashCode and
 * updateDiskCacheKey to decide whether a cached result can be reused. So all three must depend on
 * the same two values, width and color, or a ring of one style could be served for another.
 */
package com.zenrilia.fakechatforwhatsapp.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

/**
 * Crops the picture to a circle and draws a ring of strokeWidth pixels in strokeColor along its
 * edge, inside the circle.
 */
public class GlideCircleStrokeTransform extends BitmapTransformation {

    /**
     * Fixed name mixed into the hash and the disk key, so this transform's keys differ from those
     * of other transforms with the same numbers.
     */
    private static final String ID = "com.zenrilia.fakechatforwhatsapp.glide.GlideCircleStrokeTransform";

    private final int strokeWidth;
    private final int strokeColor;

    public GlideCircleStrokeTransform(Context context, int strokeWidth, int strokeColor) {
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // circleCrop returns a new mutable bitmap from the pool, so the ring can be drawn on it.
        Bitmap result = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        // Half the shorter side, so the ring fits even when the result is not square.
        float radius = Math.min(result.getWidth(), result.getHeight()) / 2f;
        Canvas canvas = new Canvas(result);
        // A stroke is centred on its path, so pulling the radius in by half the width keeps the
        // ring inside the bitmap. Example: a 100-pixel result with a 6-pixel stroke draws at
        // radius 47 and covers radii 44 to 50.
        canvas.drawCircle(result.getWidth() / 2f, result.getHeight() / 2f, radius - strokeWidth / 2f, paint);
        // Detaches the canvas from the bitmap before the bitmap is handed back to Glide.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideCircleStrokeTransform) {
            GlideCircleStrokeTransform other = (GlideCircleStrokeTransform) o;
            // Two instances with the same width and color give the same result, so Glide may share
            // one cache entry between them.
            return strokeWidth == other.strokeWidth && strokeColor == other.strokeColor;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(ID.hashCode(), Util.hashCode(strokeWidth, strokeColor));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key string is ID, then the width, a comma and the color as a decimal int. The comma
        // keeps width 1 with color 23 apart from width 12 with color 3.
        messageDigest.update((ID + strokeWidth + "," + strokeColor).getBytes(CHARSET));
    }
}
