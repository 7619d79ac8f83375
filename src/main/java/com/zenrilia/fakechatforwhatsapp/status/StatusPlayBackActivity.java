/*
 * Plays one or more fake status entries full screen, with a row of progress bars holding one bar
 * per entry and a slide-up panel listing who viewed the current entry. onCreate reads the settings
 * plus either a single passed detail or up to 15 details loaded from the database for those
 * settings, builds the bars, and shows media once write-storage permission is held. Pictures
 * advance through a handler loop that adds 1 to the bar every 50 ms; videos start in onPrepared,
 * the same loop samples their position, and onCompletion advances. The shared flags paused and
 * panelExpanded gate that loop and showNextStatus. They are set by the panel slide listener, the
 * avatar picker and the lifecycle callbacks.
 */
package com.zenrilia.fakechatforwhatsapp.status;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.zenrilia.fakechatforwhatsapp.R;
import com.zenrilia.fakechatforwhatsapp.WhatsAppApplication;
import com.zenrilia.fakechatforwhatsapp.glide.GlideCircleStrokeTransform;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusDetail;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusSettings;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusUser;
import com.zenrilia.fakechatforwhatsapp.utils.CountFormatter;
import com.zenrilia.fakechatforwhatsapp.utils.DatabaseManager;
import com.zenrilia.fakechatforwhatsapp.utils.TimeFormatter;
import com.zenrilia.fakechatforwhatsapp.utils.ToastUtils;
import com.zenrilia.fakechatforwhatsapp.utils.UserProfileStore;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registers itself as the VideoView's prepared and completion listener in setupListeners, so video
 * start and end drive the same flow that picture ticks use.
 */
