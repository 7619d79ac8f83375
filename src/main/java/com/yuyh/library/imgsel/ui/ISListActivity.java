/*
 * Shows the device's pictures in a three-column grid, optionally behind a camera cell, and
 * finishes with one path. Loading runs on TaskManager, and setAlbums fills the shared pictures
 * list on the main thread. A tap and a camera shot both go through pick, which returns the path at
 * once or, with needCrop, crops on a background thread and returns the cached JPEG. openCamera,
 * the permission callback and onActivityResult share cameraFile and the two request codes.
 */
package com.yuyh.library.imgsel.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yuyh.library.imgsel.R;
import com.yuyh.library.imgsel.media.Album;
import com.yuyh.library.imgsel.media.AlbumsLoadCallback;
import com.yuyh.library.imgsel.media.MediaAdapter;
import com.yuyh.library.imgsel.media.MediaFile;
import com.yuyh.library.imgsel.media.MediaLoadTask;
import com.yuyh.library.imgsel.util.FileUtils;
import com.yuyh.library.imgsel.util.TaskManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks one picture from MediaStore, newest first, with a camera cell first when the config asks;
 * with needCrop the picture is cropped here to the config's aspect and size before it returns.
 */
public class ISListActivity extends ISBaseActivity implements AlbumsLoadCallback {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_CAMERA_PERMISSION = 2;

    private final List<MediaFile> pictures = new ArrayList<>();
    private MediaAdapter adapter;
    /**
     * The file the camera app is asked to write; it is set just before launching and read back in
     * onActivityResult.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MediaAdapter(this, pictures, config);
        adapter.setOnItemClickListener(new MediaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Even with the camera cell in front, the position is relative to MediaAdapter, so
                // it indexes pictures without an offset.
                pick(pictures.get(position).getPath());
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        // ConcatAdapter places the single camera cell at the top, before the pictures.
        list.setAdapter(config.needCamera ? new ConcatAdapter(new CameraAdapter(), adapter) : adapter);
        ((FrameLayout) findViewById(R.id.img_sel_content)).addView(list);
        TaskManager.getInstance().execute(new MediaLoadTask(this, this, false));
    }

    @Override
    public void setAlbums(List<Album> albums) {
        // The first album is the all-media one, so this takes every picture; an empty list leaves
        // the grid empty.
        if (!albums.isEmpty()) {
            pictures.addAll(albums.get(0).getMediaFiles());
            adapter.notifyDataSetChanged();
        }
    }

    private void pick(final String path) {
        if (!config.needCrop) {
            finishWithResult(path, false);
            return;
        }
        // Decoding and writing a full picture is slow, so cropping runs on the background pool and
        // only the outcome returns to the UI thread.
        TaskManager.getInstance().execute(() -> {
            String cropped = null;
            try {
                cropped = crop(path);
            } catch (IOException e) {
                // reported below as a picture that can't be opened
            }
            // An IOException and an undecodable file both leave result null and end in the same
            // toast; the screen stays open for another pick.
            final String result = cropped;
            runOnUiThread(() -> {
                if (result == null) {
                    Toast.makeText(this, R.string.img_sel_open_failure, Toast.LENGTH_SHORT).show();
                } else {
                    finishWithResult(result, false);
                }
            });
        });
    }

    /** The middle of the picture at the config's aspect, scaled to outputX by outputY, as a JPEG in the cache. */
    private String crop(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the dimensions into options.outWidth and outHeight, without allocating
        // pixels.
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        // Decodes at the smallest power-of-two fraction that still covers the output size.
        options.inSampleSize = 1;
        // Example for a 4000 by 3000 picture and a 400 by 400 output: halving twice still gives
        // 1000 by 750, but a third halving would give 500 by 375, so inSampleSize stops at 4.
        while (options.outWidth / (options.inSampleSize * 2) >= config.outputX
                && options.outHeight / (options.inSampleSize * 2) >= config.outputY) {
            options.inSampleSize *= 2;
        }
        Bitmap picture = BitmapFactory.decodeFile(path, options);
        if (picture == null) {
            return null;
        }
        int width = Math.min(picture.getWidth(), picture.getHeight() * config.aspectX / config.aspectY);
        int height = Math.min(picture.getHeight(), picture.getWidth() * config.aspectY / config.aspectX);
        Bitmap middle = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height);
        File file = new File(FileUtils.getImageCacheDir(this), "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // The centred rectangle is stretched to exactly outputX by outputY, so it keeps its
            // proportions only when they match aspectX:aspectY.
            Bitmap.createScaledBitmap(middle, config.outputX, config.outputY, true).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    private void openCamera() {
        // Without the camera permission this only asks for it and returns;
        // onRequestPermissionsResult calls openCamera again once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        cameraFile = new File(FileUtils.getImageCacheDir(this), System.currentTimeMillis() + ".jpg");
        // The cache file is created empty before its URI is handed to the camera app.
        FileUtils.refreshFile(cameraFile);
        // The authority is the package name plus .image_provider, and the file must sit in a
        // folder that provider shares.
        Uri uri = FileProvider.getUriForFile(this, FileUtils.getAppId(this) + ".image_provider", cameraFile);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(capture, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.open_camera_failure, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // A cancelled request can deliver empty grantResults, hence the length check before
            // the first entry is read.
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(this, R.string.permission_camera_denied, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // The shot goes through pick like a grid item, so it is cropped when the config asks.
            pick(cameraFile.getAbsolutePath());
        }
    }

    /** The one camera cell before the pictures. */
    private class CameraAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Reuses the grid cell layout with a fixed camera icon and label; nothing varies, so
            // onBindViewHolder has nothing to do.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.img_sel_item_media, parent, false);
            ImageView icon = view.findViewById(R.id.img_sel_image);
            icon.setImageResource(android.R.drawable.ic_menu_camera);
            icon.setScaleType(ImageView.ScaleType.CENTER);
            icon.setBackgroundColor(config.toolbarColor);
            TextView label = view.findViewById(R.id.img_sel_label);
            label.setText(R.string.img_sel_camera);
            label.setVisibility(View.VISIBLE);
            view.setOnClickListener(v -> openCamera());
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }
}
