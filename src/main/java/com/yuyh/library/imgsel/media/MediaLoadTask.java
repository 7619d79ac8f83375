/*
 * Queries the picture store, then the video store if asked, into one list, sorts it by date added,
 * and groups it. Grouping keeps folders in order of first appearance: files A (Camera, newest), B
 * (Screenshots) and C (Camera) give All [A, B, C], Camera [A, C], Screenshots [B]. The result is
 * posted through a main-looper Handler, so the callback runs on the main thread even when the list
 * is empty.
 */
package com.yuyh.library.imgsel.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.yuyh.library.imgsel.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures (and videos, unless told not to) from MediaStore, newest first,
 * and groups them into an album of everything followed by one album per folder. Run it off the
 * main thread; the callback gets the albums on the main thread.
 */
public class MediaLoadTask implements Runnable {

    private final Context context;
    private final AlbumsLoadCallback callback;
    private final boolean withVideos;

    public MediaLoadTask(Context context, AlbumsLoadCallback callback) {
        this(context, callback, true);
    }

    public MediaLoadTask(Context context, AlbumsLoadCallback callback, boolean withVideos) {
        // Only the application context is kept for the queries and the string lookup; the callback
        // is held as given.
        this.context = context.getApplicationContext();
        this.callback = callback;
        this.withVideos = withVideos;
    }

    @Override
    public void run() {
        List<MediaFile> files = new ArrayList<>();
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, files);
        if (withVideos) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, files);
        }
        // Descending DATE_ADDED puts pictures and videos into one newest-first order; every album
        // below inherits it because files are added to the albums in this order.
        Collections.sort(files, (a, b) -> Long.compare(b.dateAdded, a.dateAdded));

        final List<Album> albums = new ArrayList<>();
        // No files means no albums at all, not an empty all-media album.
        if (!files.isEmpty()) {
            albums.add(new Album(context.getString(R.string.img_sel_all_media), files));
            Map<String, Album> folders = new LinkedHashMap<>();
            for (MediaFile file : files) {
                Album folder = folders.get(file.bucketName);
                if (folder == null) {
                    folder = new Album(file.bucketName, new ArrayList<MediaFile>());
                    folders.put(file.bucketName, folder);
                }
                folder.getMediaFiles().add(file);
            }
            albums.addAll(folders.values());
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.setAlbums(albums));
    }

    private void query(Uri uri, boolean video, List<MediaFile> files) {
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_ADDED, MediaStore.Video.VideoColumns.DURATION};
        if (!video) {
            // Pictures have no duration column before Android 10.
            projection = Arrays.copyOf(projection, 3);
        }
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            // Columns are read by index in projection order: path, folder name, date added and,
            // for videos only, duration.
            while (cursor.moveToNext()) {
                files.add(new MediaFile(cursor.getString(0), cursor.getString(1), cursor.getLong(2), video ? cursor.getLong(3) : 0));
            }
        } finally {
            cursor.close();
        }
    }
}
