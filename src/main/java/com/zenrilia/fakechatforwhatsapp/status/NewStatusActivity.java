/*
 * Screen for creating or editing one fake status entry: the user picks an image or video from the
 * gallery or records one, sets a display time and a viewer count, and saves. The launch type
 * passed to start drives onCreate, the media handling in onActivityResult and the branch taken in
 * saveStatus, so all three must agree on the same modes. Each media choice replaces the detail
 * field, which showPreview renders and saveStatus writes through DatabaseManager. createTime holds
 * a millisecond count as a string and is shared by the time display, the date and time pickers and
 * the save. A native banner ad is loaded alongside.
 */
package com.zenrilia.fakechatforwhatsapp.status;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import de.greenrobot.event.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.zenrilia.fakechatforwhatsapp.R;
import com.zenrilia.fakechatforwhatsapp.base.BaseActivity;
import com.zenrilia.fakechatforwhatsapp.shared.EmojiData;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusDetail;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusSettings;
import com.zenrilia.fakechatforwhatsapp.utils.DatabaseManager;
import com.zenrilia.fakechatforwhatsapp.utils.PermissionChecker;
import com.zenrilia.fakechatforwhatsapp.utils.TimeFormatter;
import com.zenrilia.fakechatforwhatsapp.utils.ToastUtils;
import com.zenrilia.fakechatforwhatsapp.view.CommentMenu;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.Date;
import java.util.List;

public class NewStatusActivity extends BaseActivity{
    /**
     * Requested together under code 100; onRequestPermissionsResult reads the grant results by
     * position in this order: audio, camera, storage.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.video_container)
    FrameLayout videoContainer;
    @BindView(R.id.status_content_container)
    LinearLayout statusContentContainer;
    @BindView(R.id.sb_content_save)
    SuperButton sbContentSave;
    @BindView(R.id.iv_video_cover)
    ImageView ivVideoCover;
    @BindView(R.id.stv_time)
    SuperTextView stvTime;
    @BindView(R.id.et_viewers)
    EditText etViewers;

    private Handler handler = new Handler();
    /**
     * Screen mode from the launch intent: 0 creates a new status with new settings, 2 edits an
     * existing detail, 3 adds a detail under existing settings. Any other value leaves createTime
     * unset and makes saveStatus do nothing.
     */
    private int type = 0;

    /**
     * Both ids are -1 when the launching overload did not supply them.
     */
    private Long settingsId;
    private Long detailId;
    private FakeStatusSettings settings;
    private FakeStatusDetail detail;

    /**
     * showCreateTime and pickDate parse this with Long.parseLong, so it must stay a numeric
     * string.
     */
    private String createTime;

    /**
     * The request codes are kept distinct (recorder 101, picker 99, permissions 100), so the
     * result callbacks can tell them apart.
     */
    private int recorderRequestCode = 101;

    private static final int REQUEST_CODE_PICK_IMAGE = 99;

    /**
     * Set by a recorder result and cleared by a picker result; onBackPressed reads it.
     */
    private boolean mediaFromRecorder = false;

    /**
     * Launch without ids; suits type 0, which builds its own settings on save.
     */
    public static void start(Context ctx, int type) {
        Intent intent = new Intent(ctx, NewStatusActivity.class);
        intent.putExtra("extra_type", type);

        ctx.startActivity(intent);
    }

    /**
     * Adds the settings id that types 2 and 3 load in onCreate.
     */
    public static void start(Context ctx, int type, Long settingsId) {
        Intent intent = new Intent(ctx, NewStatusActivity.class);
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_status_settings_id", settingsId);

        ctx.startActivity(intent);
    }

