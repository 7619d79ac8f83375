/*
 * Shows one fake chat session: a header built from the session's settings, the list of stored
 * messages, and an input bar that sends text, audio or picture messages as either side. It also
 * captures the chat as a screenshot. The activity passes extra_session_id from its intent to
 * ChatFragment, and onCreate finishes the activity when that value is -1. Messages and settings
 * are loaded from DatabaseManager by that id. Each sent message is saved there, appended to the
 * adapter and followed by a CallRecord event. EventBus events reload messages or settings or open
 * the avatar picker. Image picks, permission prompts and the screenshot result screen return
 * through numbered request codes.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.zenrilia.fakechatforwhatsapp.adapter.MessageAdapter;
import com.zenrilia.fakechatforwhatsapp.adapter.PluginAdapter;
import com.zenrilia.fakechatforwhatsapp.base.BaseFragment;
import com.zenrilia.fakechatforwhatsapp.base.SingleFragmentActivity;
import com.zenrilia.fakechatforwhatsapp.calls.CallingPreviewActivity;
import com.zenrilia.fakechatforwhatsapp.calls.CallingVideoPreviewActivity;
import com.zenrilia.fakechatforwhatsapp.model.FakeCalls;
import com.zenrilia.fakechatforwhatsapp.model.FakeChatSettings;
import com.zenrilia.fakechatforwhatsapp.model.FakeConversation;
import com.zenrilia.fakechatforwhatsapp.model.FakePic;
import com.zenrilia.fakechatforwhatsapp.model.PluginBean;
import com.zenrilia.fakechatforwhatsapp.shared.AppConfig;
import com.zenrilia.fakechatforwhatsapp.shared.CallRecord;
import com.zenrilia.fakechatforwhatsapp.shared.ChatMessage;
import com.zenrilia.fakechatforwhatsapp.shared.ContactInfo;
import com.zenrilia.fakechatforwhatsapp.utils.DatabaseManager;
import com.zenrilia.fakechatforwhatsapp.utils.MediaUtils;
import com.zenrilia.fakechatforwhatsapp.utils.PermissionChecker;
import com.zenrilia.fakechatforwhatsapp.utils.PreferenceStore;
import com.zenrilia.fakechatforwhatsapp.utils.ToastUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.orhanobut.logger.Logger;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import de.greenrobot.event.EventBus;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Activity hosting a single chat session.
 */