public class StatusPlayBackActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_status_settings_name)
    TextView tvStatusSettingsName;
    @BindView(R.id.progress_bar_layout)
    LinearLayout progressBarLayout;
    @BindView(R.id.image_view)
    ImageView imageView;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.video_layout)
    RelativeLayout videoLayout;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_forward)
    ImageView ivForward;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_viewer_count)
    TextView tvViewerCount;
    @BindView(R.id.iv_viewer_count)
    ImageView ivViewerCount;
    @BindView(R.id.tv_viewer_count_num)
    TextView tvViewerCountNum;
    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout slidingUpPanelLayout;
    @BindView(R.id.toolbar)
    View toolBar;


    /**
     * Created on the first refreshViewers call around the viewers list itself, so later refreshes
     * refill that list in place and only notify the adapter.
     */
    private ViewerAdapter viewerAdapter;
    private FakeStatusSettings settings;
    private FakeStatusDetail currentDetail;
    private ProgressBar currentProgressBar;
    /**
     * Recopied from currentDetail whenever currentDetail changes; showMedia and the handler branch
     * on it, and a type that is neither video nor picture shows nothing and never advances on its
     * own.
     */
    private int statusType;
    /**
     * onActivityResult matches this code to reload viewers when ShowStatusUserActivity returns.
     */
    private int viewerRequestCode = 101;
    private int permissionRequestCode = 100;
    /**
     * True only when started through startPlayStatus; it decides whether a finished entry moves on
     * to the next one or closes the screen.
     */
    private boolean playStatusMode = false;
    /**
     * Index-aligned with progressBars, so currentIndex selects both the entry and its bar.
     */
    private List<FakeStatusDetail> statusDetails = new ArrayList<>();

    private int currentIndex = 0; // 当前播放的第几个
    /**
     * The adapter holds this same instance, so it is cleared and refilled, never reassigned.
     */
    private List<FakeStatusUser> viewers = new ArrayList<>();   // 谁看过
    private List<ProgressBar> progressBars = new ArrayList<>();  // 进度条
    private boolean panelExpanded = false;
    private boolean paused = false; // 暂停
    /**
     * Reset to 0 each time showNextStatus moves to another entry.
     */
    private int progressCount = 0; // 图片进度条当前进度
    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {

                if (paused) { // 已暂停， 不处理
                    return;
                }
                // Clearing pending ticks first keeps at most one tick queued, so the separate
                // sendEmptyMessage(1) calls from showMedia, onPrepared and resumePlayback do not
                // stack into a faster loop.
                progressHandler.removeMessages(1);

                if (statusType == FakeStatusDetail.STATUS_DETAIL_MEDIA_TYPE_VIDEO) { // 视频
                    int currentPosition = videoView.getCurrentPosition();
                    int total = videoView.getDuration();
                    // Multiplies before dividing so integer math keeps the percentage; for example
                    // position 2500 of 10000 ms gives 250000 / 10000 = 25.
                    int progress = currentPosition * 100 / total;
                    currentProgressBar.setProgress(progress); // 更新当前progressBar进度条
                    // Once the position reaches the duration the loop stops, and onCompletion
                    // takes over the advance.
                    if (currentPosition < total) { // 视频未到播放结尾
                        progressHandler.sendEmptyMessageDelayed(1, 50); // 继续发下一次Msg
                    }

                } else if (statusType == FakeStatusDetail.STATUS_DETAIL_MEDIA_TYPE_PICTURE) { // 图片
                    // Ticks 0 to 99 set the bar, and the next tick with the count at 100 advances,
                    // so a picture lasts about 101 × 50 ms, roughly five seconds.
                    if (progressCount < 100) {

                        currentProgressBar.setProgress(progressCount);
                        progressCount += 1;
                        progressHandler.sendEmptyMessageDelayed(1, 50);
                    } else {
                        showNextStatus();
                    }

                }
            }
        }
    };
    private String avatarPath = ""; // 选择的图片路径


    /**
     * Single-entry mode: the given detail travels as a Parcelable extra and is the only entry
     * played.
     */
    public static void start(Context context, FakeStatusSettings settings, FakeStatusDetail detail) {
        Intent starter = new Intent(context, StatusPlayBackActivity.class);
        starter.putExtra("extra_fake_status_settings", settings);
        starter.putExtra("extra_fake_status_detail", detail);
        context.startActivity(starter);
    }

    /**
     * Multi-entry mode: no detail is passed, and onCreate loads the entries by the settings id.
     */
    public static void startPlayStatus(Context context, FakeStatusSettings settings) {
        Intent starter = new Intent(context, StatusPlayBackActivity.class);
        starter.putExtra("extra_fake_status_settings", settings);
        starter.putExtra("extra_play_status", true);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_play_back);
        ButterKnife.bind(this);

        ImmersionBar.with(this)
                .titleBar(toolBar)
                .init();

        // settings is used without a null check here and in initViews, so both starters must
        // supply it.
        settings = getIntent().getParcelableExtra("extra_fake_status_settings");
        currentDetail = getIntent().getParcelableExtra("extra_fake_status_detail");

        playStatusMode = getIntent().getBooleanExtra("extra_play_status", false);
        if (playStatusMode) { // 模式： 播放该联系人/传送范围下的多条状态
            // At least one stored entry is needed, because get(0) below throws on an empty list.
            statusDetails = DatabaseManager.getInstance().getStatusDetails(settings.getId());
            // A list longer than 15 is cut to its first 15 entries.
            if (statusDetails.size() > 15) {
                statusDetails = statusDetails.subList(0, 15);
            }
            currentDetail = statusDetails.get(0); // 默认播放第一条
        } else { // 模式： 播放某条状态
            // Appends to the initially empty list, so index 0 is the passed detail in this mode
            // too.
            statusDetails.add(currentDetail);
        }
        currentIndex = 0;
        statusType = currentDetail.getStatusDetailType();

        // Builds the bars before any media starts, since the handler writes to currentProgressBar
        // on its first tick.
        initViews();
        // Without the permission, media loads only after the user grants it in
        // onRequestPermissionsResult; a denial leaves it unloaded.
        if (isPermissionMissing(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
        } else {
            showMedia();
        }
        setupListeners();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, matching the single permission requested in onCreate.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showMedia();
        }
    }

    /**
     * Returns true if {@code permission} is missing.
     */
    public boolean isPermissionMissing(String permission) {
        return ContextCompat.checkSelfPermission(this, permission)
                == PackageManager.PERMISSION_DENIED;
    }


    /**
     * Width 0 with weight 1 makes all bars share the row equally; with 3 entries each gets a third
     * of the width, minus its 1 dp margins on each side.
     */
    private void addProgressBar() {
        ProgressBar progressBar = (ProgressBar) LayoutInflater.from(StatusPlayBackActivity.this)
                .inflate(R.layout.progress_horizontal, null);
        progressBar.setMax(100);
        progressBar.setProgress(0);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                ToastUtils.dpToPx(2.0f)
        );
        params.weight = 1.0f;
        params.leftMargin = ToastUtils.dpToPx(1.0f);
        params.rightMargin = ToastUtils.dpToPx(1.0f);

        progressBarLayout.addView(progressBar, params);
        progressBars.add(progressBar);
    }

    /**
     * Fills only the bars before the current one; for example, with currentIndex 2, bars 0 and 1
     * become 100 and the rest keep their values.
     */
    private void fillPreviousProgress() {
        for (int i = 0; i < progressBars.size(); i++) {
            ProgressBar progressBar = progressBars.get(i);
            if (currentIndex > i) {
                progressBar.setProgress(100);
            }
        }
    }

    private void initViews() {
        progressBarLayout.removeAllViews();
        // One bar per entry, so bar i belongs to statusDetails entry i.
        if (playStatusMode) { // 多条状态

            for (FakeStatusDetail statusDetail : statusDetails) {
                addProgressBar();
            }
        } else { // 单条状态

            addProgressBar();
        }
        // currentIndex is 0 here, so this picks the first bar in both modes.
        currentProgressBar = progressBars.get(currentIndex); // 默认第0个


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 我的状态/其他人传送范围
        if (settings.isMe()) {
            tvStatusSettingsName.setText(R.string.fragment_statuses_title_me);
        } else {
            tvStatusSettingsName.setText(
                    getString(R.string.fragment_statuses_title_other, settings.getStatusSettingsName())
            );
        }

        // This local shadows the field of the same name; it falls back to the stored profile
        // avatar when the settings carry no photo.
        String avatarPath = settings.getStatusSettingsPhoto();

        if (TextUtils.isEmpty(avatarPath)) {
            avatarPath = UserProfileStore.getInstance().getProfileAvatar(); // 默认我的头像
        }

        // When both paths are empty, the avatar view keeps whatever image the layout gives it.
        if (!TextUtils.isEmpty(avatarPath)) {
            com.bumptech.glide.Glide.with(this)
                    .load(new File(avatarPath))
                    .placeholder(R.drawable.ic_select_profile)
                    .transform(
                            new GlideCircleStrokeTransform(this, ToastUtils.dpToPx(0.5f), Color.WHITE)
                    )
                    .into(ivAvatar);
        }

        slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) { // 上滑动中
                // Any offset above 0 counts as expanded; because paused flips together with it,
                // each branch fires only once per open or close.
                panelExpanded = slideOffset > 0;
                if (panelExpanded && !paused) { // 第一次展开
                    pausePlayback();
                    paused = true;
                } else if (!panelExpanded && paused) { // 第一次收缩
                    resumePlayback();
                    paused = false;
                }

                // Fades the collapsed viewer count from fully visible at offset 0 to invisible at
                // offset 1.
                setViewerCountAlpha(1.0f - slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {

            }
        });

        refreshViewers();

    }

    /**
     * 随上滑进度改变浏览人数图标和数字的透明度
     */
    private void setViewerCountAlpha(float alpha) {
        ivViewerCount.setAlpha(alpha);
        tvViewerCountNum.setAlpha(alpha);
    }

    /**
     * Runs at start, after each advance and after the viewers screen returns, so the time, list
     * and counts always describe currentDetail.
     */
    private void refreshViewers() {
        if (!TextUtils.isEmpty(currentDetail.getCreateTime())) {
            tvTime.setText(
                    TimeFormatter.formatRelativeTime(currentDetail.getCreateTime())
            );
        }

        // An entry with no id has no stored viewers, so the list is just emptied.
        if (currentDetail.getId() == null) {
            viewers.clear();
        } else {
            viewers.clear();
            viewers.addAll(
                    DatabaseManager.getInstance().getStatusUsers(currentDetail.getId())
            );
        }

        // The empty view is attached once, so it shows automatically whenever the viewers list has
        // no items.
        if (viewerAdapter == null) {
            viewerAdapter = new ViewerAdapter(this, viewers);
            listView.setEmptyView(emptyView);
            listView.setAdapter(viewerAdapter);
        } else {
            viewerAdapter.notifyDataSetChanged();
        }

        // Both labels use the stored viewer count on the entry, not the size of the loaded viewers
        // list.
        tvViewerCount.setText(
                getString(
                        R.string.activity_status_play_back_viewed_by_count,
                        CountFormatter.formatCount(currentDetail.getViewerCount())
                )
        );

        tvViewerCountNum.setText(
                String.format(
                        Locale.getDefault(),
                        "%s",
                        CountFormatter.formatCount(currentDetail.getViewerCount())
                )
        );
    }

    /**
     * For video this only sets the URI; playback and the progress loop start later in onPrepared.
     * For a picture the loop starts at once.
     */
    private void showMedia() {
        // A missing detail closes the screen instead of showing an empty player.
        if (currentDetail == null) {
            finish();
            return;

        }

        if (statusType == FakeStatusDetail.STATUS_DETAIL_MEDIA_TYPE_VIDEO) { // 视频
            videoView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.INVISIBLE);
            videoView.setVideoURI(Uri.parse(currentDetail.getVideoUrl()));

        } else if (statusType == FakeStatusDetail.STATUS_DETAIL_MEDIA_TYPE_PICTURE) { // 图片
            videoView.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(this)
                    .load(currentDetail.getPicture())
                    .dontAnimate()
                    .into(imageView);

            progressHandler.sendEmptyMessage(1);
        }
    }


    /**
     * A tap on either media view skips to the next entry, or closes the screen in single-entry
     * mode.
     */
    private void setupListeners() {
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextStatus();
            }
        };
        videoView.setOnClickListener(onClickListener);
        imageView.setOnClickListener(onClickListener);
    }

    /**
     * Ignored while the panel is open or playback is paused, so neither taps nor the picture timer
     * advance while the user is reading viewers or picking a photo.
     */
    private void showNextStatus() { // 显示下一条状态

        if (panelExpanded) { // 上滑列表是展开的
            return;
        }

        if (paused) {
            return;
        }

        if (playStatusMode) {
            if (statusType == FakeStatusDetail.STATUS_DETAIL_MEDIA_TYPE_VIDEO) {
                // The video is stopped and its ticks cleared only when the player reports it can
                // pause.
                boolean canPause = videoView.canPause();

                if (canPause) {
                    videoView.stopPlayback();
                    progressHandler.removeMessages(1);
                }
            } else if (statusType == FakeStatusDetail.STATUS_DETAIL_MEDIA_TYPE_PICTURE) {
                progressHandler.removeMessages(1);
            }
            // The index moves first so the end check below sees the new position.
            currentIndex += 1;
            progressCount = 0;
            // Advancing past the last entry closes the screen; with 3 entries, leaving index 2
            // gives 3 and finishes.
            if (currentIndex >= statusDetails.size()) {
                finish();
                return;
            }

            currentDetail = statusDetails.get(currentIndex);  // 播放下一条
            statusType = currentDetail.getStatusDetailType();
            currentProgressBar = progressBars.get(currentIndex);

            // The new media starts first, then earlier bars are filled and the viewer data is
            // reloaded for the new entry.
            showMedia();
            fillPreviousProgress();
            refreshViewers();
        } else {
            // Single-entry mode always closes when its one entry ends or is tapped.
            finish();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Called when a video reaches its end; it advances the same way a tap does.
        showNextStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // paused is only the user's own pause (open viewer panel or avatar picker); otherwise
        // playback resumes where onPause stopped it.
        if (paused) {
            pausePlayback();
        } else {
            paused = false;
            resumePlayback();
        }
    }

    /**
     * Restarts both the video and the tick loop; a picture continues from the current
     * progressCount.
     */
    private void resumePlayback() {
        videoView.start();
        progressHandler.sendEmptyMessage(1);
    }

    /**
     * Stops playback without setting paused, so onResume starts it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pausePlayback();
    }

    /**
     * Leaves the paused flag alone; callers that want playback to stay stopped set it themselves.
     */
    private void pausePlayback() {
        boolean canPause = videoView.canPause();

        if (canPause) {
            videoView.pause();
        }
        if (progressHandler.hasMessages(1)) {
            progressHandler.removeMessages(1);
        }
    }

    /**
     * Repeats the pause steps of pausePlayback for when the activity is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        boolean canPause = videoView.canPause();

        if (canPause) {
            videoView.pause();
        }
        if (progressHandler.hasMessages(1)) {
            progressHandler.removeMessages(1);
        }
    }

    /**
     * Drops every queued tick before releasing the handler.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        boolean canPause = videoView.canPause();

        if (canPause) {
            videoView.stopPlayback();
        }
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler = null;
        }
    }

    /**
     * Video playback and its progress loop start together only after the player has prepared.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        videoView.start();
        progressHandler.sendEmptyMessage(1);
    }


    /**
     * Forward, delete and viewer-count taps all open the same viewers screen, and only for entries
     * with an id; its result returns under viewerRequestCode.
     */
    @OnClick({R.id.iv_forward, R.id.iv_delete, R.id.tv_viewer_count, R.id.iv_avatar})
    public void onViewClicked(View view) {
        FakeStatusDetail currentDetail = this.currentDetail;
        switch (view.getId()) {
            case R.id.iv_forward:
            case R.id.iv_delete:
            case R.id.tv_viewer_count:
                if (currentDetail != null && currentDetail.getId() != null) {
                    ShowStatusUserActivity.start(this, this.currentDetail, viewerRequestCode);
                }
                break;
            case R.id.iv_avatar:
                // Setting paused keeps onResume from restarting playback when the picker returns;
                // onActivityResult clears the flag.
                pausePlayback();
                paused = true;
                pickAvatarImage();
                break;
        }
    }

    /**
     * Opens the picker for a single image cropped 1:1 to 200 × 200; onActivityResult reads the
     * chosen path from its "result" extra under request code 21.
     */
    private void pickAvatarImage() {
        com.yuyh.library.imgsel.config.ISListConfig config = new com.yuyh.library.imgsel.config.ISListConfig.Builder()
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
        // 跳转到图片选择器
        com.yuyh.library.imgsel.ISNav.getInstance().toListActivity(this, config, 21);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == viewerRequestCode) {
            refreshViewers();

        } else if (requestCode == 21 && resultCode == RESULT_OK && data != null) { // 更新联系人头像
            // Only the first returned path is used.
            List<String> resultList = data.getStringArrayListExtra("result");
            avatarPath = resultList.get(0);

            if (TextUtils.isEmpty(avatarPath)) {
                avatarPath = "";
            } else {
                // A non-empty path is saved to the settings and the database, then shown on the
                // avatar.
                settings.setStatusSettingsPhoto(avatarPath);
                DatabaseManager.getInstance().updateStatusSettings(settings);
                com.bumptech.glide.Glide.with(this)
                        .load(new File(avatarPath))
                        .placeholder(R.drawable.ic_select_profile)
                        .transform(
                                new GlideCircleStrokeTransform(this, ToastUtils.dpToPx(0.5f), Color.WHITE)
                        )
                        .into(ivAvatar);
            }
            com.orhanobut.logger.Logger.d("avatarUrl == " + avatarPath);

            // Playback resumes after both a chosen photo and a cancelled pick.
            paused = false;
            resumePlayback();

        } else if (requestCode == 21) { // 未选择
            paused = false;
            resumePlayback();
        }



    }


    /**
     * Holds the activity's viewers list by reference, so notifyDataSetChanged reflects its
     * refills; each item id is its position.
     */
    static class ViewerAdapter extends BaseAdapter {
        private Context context;
        private List<FakeStatusUser> users;
        public ViewerAdapter(Context context, List<FakeStatusUser> users) {
            this.context = context;
            this.users = users;
        }

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Object getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FakeStatusUser viewerUser = users.get(position);
            ViewHolder viewHolder;
            View rootView;
            // Inflates and looks up child views only for new rows; recycled rows reuse the holder
            // stored in the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                rootView = LayoutInflater.from(context).inflate(R.layout.item_view_contact_user, null);
                viewHolder.layout = rootView.findViewById(R.id.ll_layout);
                viewHolder.avatarView = rootView.findViewById(R.id.avatar_view);
                viewHolder.nameView = rootView.findViewById(R.id.tv_name);
                viewHolder.timeView = rootView.findViewById(R.id.tv_time);

                rootView.setTag(viewHolder);
            } else {
                rootView = convertView;
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.nameView.setText(viewerUser.getUserName());

            if (!TextUtils.isEmpty(viewerUser.getUserPhoto())) {

                com.bumptech.glide.Glide.with(WhatsAppApplication.getContext()) // 使用全局context
                        .load(new File(viewerUser.getUserPhoto()))
                        .placeholder(R.drawable.ic_select_profile)
                        .transform(
                                new jp.wasabeef.glide.transformations.CropCircleTransformation()
                        )
                        .into(viewHolder.avatarView);
            } else {
                // Resets the image explicitly so a recycled row does not keep the previous
                // viewer's photo.
                viewHolder.avatarView.setImageResource(R.drawable.ic_select_profile);
            }


            if (!TextUtils.isEmpty(viewerUser.getViewerTime())) {
                viewHolder.timeView.setText(
                        TimeFormatter.formatRelativeTime(viewerUser.getViewerTime())
                );
            } else {
                // Cleared for the same reason, so a recycled row does not show another viewer's
                // time.
                viewHolder.timeView.setText("");
            }

            return rootView;
        }

        final class ViewHolder {
            LinearLayout layout;
            ImageView avatarView;
            TextView nameView;
            TextView timeView;
        }
    }
}
