/*
 * Hosts PhotoAndVideoFragment under the shared toolbar and serves as its ImageSelectListener.
 * Every picked picture, picked video or camera shot is recorded in SelectedMedia and ends the
 * screen through finishWithResult.
 */
package com.yuyh.library.imgsel.ui;

import android.os.Bundle;

import com.yuyh.library.imgsel.R;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.selection.ImageSelectListener;
import com.yuyh.library.imgsel.selection.SelectedMedia;
import com.yuyh.library.imgsel.ui.media.PhotoAndVideoFragment;
import com.yuyh.library.imgsel.util.MediaScanUtils;

import java.io.File;

/**
 * Picks one picture or video (PhotoAndVideoFragment) and returns its path with "is_video".
 */
public class ISListPhotoAndVideoActivity extends ISBaseActivity implements ImageSelectListener {

    private PhotoAndVideoFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done before the fragment is added below, so the value is in the config from the start.
        config.defaultAlbumName = getString(R.string.img_sel_all_media);
        // MediaScanUtils needs its context before anything calls scanFile.
        MediaScanUtils.init(this);
        if (!config.rememberSelected) {
            SelectedMedia.selectedMedias.clear();
        }
        // After recreation the fragment manager has already restored the fragment, so a new one is
        // added only when none is found.
        fragment = (PhotoAndVideoFragment) getSupportFragmentManager().findFragmentById(R.id.img_sel_content);
        if (fragment == null) {
            fragment = PhotoAndVideoFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.img_sel_content, fragment).commit();
        }
    }

    public ISListConfig getConfig() {
        return config;
    }

    @Override
    public void onImageSelected(String path) {
        select(path, false);
    }

    @Override
    public void onVideoSelected(String path) {
        select(path, true);
    }

    @Override
    public void onCameraCaptured(File file) {
        select(file.getAbsolutePath(), false);
    }

    private void select(String path, boolean video) {
        SelectedMedia.selectedMedias.add(path);
        finishWithResult(path, video);
    }

    @Override
    public void setPreviewState(int position, int count, boolean showing) {
        // Position counts from zero, so item 2 of 5 shows 3/5; a hidden preview restores the
        // config title.
        toolbar.setTitle(showing ? (position + 1) + "/" + count : config.title);
    }

    @Override
    public void onBackPressed() {
        // hidePreview returning true means it closed an open preview, so that back press goes no
        // further.
        if (!fragment.hidePreview()) {
            super.onBackPressed();
        }
    }
}