public class ChatActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        // A missing extra becomes -1, which ChatFragment.onCreate treats as having no session.
        return ChatFragment.newInstance(getIntent().getLongExtra("extra_session_id",-1));
    }

    /**
     * Simple chat.
     */
    public static class ChatFragment extends BaseFragment {

        private View rootView;
        @BindView(R.id.chatsRecyclerView)
        RecyclerView chatsRecyclerView;
        @BindView(R.id.editText)
        EmojiEditText editText;
        @BindView(R.id.inputLL)
        LinearLayout inputLL;
        @BindView(R.id.floatingButton)
        FloatingActionButton floatingButton;
        @BindView(R.id.iv_back)
        ImageView ivBack;
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_last_seen)
        TextView tvLastSeen;
        @BindView(R.id.iv_video)
        ImageView ivVideo;
        @BindView(R.id.iv_call)
        ImageView ivCall;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.ib_emoji)
        ImageButton ibEmoji;
        @BindView(R.id.ll_container)
        LinearLayout container;
        @BindView(R.id.ib_link)
        ImageButton ibLink;
        @BindView(R.id.ib_camera)
        ImageButton ibCamera;
        @BindView(R.id.chat_container)
        View chatContainer;
        @BindView(R.id.iv_background)
        ImageView ivBackground;
        @BindView(R.id.root_container)
        View rootContainer;
        @BindView(R.id.plugin_container)
        LinearLayout pluginContainer;
        @BindView(R.id.plugin_recycler_view)
        RecyclerView pluginRecyclerView;
        @BindView(R.id.floating_send_left_button)
        FloatingActionButton floatingSendLeftButton;
        @BindView(R.id.fab_capture)
        FloatingActionButton fabCapture;
        @BindView(R.id.chatsContainer)
        LinearLayout chatsContainer;
        Unbinder unbinder;
        private EmojiPopup emojiPopup;
        /**
         * Read from the arguments in onCreate. Every database query and per-session preference key
         * in this fragment is built from it.
         */
        private Long sessionId;
        private MessageAdapter chatAdapter;
        private FakeChatSettings settings;
        /**
         * Replaced by a fresh list from the database when the view is set up and on a ContactInfo
         * event. Its size sets the scroll target for the newest message.
         */
        private List<FakeConversation> conversations = new ArrayList<>();
        /**
         * backgroundKey() joins this prefix with the session id. For example, session 7 gives
         * KEY_BACKGROUND_URL_7, so each chat keeps its own wallpaper.
         */
        private String backgroundKeyPrefix = "KEY_BACKGROUND_URL";
        /**
         * avatarKey() joins this prefix with the session id, so each session keeps its own audio
         * avatar path.
         */
        private String audioAvatarKeyPrefix = "KEY_AUDIO_AVATAR_URL";
        /**
         * One counter for all sessions. It counts capture taps so that every third tap shows the
         * rating dialog, as long as KEY_RATING_1 is false.
         */
        private String screenShotCountKey = "KEY_SCREEN_SHOT_COUNT";
        /**
         * Written by the keyboard callback on the main thread and read by the screenshot task on a
         * background thread, hence volatile. It also holds the previous state, so the callback can
         * detect the moment the keyboard opens.
         */
        private volatile boolean keyboardVisible = false;
        /**
         * Flips on each press of the emoji button and decides which icon the button shows next.
         */
        private boolean emojiShown = false;
        private String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        /**
         * Either 0 or 1, toggled by the sender button. It is the sender for messages sent with the
         * main button and for picture messages.
         */
        private int senderType = 0;
        /**
         * 1 while the main button shows the send icon and 0 while it shows the mic. It decides
         * between a text and an audio message.
         */
        private int sendMode = 0;
        private PluginAdapter pluginAdapter;
        /**
         * Set by the first showAd call and null until then, so code that hides or shows it checks
         * for null first.
         */
        NativeAdLayout adContainer;

        /**
         * The session id goes into the arguments bundle so it is kept when the fragment is
         * recreated.
         */
        public static ChatFragment newInstance(Long sessionId) {
            Bundle args = new Bundle();
            ChatFragment fragment = new ChatFragment();
            args.putLong("extra_session_id", sessionId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // getLong returns 0 for a missing key, not -1. So -1 arrives only when the activity's
            // intent lacked the extra.
            sessionId = getArguments().getLong("extra_session_id");
            if (sessionId == -1) {
                getActivity().finish();
                return;
            }
            // Registration happens only after the id check, so a fragment that finishes early
            // receives no events.
            EventBus.getDefault().register(this);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
        }

        /**
         * EventBus calls handlers named onEventMainThread on the main thread, so they can touch
         * views directly. Each handler ignores the event's contents, and only the event type picks
         * the action. A ContactInfo event reloads this session's messages.
         */
        public void onEventMainThread(ContactInfo bean) {
            conversations = DatabaseManager.getInstance().getConversations(sessionId);
            chatAdapter.setConversations(conversations);
        }

        /**
         * An AppConfig event opens the image picker for the audio avatar. The result comes back
         * with request code 103.
         */
        public void onEventMainThread(AppConfig appConfig) {
            pickAvatar();
        }
        /**
         * A ChatMessage event reloads the settings, passes them to the adapter and redraws the
         * header from them.
         */
        public void onEventMainThread(ChatMessage chatMessage) {
            settings = DatabaseManager.getInstance().getChatSettings(sessionId);
            chatAdapter.setSettings(settings);
            updateHeader();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.fragment_chat, container, false);
            // Binding fills the @BindView fields and hooks up the @OnClick methods. The returned
            // unbinder is released in onDestroyView.
            unbinder = ButterKnife.bind(this, rootView);
            return rootView;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // setupViews needs the bound views, so it runs after binding. It also loads the
            // conversations that the keyboard listener later reads.
            setupViews();
            setupKeyboardListener();
            loadNativeAd();
        }

        private void hideAdContainer() {
            if (adContainer != null) {
                adContainer.setVisibility(View.GONE);
            }
        }

        private void loadNativeAd() {
            // Without a context the fragment is detached and the ad cannot be created.
            if (getContext() == null) return;

            bannerAd = new NativeBannerAd(getContext(), "YOUR_PLACEMENT_ID");
            bannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    Log.e("ChatFragment", "Native Banner ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("ChatFragment", "Native Banner ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The ad loads asynchronously, so the screen may be closing or gone by the
                    // time it arrives.
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    showAd(bannerAd);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d("ChatFragment", "Native Banner ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d("ChatFragment", "Native Banner ad impression logged!");
                }
            });

            bannerAd.loadAd();
        }
        /**
         * Kept in a field so the listener callbacks can pass the same ad object to showAd.
         */
        private NativeBannerAd bannerAd;

        private void showAd(NativeBannerAd nativeBannerAd) {
            // The container is looked up here and cached in adContainer, where hideAdContainer and
            // the request-code-21 result use it.
            View adView = NativeBannerAdView.render(getActivity(), nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
            adContainer = rootView.findViewById(R.id.native_banner_ad_container);
            // Clearing the container first means only one ad is shown if showAd runs again.
            adContainer.removeAllViews();
            adContainer.addView(adView);
        }

        private void setupKeyboardListener() {
            KeyboardHelper.attach(getActivity())
                    .setListener(new KeyboardHelper.OnKeyboardVisibilityListener() {
                        @Override
                        @SuppressLint("RestrictedApi")
                        public void onKeyboardVisibilityChanged(boolean keyboardOpen, int keyboardSize) {
                            // Keyboard callbacks can arrive after the fragment is detached, and
                            // its views must not be used then.
                            if (!isAdded()) return;

                            // Scrolls only when the keyboard goes from closed to open. It compares
                            // against keyboardVisible before that value is updated at the end of
                            // this callback. For example, with 12 messages it scrolls to position
                            // 11.
                            if (keyboardOpen && !ChatFragment.this.keyboardVisible && chatsRecyclerView != null && (!conversations.isEmpty())) {
                                chatsRecyclerView.scrollToPosition((conversations.size() - 1));
                            }
                            if (keyboardOpen) {
                                hidePluginMenu();
                                // The input may already hold text when the keyboard opens, so the
                                // buttons are worked out again from the current text.
                                String text = editText.getText() != null ? editText.getText().toString() : "";
                                updateSendButton(text);
                            } else {
                                // Closing the keyboard hides the left send button even if text
                                // remains in the field.
                                floatingSendLeftButton.setVisibility(View.GONE);
                            }
                            ChatFragment.this.keyboardVisible = keyboardOpen;
                        }
                    });
        }

        @SuppressLint("RestrictedApi")
        private void updateSendButton(String text) {
            if (text.length() == 0) {
                showMicButton();
                setAttachButtonsVisible(true);
                floatingSendLeftButton.setVisibility(View.GONE);
            } else {
                hidePluginMenu();
                showSendButton();
                setAttachButtonsVisible(false);
                floatingSendLeftButton.setVisibility(View.VISIBLE);
            }
        }

        private void showPopupMenu(View anchor) {
            PopupMenu popup = new PopupMenu(getActivity(), anchor);
            popup.inflate(R.menu.fragment_chat);
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.action_change_bg:
                            pickBackground();
                            break;
                        case R.id.action_reset_bg:
                            resetBackground();
                            break;
                        case R.id.action_screenshots:
                            // Viewing saved screenshots needs storage access. Request code 12
                            // sends a granted result on to openScreenshots.
                            if (PermissionChecker.isPermissionDenied(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                requestPermissions(storagePermissions, 12);
                            } else {
                                openScreenshots();
                            }
                            break;
                    }
                    return false;
                }
            });
            popup.show();
        }

        private void setupViews() {
            // The menu is anchored to the overflow icon and offers changing or resetting the
            // background and viewing screenshots.
            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupMenu(ivMore);
                }
            });
            // The emoji popup is built on the fragment's root view and inserts the chosen emoji
            // into editText.
            emojiPopup = EmojiPopup.Builder.fromRootView(rootView).build(editText);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @SuppressLint("RestrictedApi")
                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit runs updateSendButton again, so the mic or send icon and sendMode
                    // follow the text as it is typed.
                    updateSendButton(s.toString());
                }
            });
            floatingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With sendMode 1 the typed text is sent, and with 0 a fixed audio message is
                    // sent. Both use the current senderType.
                    if (sendMode == 1) {
                        sendTextMessage(senderType);
                    } else {
                        sendAudioMessage(senderType);
                    }
                }
            });
            floatingSendLeftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sendMode == 1) {
                        // The left button sends as sender 1 no matter what the sender toggle is
                        // set to.
                        sendTextMessage(1);
                    } else {
                        sendAudioMessage(1);
                    }
                }
            });
            ibEmoji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icon shows what the next press switches to: the keyboard while emoji are
                    // open, and the emoji icon while they are closed.
                    if (!emojiShown) {
                        ibEmoji.setImageResource(R.drawable.ic_keyboard);
                    } else {
                        ibEmoji.setImageResource(R.drawable.input_emoji);
                    }
                    emojiPopup.toggle();
                    emojiShown = !emojiShown;
                }
            });
            chatAdapter = new MessageAdapter();
            chatsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            chatsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Any drag or fling of the list while the keyboard is up closes the keyboard.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE && keyboardVisible) {
                        ToastUtils.hideKeyboard(getActivity());
                    }
                }
            });
            chatsRecyclerView.setAdapter(chatAdapter);
            // Settings must be loaded before updateHeader, which reads them without a null check.
            settings = DatabaseManager.getInstance().getChatSettings(sessionId);
            conversations = DatabaseManager.getInstance().getConversations(sessionId);
            updateHeader();
            chatAdapter.setSettings(settings);
            // The adapter receives the per-session avatar preference key, not an image path.
            chatAdapter.setAvatarKey(avatarKey());
            chatAdapter.setConversations(conversations);
            // Posted so the scroll runs after the list is laid out with the loaded data. The view
            // may already be unbound by then, hence the null check.
            chatsRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (chatsRecyclerView != null && conversations.size() > 0) {
                        chatsRecyclerView.scrollToPosition(conversations.size() - 1);
                    }
                }
            });
            fabCapture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // While the rating flag is false, every third tap shows the rating dialog
                    // instead of capturing. Taps one and two store 1 and 2 and capture. Tap three
                    // stores 0, shows the dialog and returns without capturing.
                    boolean shownRate = PreferenceStore.getBoolean("KEY_RATING_1", false);

                    if (!shownRate) {
                        int count = PreferenceStore.getInt(screenShotCountKey, 0);
                        count++;
                        if (count >= 3) {
                            PreferenceStore.putInt(screenShotCountKey, 0);
                            RatingFragment.newInstance().show(getFragmentManager(), "Rating");
                            return;
                        } else {
                            PreferenceStore.putInt(screenShotCountKey, count);
                        }
                    }

                    captureScreenshot();
                }
            });
            loadBackground();
            ibLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the attachment grid. The grid's adapter is created the first time it
                    // is shown.
                    if (pluginContainer.getVisibility() == View.GONE) {
                        showPluginMenu();
                    } else {
                        hidePluginMenu();
                    }
                }
            });
            ibCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickPhotoMessage();
                }
            });
            ivCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The call screens use the session name and photo from the settings last
                    // loaded into this fragment.
                    FakeCalls fakeCalls = new FakeCalls(settings.getSessionName(), settings.getSessionPhoto());
                    CallingPreviewActivity.start(getContext(), fakeCalls);
                }
            });
            ivVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FakeCalls fakeCalls = new FakeCalls(settings.getSessionName(), settings.getSessionPhoto());
                    CallingVideoPreviewActivity.start(getContext(), fakeCalls);
                }
            });
        }

        /**
         * The audio message body is fixed text, not a recording. Like the other send methods, it
         * saves the message as read, appends it to the adapter and posts a CallRecord event.
         */
        private void sendAudioMessage(int senderType) {
            long currentTime = new Date().getTime();
            String message = "audio message,30";
            // The timestamp is the current time in epoch milliseconds, stored as a string.
            FakeConversation mess = new FakeConversation(sessionId, message, FakeConversation.MESSAGE_TYPE_AUDIO, String.valueOf(currentTime), senderType, FakeConversation.DELIVERY_STATUS_TYPE_READ);
            DatabaseManager.getInstance().saveConversation(mess);
            chatAdapter.addConversation(mess);
            chatsRecyclerView.scrollToPosition(conversations.size() - 1);
            // A CallRecord event is posted after each sent message. This fragment has no handler
            // for it.
            EventBus.getDefault().post(new CallRecord());
            Logger.d("send msg " + message);

        }

        private void openScreenshots() {
            // Rows whose file no longer exists on storage are deleted from the database as they
            // are found, so the gallery gets only existing paths. If no file remains, the same
            // toast as for an empty list is shown.
            List<FakePic> pics = DatabaseManager.getInstance().getPicsByConversation(sessionId);
            if (pics == null || pics.isEmpty()) {
                ToastUtils.showToast(getContext(), R.string.toast_no_screenshots_in_gallery);
                return;
            }

            ArrayList<String> realPaths = new ArrayList<>();
            for (FakePic fakePic : pics) {
                String path = fakePic.getPath();
                File file = new File(path);
                if (file.exists()) {
                    realPaths.add(path);
                } else {
                    DatabaseManager.getInstance().deletePic(fakePic.getId());
                }
            }
            if (realPaths.isEmpty()) {
                ToastUtils.showToast(getContext(), R.string.toast_no_screenshots_in_gallery);
            } else {
                GalleryActivity.start(getContext(), realPaths);
            }

        }

        /**
         * 截图
         */
        private void captureScreenshot() {
            // Without the storage permission the capture waits. Request code 11 brings the answer
            // back to onRequestPermissionsResult, which starts the task if permission was granted.
            if (PermissionChecker.isPermissionDenied(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestPermissions(storagePermissions, 11);
                return;
            }

            runScreenshotTask();
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Code 11 comes from captureScreenshot and code 12 from the menu's screenshots item.
            // The system returns an empty result array when the request is cancelled, which is
            // reported as an error, not a denial.
            if (requestCode == 11) {
                // Write sdcard
                if (grantResults.length == 0) {
                    ToastUtils.showToast(getActivity(), R.string.toast_system_permission_exception);
                    return;
                }
                // Only the first result is checked because a single permission was requested.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    runScreenshotTask();
                } else {
                    ToastUtils.showToast(getContext(), R.string.toast_need_sdcard_permission);
                }
            } else if (requestCode == 12) {
                // Write sdcard
                if (grantResults.length == 0) {
                    ToastUtils.showToast(getActivity(), R.string.toast_system_permission_exception);
                    return;
                }
                // Same handling as code 11, but a grant opens the saved screenshots instead of
                // capturing one.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openScreenshots();
                } else {
                    ToastUtils.showToast(getContext(), R.string.toast_need_sdcard_permission);
                }
            }
        }

        private void runScreenshotTask() {
            // An AsyncTask instance can run only once, so each capture creates a new one.
            new ScreenshotTask().execute();
        }

        private String backgroundKey() {
            // For example, session 7 gives KEY_BACKGROUND_URL_7.
            return backgroundKeyPrefix + "_" + sessionId;
        }

        private String avatarKey() {
            return audioAvatarKeyPrefix + "_" + sessionId;
        }

        private void loadBackground() {
            // An empty value, whether never set or stored by resetBackground, falls back to the
            // bundled default wallpaper.
            String backgroundUrl = PreferenceStore.getStringWithDefault(backgroundKey(), "");
            if (!TextUtils.isEmpty(backgroundUrl)) {
                Glide.with(getActivity())
                        .load(backgroundUrl)
                        .placeholder(R.drawable.default_wallpaper)
                        .centerCrop()
                        .into(ivBackground);
            } else {
                Glide.with(getActivity())
                        .load(R.drawable.default_wallpaper)
                        .into(ivBackground);
            }
        }

        private void pickAvatar() {
            // Picks a single image cropped to a 1:1 square at 200 by 200. The result returns with
            // code 103.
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

            ISNav.getInstance().toListActivity(this, config, 103);
        }

        private void resetBackground() {
            // An empty string, not a removed key, is what loadBackground treats as having no
            // custom background.
            PreferenceStore.putString(backgroundKey(), "");
            loadBackground();
        }

        private void pickBackground() {
            ISListConfig config = new ISListConfig.Builder()
                    .multiSelect(false)
                    .rememberSelected(false)
                    .statusBarColor(Color.WHITE)
                    .toolbarColor(Color.parseColor("#ff044d42"))
                    .backResId(R.drawable.ic_arrow_back_white)
                    .title(getString(R.string.activity_new_chat_select_photo))
                    .titleColor(Color.WHITE)

                    .btnBgColor(Color.parseColor("#ff065d54"))
                    .needCrop(false)
                    .maxNum(9)
                    .build();

            // The background image is picked without cropping and returns with code 100.
            ISNav.getInstance().toListActivity(this, config, 100);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            super.onActivityResult(requestCode, resultCode, intent);
            // Each picker branch needs RESULT_OK and a non-null intent, so a cancelled picker
            // changes nothing. It then takes the first path in the result list.
            if (requestCode == 100 && resultCode == Activity.RESULT_OK && intent != null) {
                ArrayList<String> result = intent.getStringArrayListExtra("result");
                String backgroundUrl = result.get(0);
                Logger.i("backgroundUrl == " + backgroundUrl);
                PreferenceStore.putString(backgroundKey(), backgroundUrl);
                loadBackground();
            } else if (requestCode == 101 && resultCode == Activity.RESULT_OK && intent != null) {
                ArrayList<String> result = intent.getStringArrayListExtra("result");
                String pic = result.get(0);
                sendPicMessage(pic);
            } else if (requestCode == 102 && resultCode == Activity.RESULT_OK && intent != null) {
                ArrayList<String> result = intent.getStringArrayListExtra("result");
                String pic = result.get(0);
                sendPicMessage(pic);
            } else if (requestCode == 103 && resultCode == Activity.RESULT_OK && intent != null) {
                ArrayList<String> result = intent.getStringArrayListExtra("result");
                String avatar = result.get(0);
                PreferenceStore.putString(avatarKey(), avatar);
                chatAdapter.notifyDataSetChanged();
            } else if (requestCode == 21) {
                if (adContainer != null) {
                    adContainer.setVisibility(View.VISIBLE);
                }
            }
        }

        private void sendPicMessage(String pic) {
            long currentTime = new Date().getTime();
            // The picked file path becomes the message body, and the sender is the current
            // senderType.
            FakeConversation mess = new FakeConversation(sessionId, pic, FakeConversation.MESSAGE_TYPE_PIC, String.valueOf(currentTime), senderType, FakeConversation.DELIVERY_STATUS_TYPE_READ);
            DatabaseManager.getInstance().saveConversation(mess);
            chatAdapter.addConversation(mess);
            chatsRecyclerView.scrollToPosition(conversations.size() - 1);
            EventBus.getDefault().post(new CallRecord());
            Logger.d("add pic Message, pic is " + pic);
        }

        private void updateHeader() {
            // The avatar is loaded only when a photo path is set. Otherwise ivAvatar keeps the
            // image it already shows.
            if (!TextUtils.isEmpty(settings.getSessionPhoto())) {
                File file = new File(settings.getSessionPhoto());
                Glide.with(getActivity())
                        .load(file)
                        .placeholder(R.drawable.ic_select_profile)
                        .transform(new CropCircleTransformation())
                        .into(ivAvatar);
            }
            tvUserName.setText(settings.getSessionName());
            tvLastSeen.setVisibility(View.VISIBLE);
            // Status priority is typing, then online, then custom status text, and with none of
            // them the status line is hidden. For example, a session that is online with status
            // text "Busy" shows the online label.
            if (settings.isTyping()) {
                tvLastSeen.setText(R.string.activity_chat_label_typing);
            } else if (settings.isOnline()) {
                tvLastSeen.setText(R.string.activity_chat_label_online);
            } else if (!TextUtils.isEmpty(settings.getStatusText())) {
                tvLastSeen.setText(settings.getStatusText());
            } else {
                tvLastSeen.setVisibility(View.GONE);
            }
        }

        private void sendTextMessage(int senderType) {
            long currentTime = new Date().getTime();
            // Empty trimmed text returns before the field is cleared, so input made only of spaces
            // stays in place.
            String message = editText.getText().toString().trim();
            if (TextUtils.isEmpty(message)) {
                return;
            }
            // Clearing the field triggers afterTextChanged, which switches the main button back to
            // the mic.
            editText.setText("");
            FakeConversation mess = new FakeConversation(sessionId, message, FakeConversation.MESSAGE_TYPE_TEXT, String.valueOf(currentTime), senderType, FakeConversation.DELIVERY_STATUS_TYPE_READ);
            DatabaseManager.getInstance().saveConversation(mess);
            chatAdapter.addConversation(mess);
            chatsRecyclerView.scrollToPosition(conversations.size() - 1);
            EventBus.getDefault().post(new CallRecord());
            Logger.d("send msg " + message);

        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // The emoji popup is dismissed before unbinding because it holds editText.
            if (emojiPopup != null) {
                emojiPopup.dismiss();
            }
            unbinder.unbind();
        }

        private void showSendButton() {
            floatingButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.input_send));
            sendMode = 1;
        }

        private void showMicButton() {
            floatingButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.input_mic_white));
            sendMode = 0;
        }

        @OnClick({R.id.ll_container, R.id.iv_back, R.id.iv_avatar})
        public void onViewClicked(View view) {
            // The back icon closes the screen. The contact row and the avatar open NewChatActivity
            // with this session's id.
            switch (view.getId()) {
                case R.id.iv_back:
                    getActivity().finish();
                    break;
                case R.id.ll_container:
                case R.id.iv_avatar:
                    Intent intent = new Intent(getContext(), NewChatActivity.class);
                    intent.putExtra("extra_session_id", sessionId);
                    startActivity(intent);
                    break;
            }
        }

        @OnClick(R.id.ib_sender)
        public void onViewClicked() {
            // Flips senderType between 0 and 1.
            if (senderType == 0) {
                senderType = 1;
            } else {
                senderType = 0;
            }
        }

        private void setAttachButtonsVisible(boolean isVisible) {
            if (isVisible) {
                ibLink.setVisibility(View.VISIBLE);
                ibCamera.setVisibility(View.VISIBLE);
            } else {
                ibLink.setVisibility(View.GONE);
                ibCamera.setVisibility(View.GONE);
            }
        }

        private void setupPluginMenu() {
            // Six fixed entries in a three-column grid. Positions follow the order they are added:
            // 1 opens the camera-capable picker, 2 opens the gallery picker, and the rest show a
            // not-implemented toast. Every click then closes the menu.
            pluginAdapter = new PluginAdapter();
            List<PluginBean> plugins = new ArrayList<>();
            plugins.add(new PluginBean(R.drawable.attach_document, R.string.attach_document));
            plugins.add(new PluginBean(R.drawable.attach_camera, R.string.attach_camera));
            plugins.add(new PluginBean(R.drawable.attach_gallery, R.string.attach_gallery));
            plugins.add(new PluginBean(R.drawable.attach_audio, R.string.attach_audio));
            plugins.add(new PluginBean(R.drawable.attach_location, R.string.attach_location));
            plugins.add(new PluginBean(R.drawable.attach_contact, R.string.attach_contact));

            pluginAdapter.setPlugins(plugins);
            pluginAdapter.setListener(new PluginAdapter.PluginClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    switch (position) {
                        case 0:
                            ToastUtils.showToast(getContext(), R.string.toast_waiting_for_developer_to_implement);
                            break;
                        case 1:
                            pickPhotoMessage();
                            break;
                        case 2:
                            pickGalleryPhoto();
                            break;
                        case 3:
                        case 4:
                        case 5:
                            ToastUtils.showToast(getContext(), R.string.toast_waiting_for_developer_to_implement);
                            break;
                    }
                    hidePluginMenu();
                }
            });
            pluginRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            pluginRecyclerView.setAdapter(pluginAdapter);
        }

        private void pickPhotoMessage() {
            // Unlike pickGalleryPhoto, this config leaves the picker's camera option at its
            // default. The result returns with code 101.
            ISListConfig config = new ISListConfig.Builder()
                    .multiSelect(false)
                    .rememberSelected(false)
                    .statusBarColor(Color.WHITE)
                    .toolbarColor(Color.parseColor("#ff044d42"))
                    .backResId(R.drawable.ic_arrow_back_white)
                    .title(getString(R.string.activity_new_chat_select_photo))
                    .titleColor(Color.WHITE)

                    .btnBgColor(Color.parseColor("#ff065d54"))
                    .needCrop(false)
                    .maxNum(9)
                    .build();

            ISNav.getInstance().toListActivity(this, config, 101);
        }
        private void pickGalleryPhoto() {
            ISListConfig config = new ISListConfig.Builder()
                    .multiSelect(false)
                    .rememberSelected(false)
                    .statusBarColor(Color.WHITE)
                    .toolbarColor(Color.parseColor("#ff044d42"))
                    .backResId(R.drawable.ic_arrow_back_white)
                    .title(getString(R.string.activity_new_chat_select_photo))
                    .titleColor(Color.WHITE)

                    .btnBgColor(Color.parseColor("#ff065d54"))
                    .needCrop(false)
                    .needCamera(false)
                    .maxNum(9)
                    .build();

            // Gallery-only pick, returning with code 102.
            ISNav.getInstance().toListActivity(this, config, 102);
        }

        private void showPluginMenu() {
            pluginContainer.setVisibility(View.VISIBLE);
            // The menu is built on first show, and later calls only change its visibility.
            if (pluginAdapter == null) {
                setupPluginMenu();
            }
        }

        private void hidePluginMenu() {
            // The null check lets this run when the binding has already been cleared.
            if (pluginContainer != null) {
                pluginContainer.setVisibility(View.GONE);
            }
        }

        private String screenshotFilePrefix() {
            // For example, session 7 gives fakechat_session_7_, which saveBitmap receives as the
            // file name prefix.
            return "fakechat_session_" + sessionId + "_";
        }

        /**
         * Clears the keyboard and the ad, captures the chat's root view as a bitmap on a
         * background thread and saves it. It then records the file for the session and opens it.
         * As an inner class it reads the fragment's keyboardVisible and sessionId.
         */
        public class ScreenshotTask extends AsyncTask<Void, Void, String> {
            private ProgressDialog progressDialog;
            // Taken before the task starts, because the fragment loses its activity and views if
            // the screen is left while the capture waits.
            private Activity activity;
            /**
             * The view whose bitmap is captured, taken in onPreExecute with the activity.
             */
            private View root;

            @Override
            protected String doInBackground(Void... params) {
                return capture(params);
            }

            @Override
            protected void onPostExecute(String result) {
                onPostScreenshot(result);
            }

            protected String capture(Void... params) {
                // Runs at most three rounds, each waiting one second. While the keyboard is
                // visible, the main thread is asked to hide it. Once the keyboard is hidden, the
                // ad is hidden, the task waits one second and the loop ends. For example, if the
                // keyboard closes after round 1, round 2 hides the ad, for about 2 seconds in
                // total. After three keyboard rounds the capture goes ahead without hiding the ad.
                int round = 0;
                while (true) {
                    round++;
                    if (round <= 3) {
                        if (keyboardVisible) {
                            // Hide keyboard
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.hideKeyboard(activity);
                                }
                            });
                            try {
                                // The pause gives the main thread time to apply the change before
                                // keyboardVisible is read again.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideAdContainer();
                                }
                            });

                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    } else {
                        break;
                    }
                }


                // Canvas bitmap
                Bitmap bitmap = MediaUtils.captureView(root);
                // The saved path becomes the task's result and is passed to onPostExecute. Saving
                // uses the activity taken in onPreExecute.
                return MediaUtils.saveBitmap(activity, screenshotFilePrefix(), bitmap);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // onPreExecute runs on the main thread before doInBackground, while the fragment
                // is still attached.
                activity = getActivity();
                root = rootContainer;

                // An indeterminate dialog that cannot be cancelled while the capture runs.
                progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.activity_chat_progress_dialog_message), true);

            }

            /**
             * Runs on the main thread. It records the file for this session so openScreenshots can
             * list it, then opens the result screen with request code 21 if the screen is still
             * open.
             */
            protected void onPostScreenshot(String screenshotPath) {
                super.onPostExecute(screenshotPath);
                // A screen left during the capture has lost its dialog with its window, and only
                // the record is kept.
                if (isAdded()) {
                    progressDialog.dismiss();
                }
                // The record is saved even when the fragment is gone, so the screenshot still
                // appears in openScreenshots later.
                FakePic pic = new FakePic(sessionId, screenshotPath, new Date().getTime());
                DatabaseManager.getInstance().savePic(pic);
                if (isAdded()) {
                    // Started for a result with code 21, so returning from it shows the ad again
                    // in onActivityResult.
                    ScreenShotResultActivity.start(ChatFragment.this, new ArrayList<>(Arrays.asList(screenshotPath)), 21);
                }

            }
        }
    }
}
