/*
 * Editor screen that creates a new fake call record or changes an existing one, depending on
 * whether the launching Intent carries an id under extra_id. When editing, onCreate loads the
 * record. setupViews then copies its values into the form and into the fields callType, phoneType,
 * count, userPhoto and createTime, which the icon taps, the date and time pickers and the photo
 * picker update afterward. saveCalls writes those fields through DatabaseManager and posts a
 * UserProfile event, which CallsFragment handles by reloading its list; delete does the same. A
 * native banner ad is requested alongside.
 */
package com.zenrilia.fakechatforwhatsapp.calls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import de.greenrobot.event.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.allen.library.CircleImageView;
import com.orhanobut.logger.Logger;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.zenrilia.fakechatforwhatsapp.MainActivity;
import com.zenrilia.fakechatforwhatsapp.R;
import com.zenrilia.fakechatforwhatsapp.base.BaseActivity;
import com.zenrilia.fakechatforwhatsapp.model.FakeCalls;
import com.zenrilia.fakechatforwhatsapp.shared.UserProfile;
import com.zenrilia.fakechatforwhatsapp.utils.DatabaseManager;
import com.zenrilia.fakechatforwhatsapp.utils.TimeFormatter;
import com.zenrilia.fakechatforwhatsapp.utils.ToastUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.File;
import java.util.Date;
import java.util.List;

