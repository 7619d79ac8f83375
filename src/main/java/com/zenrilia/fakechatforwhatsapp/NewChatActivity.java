/*
 * Creates or edits one chat session's settings: name, avatar image, online and typing switches,
 * and status text. The intent extra extra_session_id picks the mode. Without it the form starts
 * empty and the delete button is hidden; with it the stored settings are loaded into the form, and
 * the screen closes if none exist. Saving writes a new record or updates the one with that id
 * through DatabaseManager, and deleting removes the session's conversations and settings; both
 * post EventBus events before finishing. The avatar path comes back from an image picker result,
 * and a native banner ad is requested on creation and added to the layout once it loads.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.zenrilia.fakechatforwhatsapp.base.BaseActivity;
import com.zenrilia.fakechatforwhatsapp.shared.CallRecord;
import com.zenrilia.fakechatforwhatsapp.shared.ChatMessage;
import com.zenrilia.fakechatforwhatsapp.model.FakeChatSettings;
import com.zenrilia.fakechatforwhatsapp.utils.DatabaseManager;
import com.zenrilia.fakechatforwhatsapp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import de.greenrobot.event.EventBus;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

import java.io.File;

public class NewChatActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.stv_photo)
    SuperTextView stvPhoto;
    @BindView(R.id.stv_online)
    SuperTextView stvOnline;
    @BindView(R.id.stv_typing)
    SuperTextView stvTyping;
    @BindView(R.id.et_status_text)
    EditText etStatusText;
    @BindView(R.id.sb_delete)
    SuperButton sbDelete;
    @BindView(R.id.sb_save)
    SuperButton sbSave;

    //会话id
    private Long sessionId;
    //会话设置
    private FakeChatSettings settings;
    //头像路径
    private String avatarPath = "";
    private Handler handler = new Handler();
    /**
     * Stays 0 in this class; saveChat passes it into each FakeChatSettings it builds.
     */
    private int unreadCount = 0;

    /**
     * Held as a field so the listener's onAdLoaded can hand the loaded ad to showAd.
     */
    private NativeBannerAd adBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_chat);
        // Binding must happen before any view field is touched below; until then they are null.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setElevation(0f);
        }

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);

        // getLongExtra returns -1 when the extra is absent, which onCreate and saveChat both treat
        // as a new chat.
        sessionId = getIntent().getLongExtra("extra_session_id", -1);
        if (sessionId == -1) {
            toolbar.setTitle(R.string.activity_new_chat_title_new_chat);
            sbDelete.setVisibility(View.GONE);
        } else {
            toolbar.setTitle(R.string.activity_new_chat_title_edit_chat);
            settings = DatabaseManager.getInstance().getChatSettings(sessionId);
            // A session id with no stored settings ends the screen before populateFields, which
            // would otherwise dereference null; loadAd is skipped as well.
            if (settings == null) {
                finish();
                return;
            }
            populateFields();
        }
        loadAd();
    }

    /**
     * Empty name or status leaves those fields blank. avatarPath is overwritten with the stored
     * photo path, which may be empty, so saving without picking a new photo keeps it.
     */
    private void populateFields() {
        if (!TextUtils.isEmpty(settings.getSessionName())) {
            etUserName.setText(settings.getSessionName());
            // Puts the cursor after the last character, e.g. a 5-letter name gives selection index
            // 5.
            etUserName.setSelection(settings.getSessionName().length());
        }
        if (!TextUtils.isEmpty(settings.getStatusText())) {
            etStatusText.setText(settings.getStatusText());
        }
        stvOnline.setSwitchIsChecked(settings.isOnline());
        stvTyping.setSwitchIsChecked(settings.isTyping());
        avatarPath = settings.getSessionPhoto();
        if (!TextUtils.isEmpty(avatarPath)) {
            // Shows the file circle-cropped in the row's right icon, with the profile placeholder
            // while it loads.
            Glide.with(this)
                    .load(new File(avatarPath))
                    .placeholder(R.drawable.ic_select_profile)
                    .transform(new CropCircleTransformation())
                    .into(stvPhoto.getRightIconIV());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.stv_photo, R.id.sb_delete, R.id.sb_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stv_photo:
                pickPhoto();
                break;
            case R.id.sb_delete:
                //删除聊天
                DatabaseManager.getInstance().deleteConversations(sessionId);
                DatabaseManager.getInstance().deleteChatSettingsById(sessionId);
                EventBus.getDefault().post(new CallRecord());
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.sb_save:
                //保存
                saveChat();
                break;
        }
    }

    /**
     * Validates the trimmed name, turns the two switches into 1 or 0 and builds a new
     * FakeChatSettings; an empty or whitespace-only name shows a toast and saves nothing.
     */
    private void saveChat() {
        String userName = etUserName.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showToast(this, R.string.toast_tip_enter_name);
            return;
        }
        int isOnline = stvOnline.getSwitchIsChecked() ? 1 : 0;
        int isTyping = stvTyping.getSwitchIsChecked() ? 1 : 0;
        String statusText = etStatusText.getText().toString().trim();
        FakeChatSettings settings = new FakeChatSettings(userName, avatarPath, isOnline, isTyping, statusText, unreadCount);
        if (sessionId == -1) {
            DatabaseManager.getInstance().saveChatSettings(settings);
            // Both branches post a CallRecord and a ChatMessage event, so any EventBus subscribers
            // to those types are notified of the change.
            EventBus.getDefault().post(new CallRecord());
            EventBus.getDefault().post(new ChatMessage());
            finish();
        } else {
            // Setting the id on the freshly built object ties the update to the stored session's
            // record.
            settings.setId(sessionId);
            DatabaseManager.getInstance().updateChatSettings(settings);
            EventBus.getDefault().post(new CallRecord());
            EventBus.getDefault().post(new ChatMessage());
            finish();
        }
    }

    // Opens the image selector; the chosen path comes back in onActivityResult with request code 99
    private void pickPhoto() {
        // Single selection, and crop(1, 1, 200, 200) together with needCrop requests a square
        // crop; the remaining calls set the picker's colors, back icon and title.
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(false)
                .rememberSelected(false)
                .statusBarColor(Color.WHITE)
                .toolbarColor(Color.parseColor("#ff044d42"))
                .backResId(R.drawable.ic_arrow_back_white)
                .title(getString(R.string.activity_new_chat_select_photo))
                .titleColor(Color.WHITE)
                .btnBgColor(Color.parseColor("#ff065d54"))
                .crop(1, 1, 200, 200)
                .needCrop(true)
                .maxNum(9)
                .build();

        ISNav.getInstance().toListActivity(this, config, 99);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for code 99 that carries data is handled; a cancelled pick
        // leaves the previous avatarPath in place.
        if (requestCode == 99 && resultCode == RESULT_OK && data != null) {
            // The picker returns a list under "result"; with single selection only its first entry
            // is used.
            avatarPath = data.getStringArrayListExtra("result").get(0);
            // An empty path is normalized to "" and the current avatar image is left unchanged.
            if (TextUtils.isEmpty(avatarPath)) {
                avatarPath = "";
            } else {
                Glide.with(this)
                        .load(new File(avatarPath))
                        .placeholder(R.drawable.ic_select_profile)
                        .transform(new CropCircleTransformation())
                        .into(stvPhoto.getRightIconIV());
            }
            Logger.d("avatarUrl == " + avatarPath);
        }
    }

    /**
     * Creates the banner ad and its listener, then starts loading. The view is added only later,
     * from onAdLoaded, so a failed load just logs and leaves the container empty.
     */
    private void loadAd() {
        // Instantiate a NativeBannerAd object.
        adBanner = new NativeBannerAd(this, "YOUR_PLACEMENT_ID");
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("NewChatActivity", "Native Banner ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native Banner ad failed to load
                Log.e("NewChatActivity", "Native Banner ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                showAd(adBanner);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native Banner ad clicked
                Log.d("NewChatActivity", "Native Banner ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native Banner ad impression logged
                Log.d("NewChatActivity", "Native Banner ad impression logged!");
            }
        };
        adBanner.setAdListener(nativeAdListener);
        adBanner.loadAd();
    }

    /**
     * Renders the ad as a fixed-height HEIGHT_100 banner and appends it to
     * native_banner_ad_container; each call adds another view, and loadAd triggers it once per
     * creation.
     */
    private void showAd(NativeBannerAd adBanner) {
        // Add the Ad view into the ad container.
        View view = NativeBannerAdView.render(this, adBanner, NativeBannerAdView.Type.HEIGHT_100);
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        nativeAdLayout.addView(view);
    }
}
