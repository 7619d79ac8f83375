/*
 * Collects free-text feedback and passes it to a mail app. start launches the screen, and onCreate
 * sets up the toolbar with an up arrow that finishes it. onViewClicked checks the text and opens a
 * chooser with a prepared message.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.allen.library.SuperButton;
import com.zenrilia.fakechatforwhatsapp.base.BaseActivity;
import com.zenrilia.fakechatforwhatsapp.utils.ToastUtils;

/**
 * The user writes feedback; confirm hands the text to a mail app, as the rating dialog does for
 * low ratings. Empty text only shows a toast.
 */
public class FeedbackActivity extends BaseActivity {

    Toolbar toolbar;
    TextView tvFeedbackTips;
    EditText etContent;
    SuperButton tvConfirm;

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        toolbar.setTitle(R.string.activity_feedback_title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and simply closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onViewClicked() {
        // Trimming first means whitespace-only text counts as empty and only shows the toast.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, R.string.activity_feedback_toast_empty_content);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
        // The subject carries the app name and, in square brackets, ToastUtils.getVersionName().
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + "[" + ToastUtils.getVersionName() + "] feedback");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // The message/rfc822 type offers the apps that declare they handle mail, with recipient,
        // subject and text prefilled.
        intent.setType("message/rfc822");
        // createChooser asks every time instead of going to a default app.
        startActivity(Intent.createChooser(intent, getString(R.string.activity_screen_choose_email)));
    }
}