public class NewCallsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.sb_save)
    SuperButton sbSave;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.stv_photo)
    SuperTextView stvPhoto;
    @BindView(R.id.sb_delete)
    SuperButton sbDelete;
    @BindView(R.id.stv_is_answer_or_call)
    SuperTextView stvAnswerOrCall;
    @BindView(R.id.stv_is_regular_or_video_call)
    SuperTextView stvRegularOrVideoCall;
    @BindView(R.id.stv_time)
    SuperTextView stvTime;
    @BindView(R.id.et_count)
    EditText etCount;
    /**
     * Path of the chosen avatar file. The empty default means no photo, and onActivityResult
     * resets it to empty when the picker returns an empty path.
     */
    private String userPhoto = "";
    /**
     * Call time as milliseconds since the epoch, in decimal text. updateTimeText and
     * showDatePicker parse it with Long.parseLong, so it must hold a decimal long.
     */
    private String createTime;
    /**
     * -1 marks a new record; any other value is the id being edited and keeps the delete button
     * visible.
     */
    private Long callId;
    /**
     * The loaded record when editing. For a new record it stays null until saveCalls builds one.
     */
    private FakeCalls calls;
    private NativeBannerAd bannerAd;
    private Handler handler = new Handler();

    /**
     * Replaced by getCountInput on save; this value only fills the count box when editing.
     */
    private int count = 1;

    /**
     * The icon handler advances this value modulo 3, so 2 becomes 0.
     */
    private int callType = FakeCalls.CALL_TYPE_CALL;//0 呼出；1 呼入； 2 错过
    private int phoneType = FakeCalls.PHONE_TYPE_NORMAL;// 0 语音电话；1 视频电话

    /**
     * No extra is added, so onCreate reads the -1 default and opens in create mode.
     */
    public static void startNewCalls(Context context) {
        Intent intent = new Intent(context, NewCallsActivity.class);
        context.startActivity(intent);
    }

    /**
     * The id is stored as a long. onCreate reads it with getLongExtra, which returns the -1
     * default for an extra of any other type.
     */
    public static void startEditCalls(Context context, long callId) {
        Intent intent = new Intent(context, NewCallsActivity.class);
        intent.putExtra("extra_id", callId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_calls);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setElevation(0);
        }
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);

        // A missing extra yields -1, which selects create mode: the delete button is hidden and no
        // record is loaded.
        callId = getIntent().getLongExtra("extra_id", -1L);
        if (callId == -1) {
            toolbar.setTitle(R.string.activity_new_calls_title_new_calls);
            sbDelete.setVisibility(View.GONE);
        } else {
            toolbar.setTitle(R.string.activity_new_calls_title_edit_calls);
            calls = DatabaseManager.getInstance().getCalls(callId);
        }
        // Turns off circular cropping on both icon views before setupViews puts icons into them,
        // so the call-type and phone-type images keep their own shape.
        disableCircularTransform();
        setupViews();

        loadNativeAd();

    }

    private void disableCircularTransform(){
        ((CircleImageView) stvAnswerOrCall.getRightIconIV()).setDisableCircularTransformation(true);
        ((CircleImageView) stvRegularOrVideoCall.getRightIconIV()).setDisableCircularTransformation(true);
    }

    private void setupViews() {
        // With no loaded record only createTime is set, to the current time in milliseconds; every
        // other field keeps its default.
        if (calls == null) {
            Date date = new Date();
            createTime = String.valueOf(date.getTime());
        } else {
            createTime = calls.getCreateTime();
            if (!TextUtils.isEmpty(calls.getUserName())) {
                etUserName.setText(calls.getUserName());
                etUserName.setSelection(calls.getUserName().length());
            }
            userPhoto = calls.getUserPhoto();
            if (!TextUtils.isEmpty(userPhoto)) {
                com.bumptech.glide.Glide.with(this)
                        .load(new File(userPhoto))
                        .placeholder(R.drawable.ic_select_profile)
                        .transform(new jp.wasabeef.glide.transformations.CropCircleTransformation())
                        .into(stvPhoto.getRightIconIV());
            }
            // These two calls also copy the stored types into callType and phoneType, so later
            // icon taps cycle on from the saved values.
            setCallTypeIcon();
            setPhoneTypeIcon();
            count = calls.getCount();
            etCount.setText(String.valueOf(count));
            etCount.setSelection(String.valueOf(count).length());
        }
        updateTimeText();
        // Tapping the time text opens the date picker, whose result leads into the time picker.
        stvTime.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });


        stvAnswerOrCall.setRightImageViewClickListener(new SuperTextView.OnRightImageViewClickListener() {
            @Override
            public void onRightIconClick(ImageView rightIconIV) {
                // Advances by one and wraps modulo 3, so 2 goes to 0. The new value picks among
                // the same three icons that CallsFragment uses.
                callType++;
                callType = callType % 3;
                Logger.d("callType == " + callType);
                if (callType == FakeCalls.CALL_TYPE_CALL) {
                    stvAnswerOrCall.setRightIcon(R.drawable.call_out);
                } else if (callType == FakeCalls.CALL_TYPE_ANSWER_THE_PHONE) {
                    stvAnswerOrCall.setRightIcon(R.drawable.call_inc);
                } else {
                    stvAnswerOrCall.setRightIcon(R.drawable.call_missed);
                }
            }
        });

        stvRegularOrVideoCall.setRightImageViewClickListener(new SuperTextView.OnRightImageViewClickListener() {
            @Override
            public void onRightIconClick(ImageView rightIconIV) {
                // Same pattern with two states: 1 + 1 = 2, and 2 % 2 gives 0.
                phoneType++;
                phoneType = phoneType % 2;
                Logger.d("phoneType == " + phoneType);
                if (phoneType == FakeCalls.PHONE_TYPE_NORMAL) {
                    stvRegularOrVideoCall.setRightIcon(R.drawable.ic_groupcall_voice);
                } else {
                    stvRegularOrVideoCall.setRightIcon(R.drawable.ic_groupcall_video);
                }
            }
        });
    }

    private void showDatePicker() {
        // Joda's month runs from 1 to 12, while the picker takes and returns 0 to 11. That is why
        // month - 1 goes in and monthOfYear + 1 comes out: March is 3 here and 2 in the picker.
        long millis = Long.parseLong(createTime);
        org.joda.time.DateTime date = new org.joda.time.DateTime(millis);
        int year = date.getYear();
        int month = date.getMonthOfYear();
        int dayOfMonth = date.getDayOfMonth();
        int hour = date.getHourOfDay();
        int minute = date.getMinuteOfHour();

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // The old hour and minute are passed along only as the time picker's starting
                // values.
                showTimePicker(year, monthOfYear + 1, dayOfMonth, hour, minute);
            }
        }, year, month - 1, dayOfMonth);
        datePickerDialog.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    private void showTimePicker(int year, int month, int day, int hour, int minute) {
        // The dialog opens at the old hour and minute, in 24-hour mode because of the final true.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minuteOfHour, int second) {
                        // The fields are joined without zero padding, so 9:05:00 appears as 9:5:0.
                        // The text goes to TimeFormatter.formatWithPattern with the pattern, and
                        // the result replaces createTime, which updateTimeText then parses as a
                        // long.
                        String time = year + "-" + month + "-" + day + " " + hourOfDay + ":"
                                + minuteOfHour + ":" + second;
                        createTime = TimeFormatter.formatWithPattern("yyyy-MM-dd HH:mm:ss", time);
                        updateTimeText();
                    }
                },
                hour, minute, true);
        timePickerDialog.show(getSupportFragmentManager(), "TimePickerDialog");
    }

    /**
     * Called only when editing. A stored type that matches none of the three constants leaves the
     * layout's icon in place, but callType still takes that value.
     */
    private void setCallTypeIcon() {
        if (calls.getCallType() == FakeCalls.CALL_TYPE_CALL) {
            stvAnswerOrCall.setRightIcon(R.drawable.call_out);
        } else if (calls.getCallType() == FakeCalls.CALL_TYPE_ANSWER_THE_PHONE) {
            stvAnswerOrCall.setRightIcon(R.drawable.call_inc);
        } else if (calls.getCallType() == FakeCalls.CALL_TYPE_ANSWER_THE_PHONE_MISSED) {
            stvAnswerOrCall.setRightIcon(R.drawable.call_missed);
        }
        callType = calls.getCallType();
    }

    /**
     * Likewise for the voice or video icon: phoneType takes the stored value whatever it is.
     */
    private void setPhoneTypeIcon() {
        if (calls.getPhoneType() == FakeCalls.PHONE_TYPE_NORMAL) {
            stvRegularOrVideoCall.setRightIcon(R.drawable.ic_groupcall_voice);
        } else if (calls.getPhoneType() == FakeCalls.PHONE_TYPE_VIDEO) {
            stvRegularOrVideoCall.setRightIcon(R.drawable.ic_groupcall_video);
        }
        phoneType = calls.getPhoneType();
    }

    /**
     * Builds year/month/day hour:minute with Joda in the default time zone. Only the minute is
     * padded, so hour 9 and minute 5 show as 9:05, while month 3 shows as 3.
     */
    private void updateTimeText() {
        long millis = Long.parseLong(createTime);
        org.joda.time.DateTime date = new org.joda.time.DateTime(millis);
        int year = date.getYear();
        int month = date.getMonthOfYear();
        int day = date.getDayOfMonth();
        String pre_minute = "";
        int hour = date.getHourOfDay();
        int minute = date.getMinuteOfHour();
        if (minute < 10) {
            pre_minute = "0";
        }
        String formatTime = year + "/" + month + "/" + day + " " + hour + ":" + pre_minute + minute;
        stvTime.setRightString(formatTime);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and closes the screen without
        // saving.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.sb_save, R.id.stv_photo, R.id.sb_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sb_save:
                saveCalls();
                break;
            case R.id.stv_photo:
                pickPhoto();
                break;
            // Delete can only be tapped in edit mode, since onCreate hides it when callId is -1.
            // After the delete, the event makes CallsFragment reload, and MainActivity is started
            // before this screen finishes.
            case R.id.sb_delete:
                DatabaseManager.getInstance().deleteCalls(callId);
                EventBus.getDefault().post(new UserProfile());
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Returns 1 for an empty box or for text that is not an integer, such as "abc", because the
     * parse exception is swallowed. Otherwise it returns the parsed value, so "12" gives 12.
     */
    private int getCountInput() {
        String text = etCount.getText().toString().trim();
        int count = 1;
        if (TextUtils.isEmpty(text)) {
            return count;
        }
        try {
            count = Integer.parseInt(text);
        } catch (Exception e) {
        }
        return count;
    }

    /**
     * An empty or blank name stops the save with a toast and leaves the screen open. A new record
     * is built from the current fields; an edit overwrites every field of the loaded record and
     * saves that same object. Either way the UserProfile event makes CallsFragment refresh before
     * this screen closes.
     */
    private void saveCalls() {
        String userName = etUserName.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showToast(this, R.string.toast_tip_enter_name);
            return;
        }

        count = getCountInput();

        if (callId == -1) {// 新建数据
            calls = new FakeCalls(userName, userPhoto, createTime, callType, phoneType, count);


            DatabaseManager.getInstance().saveCalls(calls);
            EventBus.getDefault().post(new UserProfile());
            finish();
        } else {//更新
            calls.setUserName(userName);
            calls.setUserPhoto(userPhoto);

            calls.setCallType(callType);
            calls.setPhoneType(phoneType);

            calls.setCreateTime(createTime);
            calls.setCount(count);

            DatabaseManager.getInstance().saveCalls(calls);
            EventBus.getDefault().post(new UserProfile());
            finish();
        }
    }

    /**
     * Opens the single-image picker with request code 99, which onActivityResult must match to
     * accept the result.
     */
    private void pickPhoto() {
        //配置
        com.yuyh.library.imgsel.config.ISListConfig isListConfig = new com.yuyh.library.imgsel.config.ISListConfig.Builder()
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


        //跳转到图片选择器
        com.yuyh.library.imgsel.ISNav.getInstance().toListActivity(this, isListConfig, 99);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }

            // The picker returns its selection as a string list under "result"; only the first
            // path is used.
            List<String> selectedPaths = data.getStringArrayListExtra("result");
            userPhoto = selectedPaths.get(0);
            // An empty path resets userPhoto to "", which both this screen and CallsFragment treat
            // as no photo.
            if (TextUtils.isEmpty(userPhoto)) {
                userPhoto = "";
            } else {
                com.bumptech.glide.Glide.with(this)
                        .load(new File(userPhoto))
                        .placeholder(R.drawable.ic_select_profile)
                        .transform(new jp.wasabeef.glide.transformations.CropCircleTransformation())
                        .into(stvPhoto.getRightIconIV());
            }
            Logger.d("avatarUrl == " + userPhoto);

        }
    }

    /**
     * Requests a native banner ad. The listener only logs, except onAdLoaded, which hands the ad
     * to showNativeAd; a failed load is logged and the screen stays usable.
     */
    private void loadNativeAd() {
        bannerAd = new NativeBannerAd(this, "YOUR_PLACEMENT_ID");
        bannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("NewCallsActivity", "Native Banner ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e("NewCallsActivity", "Native Banner ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Inflate Native Ad into Container
                showNativeAd(bannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d("NewCallsActivity", "Native Banner ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d("NewCallsActivity", "Native Banner ad impression logged!");
            }
        });
        // Request an ad
        bannerAd.loadAd();
    }


    /**
     * Renders the loaded ad with the library's HEIGHT_100 template and appends it to the
     * native_banner_ad_container view on this screen.
     */
    private void showNativeAd(NativeBannerAd bannerAd) {
        // Create native UI using the ad metadata.
        View adView = NativeBannerAdView.render(this, bannerAd, NativeBannerAdView.Type.HEIGHT_100);

        // Add the Ad view into the ad container.
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);

        nativeAdLayout.addView(adView);
    }
}
