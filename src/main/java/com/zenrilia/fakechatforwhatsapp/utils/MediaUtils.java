/*
 * Turns views into bitmaps, saves bitmaps as PNG files and makes video thumbnails. captureView
 * draws a laid-out view into a new ARGB_8888 bitmap. saveBitmap writes that bitmap to a
 * timestamped file, by default in the public DCIM folder, then asks the media scanner to index the
 * new file. createVideoThumbnail delegates to ThumbnailUtils at the small MINI_KIND size.
 */
package com.zenrilia.fakechatforwhatsapp.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

public class MediaUtils {
    /**
     * Resolved once, when the class loads, and shared by every two-argument saveBitmap call.
     */
    public static final File dcimDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

    public static Bitmap captureView(View view) {
        // The size comes from the view's current layout; a view that has not been laid out has
        // width or height 0, and createBitmap throws for that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Only IndexOutOfBoundsException is caught, so a bitmap that is partly drawn is still
        // returned.
        try {
        view.draw(canvas);
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            indexOutOfBoundsException.printStackTrace();
        }
        return bitmap;
    }

    // Image handing
    public static String saveBitmap(Context context, File directory, String prefix, Bitmap image) {
        try {
            String path = "";
            if (!directory.exists())
                directory.mkdirs();
            File file;
            // The file name is prefix, then current milliseconds, then ".png"; for example, prefix
            // "shot_" gives shot_ followed by the millisecond count and ".png".
            file = new File(directory, prefix + System.currentTimeMillis() + ".png");
            FileOutputStream stream = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value 90 here.
            image.compress(Bitmap.CompressFormat.PNG, 90, stream);
            path = file.getAbsolutePath();
            stream.flush();
            stream.close();
            Uri uri = Uri.fromFile(file);
            // Broadcasting a scan request for the file URI lets gallery apps list the new image
            // without a rescan of the whole device.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return path;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String saveBitmap(Context context, String prefix, Bitmap image) {
        return saveBitmap(context, dcimDirectory, prefix, image);
    }

    // Video handing
    public static Bitmap createVideoThumbnail(String url) {
        // ThumbnailUtils returns null when it cannot decode the video, so callers receive null in
        // that case.
        return ThumbnailUtils.createVideoThumbnail(url, MediaStore.Video.Thumbnails.MINI_KIND);
    }


}
