/*
 * Reads the config from EXTRA_CONFIG, which must be present, then styles the status bar and
 * toolbar from it. Subclasses call super.onCreate first so that config and toolbar are ready, and
 * they place their content in R.id.img_sel_content. finishWithResult ends any of them with the
 * single picked path.
 */
package com.yuyh.library.imgsel.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.yuyh.library.imgsel.R;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.ArrayList;

/**
 * A selector screen: the toolbar drawn from the config over a content area, and the result that
 * hands the pick back.
 */
public class ISBaseActivity extends AppCompatActivity {

    public static final String EXTRA_CONFIG = "config";

    protected ISListConfig config;
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ISListConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        setContentView(R.layout.img_sel_activity);
        getWindow().setStatusBarColor(config.statusBarColor);
        toolbar = findViewById(R.id.img_sel_toolbar);
        toolbar.setBackgroundColor(config.toolbarColor);
        toolbar.setTitle(config.title);
        toolbar.setTitleTextColor(config.titleColor);
        toolbar.setNavigationIcon(config.backResId);
        // The back arrow goes through onBackPressed, so a subclass override such as closing a
        // preview applies to the arrow as well.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /** RESULT_OK with the path as the one element of "result", and whether it is a video. */
    protected void finishWithResult(String path, boolean video) {
        ArrayList<String> result = new ArrayList<>();
        result.add(path);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", result).putExtra("is_video", video));
        finish();
    }
}