    /**
     * Also passes the detail id that type 2 loads and edits; without it the detail lookup uses -1.
     */
    public static void start(Context ctx, int type, Long settingsId, Long detailId) {
        Intent intent = new Intent(ctx, NewStatusActivity.class);
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_status_settings_id", settingsId);
        intent.putExtra("extra_status_detail_id", detailId);

        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_status);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setElevation(0);
        }
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);

        // Absent extras default to -1, and a missing type defaults to 0, a new status.
        settingsId = getIntent().getLongExtra("extra_status_settings_id", -1L);
        detailId = getIntent().getLongExtra("extra_status_detail_id", -1L);
        type = getIntent().getIntExtra("extra_type", 0);
        if (type == 0) {
            // 新建状态
            toolbar.setTitle(R.string.activity_new_status_title_new_status);
            createTime = String.valueOf(new Date().getTime());

            showCreateTime();
            stvTime.getRightTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pickDate();
                }
            });
        } else if (type == 2) {
            // 编辑指定状态
            toolbar.setTitle(R.string.activity_new_status_title_edit_staus);
            // settings may come back null here; only a missing detail aborts, because the rest of
            // the edit needs it.
            settings = DatabaseManager.getInstance().getStatusSettings(settingsId);
            detail = DatabaseManager.getInstance().getStatusDetail(detailId);
            if (detail == null) {
                ToastUtils.showToast(this, R.string.activity_new_status_exception);
                finish();
                return;
            }
            // Fills the cover and viewer count from the stored detail before createTime is taken
            // from it.
            populateFields();

            createTime = detail.getCreateTime();

            showCreateTime();
            stvTime.getRightTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pickDate();
                }
            });
        } else if (type == 3) {
            toolbar.setTitle(R.string.activity_new_status_title_new_status);
            // detail stays null in this mode, so populateFields changes nothing and saving is
            // refused until media is chosen.
            settings = DatabaseManager.getInstance().getStatusSettings(settingsId);
            populateFields();
            createTime = String.valueOf(new Date().getTime());

            showCreateTime();
            stvTime.getRightTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pickDate();
                }
            });
        }

        // Reached in every mode except the aborted edit above.
        loadNativeAd();
    }

    /**
     * Both blocks need detail; when it is null, as in the creating modes, the cover and viewer
     * field are left untouched.
     */
    private void populateFields() {
        if (detail != null) {
            // Video covers load from the video path and pictures from the picture path, through
            // Glide without animation; other kinds show nothing.
            if (detail.getStatusDetailType() == FakeStatusDetail.STATUS_DETAIL_MEDIA_TYPE_VIDEO) {
                com.bumptech.glide.Glide.with(this).load(detail.getVideoUrl()).dontAnimate().into(ivVideoCover);
            } else if (detail.getStatusDetailType() == FakeStatusDetail.STATUS_DETAIL_MEDIA_TYPE_PICTURE) {
                com.bumptech.glide.Glide.with(this).load(detail.getPicture()).dontAnimate().into(ivVideoCover);

            }
        }

        if (detail != null) {
            int viewers = detail.getViewerCount();
            etViewers.setText(String.valueOf(viewers));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.iv_video, R.id.sb_content_save, R.id.iv_video_cover})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_video:
                // Opens a menu with gallery and capture options; capture goes through the
                // permission check first.
                final CommentMenu menu = new CommentMenu(this);
                menu.setListener(new CommentMenu.Listener() {
                    @Override
                    public void onSelectMedia() {
                        pickImages();
                    }

                    @Override
                    public void onCapture() {
                        checkPermissionsAndRecord();
                    }
                });
                menu.show();

                break;

            case R.id.sb_content_save:
                saveStatus();
                break;
            case R.id.iv_video_cover:
                // 点击图片预览
                if (settings != null && detail != null) {
                    StatusPlayBackActivity.start(NewStatusActivity.this, settings, detail);
                }

                break;
        }
    }

    /**
     * Single selection of an image or video; the chosen path comes back to onActivityResult.
     */
    private void pickImages() {
        // 图片选择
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
                .needCrop(false)
                .maxNum(9)
                .build();

        // 跳转到图片选择器, 第三个参数 requestCode 用于在 onActivityResult 中识别该请求相关的返回状态。
        com.yuyh.library.imgsel.ISNav.getInstance().toPhotoAndVideoActivity(this, config, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * Returns 10 when the field is empty or not an int: "abc" and "99999999999" (too large for
     * int) both give 10, while " 42 " gives 42 after trimming. Negative input such as "-5" passes
     * through unchanged.
     */
    private int readViewerCount() {
        String text = etViewers.getText().toString().trim();
        int viewers = 10;
        if (!TextUtils.isEmpty(text)) {
            try {
                viewers = Integer.parseInt(text);
            } catch (Exception e) {}
        }

        return viewers;
    }

    /**
     * Each branch writes through DatabaseManager, posts a new EmojiData on the default EventBus
     * for its subscribers, then finishes.
     */
    private void saveStatus() {
        if (type == 0) {
            // 添加新的状态
            if (detail == null) {
                ToastUtils.showToast(this, R.string.activity_new_status_toast_need_photo_or_video);
                return;
            }

            // A fresh settings row (empty strings, TYPE_STATUS_ME) is saved first, so that its id
            // can be stamped on the detail.
            settings = createSettings();
            detail.setStatusSettingsId(settings.getId());
            detail.setCreateTime(String.valueOf(createTime));

            int viewCount = readViewerCount();
            detail.setViewerCount(viewCount);

            // Removes status users keyed by the launch settings id (-1 when none was passed), then
            // any details already under the new settings id, before inserting.
            DatabaseManager.getInstance().deleteStatusUsersByConversation(settingsId);
            DatabaseManager.getInstance().deleteStatusDetailsFor(settings.getId());
            // Cleared so the saved detail carries no id from an earlier record.
            if (detail.getId() != null) {
                detail.setId(null);
            }
            DatabaseManager.getInstance().saveStatusDetail(detail);

            EventBus.getDefault().post(new EmojiData());

            finish();
        } else if (type == 2) {
            // 编辑指定状态
            int viewCount = readViewerCount();
            // detail cannot be null here because onCreate finished without it; media results copy
            // its id, so the update targets the same record.
            detail.setViewerCount(viewCount);
            detail.setCreateTime(String.valueOf(createTime));

            DatabaseManager.getInstance().updateStatusDetail(detail);

            EventBus.getDefault().post(new EmojiData());

            finish();
        } else if (type == 3) {
            if (detail == null) {
                ToastUtils.showToast(this, R.string.activity_new_status_toast_need_photo_or_video);
                return;
            }

            int viewCount = readViewerCount();
            detail.setViewerCount(viewCount);
            // Relies on the settings loaded in onCreate; the detail is added next to the existing
            // ones, with nothing deleted.
            detail.setStatusSettingsId(settings.getId());
            detail.setCreateTime(String.valueOf(createTime));

            DatabaseManager.getInstance().saveStatusDetail(detail);

            EventBus.getDefault().post(new EmojiData());

            finish();
        }
    }

    /**
     * super runs first, so the screen is already finishing. Files are deleted only when
     * mediaFromRecorder is true, which only a recorder result sets, so gallery files are never
     * removed. Saving calls finish() and skips this path, so saved media files stay. The toolbar
     * home button also comes through here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 删除从状态编辑页面离开时所相关文件
        if (mediaFromRecorder) {
            if (detail != null) {
                if (!TextUtils.isEmpty(detail.getVideoUrl())) {
                    File file = new File(detail.getVideoUrl());
                    if (file.exists()) {
                        file.delete();
                    }
                }

                // If the picture and video paths name the same file, the exists check makes this
                // second delete skip it.
                if (!TextUtils.isEmpty(detail.getPicture())) {
                    File file = new File(detail.getPicture());
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
    }

    private void checkPermissionsAndRecord() {
        // Activity.requestPermissions exists from API 23; the answer arrives in
        // onRequestPermissionsResult under code 100.
        if (PermissionChecker.isAnyPermissionDenied(NewStatusActivity.this, PERMISSIONS)) {
            NewStatusActivity.this.requestPermissions(PERMISSIONS, 100);
        } else {
            startVideoRecorder();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // An empty result means the request was interrupted, so nothing was granted.
            if (grantResults.length == 0) {
                ToastUtils.showToast(this, R.string.toast_system_permission_exception);
                return;
            }

            // Indexes follow PERMISSIONS. Only the first denial in that order gets a toast: with
            // audio granted and camera denied, the camera message shows.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                startVideoRecorder();
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtils.showToast(this, R.string.toast_need_record_audio_permission);
            } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                ToastUtils.showToast(this, R.string.toast_need_camera_permission);
            } else if (grantResults[2] == PackageManager.PERMISSION_DENIED) {
                ToastUtils.showToast(this, R.string.toast_need_sdcard_permission);
            }
        }
    }

    private void startVideoRecorder() {
        Intent intent = new Intent(this, VideoRecorderActivity.class);
        // Settings are passed only when onCreate loaded them; type 0 has none until save.
        if (settings != null) {
            intent.putExtra("extra_status_settings", settings);
        }
        startActivityForResult(intent, recorderRequestCode);
    }

    private FakeStatusSettings createSettings() {
        FakeStatusSettings settings = new FakeStatusSettings(
                "",
                "",
                FakeStatusSettings.TYPE_STATUS_ME);
        DatabaseManager.getInstance().saveStatusSettings(settings);

        return settings;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The recorder made this file, so mediaFromRecorder marks it for deletion on back.
        if (requestCode == recorderRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            mediaFromRecorder = true;

            // The recorder returns the new detail as a parcelable under "extra_data".
            FakeStatusDetail model = data.getParcelableExtra("extra_data");
            if (type == 0) {
                detail = model;
            } else if (type == 2) {
                // Keeping the old id lets the later updateStatusDetail rewrite the edited record.
                model.setId(detail.getId());
                detail = model;
            } else if (type == 3) {
                detail = model;
            }

            showPreview();
        } else if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            // Picked files belong to the gallery, so mediaFromRecorder is reset and back navigation
            // leaves them alone.
            mediaFromRecorder = false;

            //获取选择器返回的数据
            List<String> images = data.getStringArrayListExtra("result");
            boolean video = data.getBooleanExtra("is_video", false);
            // Only the first selected path is used, and a null or empty entry becomes "".
            String url = images.get(0);
            String localPath = TextUtils.isEmpty(url) ? "" : url;
            String videoUrl = null;

            int duration = 0;
            // A video gets kind 0, the same path as its video URL and a fixed duration of 30. An
            // image gets kind 1, a null video URL and duration 0.
            int mediaType = FakeStatusDetail.STATUS_DETAIL_MEDIA_TYPE_PICTURE;
            if (video) {
                mediaType = FakeStatusDetail.STATUS_DETAIL_MEDIA_TYPE_VIDEO;
                videoUrl = localPath;
                duration = 30;
            }
            // The settings id is left unset here because saveStatus assigns the newly created one.
            if (this.type == 0) {
                FakeStatusDetail model = new FakeStatusDetail();
                model.setPicture(localPath);
                model.setVideoUrl(videoUrl);
                model.setVideoDuration(duration);
                model.setStatusDetailType(mediaType);
                detail = model;
            } else if (this.type == 2) {
                FakeStatusDetail model = new FakeStatusDetail();
                if (settings != null) {
                    model.setStatusSettingsId(settings.getId());
                }
                model.setPicture(localPath);
                model.setVideoUrl(videoUrl);
                model.setVideoDuration(duration);
                model.setStatusDetailType(mediaType);
                // The id of the edited record is carried over, as in the recorder branch.
                model.setId(detail.getId());
                detail = model;
            } else if (this.type == 3) {
                FakeStatusDetail model = new FakeStatusDetail();
                if (settings != null) {
                    model.setStatusSettingsId(settings.getId());
                }
                model.setPicture(localPath);
                model.setVideoUrl(videoUrl);
                model.setVideoDuration(duration);
                model.setStatusDetailType(mediaType);
                detail = model;
            }

            showPreview();
        }
    }

    private void showPreview() {
        // Called only after a result has set detail. Clearing the container background lets the
        // cover show, and Glide decodes a frame from the video path.
        if (detail.getStatusDetailType() == FakeStatusDetail.STATUS_DETAIL_MEDIA_TYPE_VIDEO) {
            videoContainer.setBackgroundResource(0);
            com.bumptech.glide.Glide.with(this).load(detail.getVideoUrl()).dontAnimate().into(ivVideoCover);
        } else if (detail.getStatusDetailType() == FakeStatusDetail.STATUS_DETAIL_MEDIA_TYPE_PICTURE) {
            videoContainer.setBackgroundResource(0);
            com.bumptech.glide.Glide.with(this).load(detail.getPicture()).dontAnimate().into(ivVideoCover);
        }
    }

    private void showCreateTime() {
        // Renders in Joda's default time zone. Only the minutes are zero-padded, so 9:05 on March
        // 7 shows the date part as 3/7 and the time as 9:05.
        long time = Long.parseLong(createTime);
        org.joda.time.DateTime dateTime = new org.joda.time.DateTime(time);
        int year = dateTime.getYear();
        int month = dateTime.getMonthOfYear();
        int day = dateTime.getDayOfMonth();
        int hour = dateTime.getHourOfDay();
        int minute = dateTime.getMinuteOfHour();

        boolean leadingZero = minute < 10;
        stvTime.setVisibility(View.VISIBLE);
        stvTime.setRightString(year + "/" + month + "/" + day + " " + hour + ":" + (leadingZero ? "0" : "") + minute);
    }

    /**
     * Opens a date dialog seeded from createTime and passes the chosen date, with the current hour
     * and minute, on to pickTime.
     */
    private void pickDate() {
        long time = Long.parseLong(createTime);
        org.joda.time.DateTime dateTime = new org.joda.time.DateTime(time);
        int year = dateTime.getYear();
        int month = dateTime.getMonthOfYear();
        int day = dateTime.getDayOfMonth();
        final int hour = dateTime.getHourOfDay();
        final int minute = dateTime.getMinuteOfHour();

        com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(new com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int y, int m, int d) {
                // The dialog counts months from 0 and Joda from 1, hence month - 1 going in and m
                // + 1 coming out: March is 3 in Joda, 2 in the dialog and 3 again here.
                pickTime(y, m + 1, d, hour, minute);
            }
        }, year, month - 1, day).show(getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * The 24-hour dialog's result is joined to the date with no zero padding, so 7:05:00 on day 3
     * of month 4 gives text ending in "4-3 7:5:0".
     */
    private void pickTime(final int year, final int month, final int day, int hour, int minute) {
        com.wdullaer.materialdatetimepicker.time.TimePickerDialog.newInstance(new com.wdullaer.materialdatetimepicker.time.TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(com.wdullaer.materialdatetimepicker.time.TimePickerDialog view, int hourOfDay, int minute, int second) {
                String time = year +
                        "-" +
                        month +
                        "-" +
                        day +
                        " " +
                        hourOfDay +
                        ":" +
                        minute +
                        ":" +
                        second;
                // showCreateTime next calls Long.parseLong on this value, so the formatter must
                // return a millisecond string for this pattern or the display throws.
                createTime = TimeFormatter.formatWithPattern("yyyy-MM-dd HH:mm:ss", time);

                showCreateTime();
            }
        }, hour, minute, true).show(getSupportFragmentManager(), "TimePickerDialog");
    }

    /**
     * Kept in a field so the load callback can render the same ad instance.
     */
    private NativeBannerAd bannerAd;

    private void loadNativeAd() {
        bannerAd = new NativeBannerAd(this, "YOUR_PLACEMENT_ID");
        NativeAdListener listener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("NewStatusActivity", "Native Banner ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("NewStatusActivity", "Native Banner ad failed to load: " + adError.getErrorMessage());
            }

            // Rendering happens only on a successful load; errors and the other callbacks only
            // log.
            @Override
            public void onAdLoaded(Ad ad) {
                // Inflate Native Banner Ad into Container
                showNativeAd(bannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d("NewStatusActivity", "Native Banner ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d("NewStatusActivity", "Native Banner ad impression logged!");
            }
        };
        bannerAd.setAdListener(listener);

        // Load the Native Banner ad.
        bannerAd.loadAd();
    }

    private void showNativeAd(NativeBannerAd bannerAd) {
        // Uses the 100-height template and appends it to the container, so each call adds another
        // view.
        View adView = NativeBannerAdView.render(this, bannerAd, NativeBannerAdView.Type.HEIGHT_100);
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        nativeAdLayout.addView(adView);
    }
}
