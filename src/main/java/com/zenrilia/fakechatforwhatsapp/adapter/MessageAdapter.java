/*
 * Shows a list of FakeConversation records as chat bubbles in a RecyclerView, with one of three
 * row layouts chosen by message type: picture, audio, or text for anything else. For each row,
 * onBindViewHolder re-adds the same child views in a different order to put the bubble on the sent
 * or received side, fills in content, time and delivery icon, and then calls one of three styling
 * methods. Each styling method compares the row with the one before it to choose between a tailed
 * balloon under a header line and a plain follow-on bubble. The rows share the conversation list,
 * the settings that supply the contact photo for received audio, and avatarKey for sent audio.
 * setSettings must be called before any received audio row is bound, because that path reads
 * settings without a null check.
 */
package com.zenrilia.fakechatforwhatsapp.adapter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zenrilia.fakechatforwhatsapp.EditConversationActivity;
import com.zenrilia.fakechatforwhatsapp.GalleryActivity;
import com.zenrilia.fakechatforwhatsapp.R;
import com.zenrilia.fakechatforwhatsapp.WhatsAppApplication;
import com.zenrilia.fakechatforwhatsapp.model.FakeChatSettings;
import com.zenrilia.fakechatforwhatsapp.model.FakeConversation;
import com.zenrilia.fakechatforwhatsapp.shared.AppConfig;
import com.zenrilia.fakechatforwhatsapp.utils.PreferenceStore;
import com.zenrilia.fakechatforwhatsapp.utils.TimeFormatter;
import com.zenrilia.fakechatforwhatsapp.utils.ToastUtils;
import com.zenrilia.fakechatforwhatsapp.utils.UserProfileStore;
import com.vanniktech.emoji.EmojiTextView;
import com.xw.repo.BubbleSeekBar;

import de.greenrobot.event.EventBus;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uses the raw adapter type, so onBindViewHolder casts each holder according to getItemViewType,
 * which must agree with the class onCreateViewHolder built for the same type.
 */
public class MessageAdapter  extends RecyclerView.Adapter {
    /**
     * Replaced by reference in setConversations and appended to by addConversation, so after
     * setConversations any addConversation also changes the caller's list object.
     */
    private List<FakeConversation> conversations = new ArrayList<>();
    /**
     * Read only when binding a received audio row, for the contact photo. It stays null until
     * setSettings is called.
     */
    private FakeChatSettings settings;
    /**
     * Preference key holding the avatar path for sent audio rows. An empty stored value falls back
     * to UserProfileStore.
     */
    private String avatarKey;

    /**
     * Values returned by getItemViewType and passed back into onCreateViewHolder. Any message type
     * other than picture or audio maps to TYPE_TEXT.
     */
    private final int TYPE_TEXT = 0;
    private final int TYPE_PIC = 1;
    private final int TYPE_AUDIO = 2;
    /**
     * Pixel caps on text bubble width, computed once in the constructor. A value of 0 means no cap
     * is applied, because binding sets the width only when the value is non-zero.
     */
    private int outgoingMaxWidth = 0;
    private int incomingMaxWidth = 0;

    private boolean editable = true;

    public MessageAdapter() {
        // Outgoing text gets 15 dp less room than incoming. For example, if dpToPx(150f) returned
        // 450 on a 1080-pixel-wide screen, outgoing text would be capped at 630 px.
        outgoingMaxWidth = ToastUtils.getScreenWidth() - ToastUtils.dpToPx(150f);
        incomingMaxWidth = ToastUtils.getScreenWidth() - ToastUtils.dpToPx(135f);
    }

    /**
     * Stores the given list itself rather than a copy and redraws every row, since any bubble's
     * style depends on its neighbour.
     */
    public void setConversations(List<FakeConversation> conversations) {
        this.conversations = conversations;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType. Any value other than picture or audio inflates the
        // text layout.
        if (viewType == TYPE_PIC) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_messsage_pic, parent,
                    false);
            return new PicViewHolder(view);
        } else if (viewType == TYPE_AUDIO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_messsage_audio, parent,
                    false);
            return new AudioViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_messsage_text, parent,
                    false);
            return new TextViewHolder(view);
        }
    }

    /**
     * True when this row's direction differs from the row before it. Position 0 has no predecessor
     * and returns false. For directions send, send, receive, position 1 gives false and position 2
     * gives true.
     */
    private boolean isSendChanged(int pos) {
        if (pos == 0)
            return false;
        FakeConversation conversation = conversations.get(pos);
        FakeConversation conversationLast = conversations.get(pos - 1);
        return conversation.getIsSend() != conversationLast.getIsSend();
    }

    /**
     * Read status shows the blue double tick and delivered shows the gray double tick. Any other
     * status value shows the single gray tick.
     */
    private void setDeliveryStatusIcon(ImageView imageView, FakeConversation conversation) {
        if (conversation.getDeliveryStatus() == FakeConversation.DELIVERY_STATUS_TYPE_READ) {
            imageView.setImageResource(R.drawable.v_2_blues);

        } else if (conversation.getDeliveryStatus() == FakeConversation.DELIVERY_STATUS_TYPE_DELIVERED) {
            imageView.setImageResource(R.drawable.v_2_gray);
        } else {
            imageView.setImageResource(R.drawable.v_1_gray);
        }
    }

    /**
     * A message made only of emoji gets bigger emoji as the count falls: 1 gives 36 dp, 2 gives
     * 32, 3 gives 28 and 4 or more give 24. Mixed text also gets 24. The else branch matters
     * because a recycled view would otherwise keep the size from its last bind.
     */
    private void applyEmojiSize(EmojiTextView tv, String message) {
        boolean isOnlyEmoji = com.vanniktech.emoji.EmojiUtils.isOnlyEmojis(message);
        if (isOnlyEmoji) {
            int emojiCount = com.vanniktech.emoji.EmojiUtils.emojisCount(message);
            if (emojiCount == 1) {
                tv.setEmojiSize(ToastUtils.dpToPx(36f));
            } else if (emojiCount == 2) {
                tv.setEmojiSize(ToastUtils.dpToPx(32f));
            } else if (emojiCount == 3) {
                tv.setEmojiSize(ToastUtils.dpToPx(28f));
            } else {
                tv.setEmojiSize(ToastUtils.dpToPx(24f));
            }
        } else {
            tv.setEmojiSize(ToastUtils.dpToPx(24f));
        }
    }

    /**
     * True only for the two bundled asset URIs. onBindViewHolder uses this to load those as a Uri
     * and every other message string as a File path.
     */
    public static boolean isPicMessage(String pic) {
        if (TextUtils.equals("file:///android_asset/ic_message_pic.jpeg", pic)) {
            return true;
        }
        if (TextUtils.equals("file:///android_asset/ic_message_pic2.jpeg", pic)) {
            return true;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch clears and rebuilds its holder's container, fills in content, attaches click
        // listeners for this conversation, and finally styles the bubble against the previous row.
        FakeConversation conversation = conversations.get(position);
        if (getItemViewType(position) == TYPE_PIC) {
            PicViewHolder picViewHolder = (PicViewHolder) holder;
            // Recycled holders still hold their children from the last bind. Adding a view that
            // already has a parent throws, so the container must be emptied before it is
            // reordered.
            picViewHolder.itemMessagePicContainer.removeAllViews();
            //收发调换
            if (conversation.getIsSend() == FakeConversation.SEND_RECEIVE_TYPE_SEND) {
                // Sent order is space, forward, picture, which pushes the picture to the end side.
                // The received branch reverses the order and hides the status icon.
                picViewHolder.itemMessagePicContainer.addView(picViewHolder.space);
                picViewHolder.itemMessagePicContainer.addView(picViewHolder.forwardContainer);
                picViewHolder.itemMessagePicContainer.addView(picViewHolder.picContainer);
                picViewHolder.ivMessageStatus.setVisibility(View.VISIBLE);
            } else {
                picViewHolder.itemMessagePicContainer.addView(picViewHolder.picContainer);
                picViewHolder.itemMessagePicContainer.addView(picViewHolder.forwardContainer);
                picViewHolder.itemMessagePicContainer.addView(picViewHolder.space);
                picViewHolder.ivMessageStatus.setVisibility(View.GONE);
            }
            // Bundled asset images load through a Uri and anything else loads as a file path. The
            // custom target wraps the decoded bitmap in a drawable with 3 dp rounded corners
            // instead of setting it directly.
            Glide.with(picViewHolder.imageView.getContext())
                    .asBitmap()
                    .load(isPicMessage(conversation.getMessage()) ? Uri.parse(conversation.getMessage()) : new File(conversation.getMessage()))
                    .dontAnimate()
                    .into(new BitmapImageViewTarget(picViewHolder.imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable roundedDrawable =
                                    RoundedBitmapDrawableFactory.create(picViewHolder.imageView.getResources(), resource);
                            roundedDrawable.setCornerRadius(ToastUtils.dpToPx(3f));
                            picViewHolder.imageView.setImageDrawable(roundedDrawable);
                        }
                    });
            // Opens the gallery with a one-item list holding the raw message string, which is
            // either the asset URI or the file path.
            picViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(conversation.getMessage());
                    GalleryActivity.start(v.getContext(), urls);
                }
            });
            setDeliveryStatusIcon(picViewHolder.ivMessageStatus, conversation);
            picViewHolder.tvTime.setText(TimeFormatter.formatTimeOfDay(conversation.getTime()));
            // The listener captures this bind's conversation, so it is set again on every bind to
            // avoid a recycled row opening the editor for a previous message.
            picViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!editable)
                        return;
                    EditConversationActivity.start(v.getContext(), conversation.getId());
                }
            });
            // Picture bubbles use the compact padding set.
            styleBubbleCompact(picViewHolder.picContainer, picViewHolder.lineHeader, position);
        } else if (getItemViewType(position) == TYPE_AUDIO) {
            AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
            // The audio message is a comma-separated string whose second field is parsed below as
            // the duration.
            String audio = conversation.getMessage();
            if (conversation.getIsSend() == FakeConversation.SEND_RECEIVE_TYPE_SEND) {
                // Sent layout: the space goes first to push the bubble to the end, and the inner
                // right container is placed before the left one, which mirrors the received order.
                audioViewHolder.itemMessageAudioContainer.removeAllViews();
                audioViewHolder.itemMessageAudioContainer.addView(audioViewHolder.space);
                audioViewHolder.itemMessageAudioContainer.addView(audioViewHolder.audioContainer);

                audioViewHolder.audioLeftRightContainer.removeAllViews();
                audioViewHolder.audioLeftRightContainer.addView(audioViewHolder.audioRightContainer);
                audioViewHolder.audioLeftRightContainer.addView(audioViewHolder.audioLeftContainer);
                //设置右边状态图标
                audioViewHolder.ivMessageStatus.setVisibility(View.VISIBLE);
                // Sent rows paint the seek bar gray and received rows paint it blue. Both branches
                // set the colour because recycled holders carry the previous row's colours.
                audioViewHolder.seekBar.setSecondTrackColor(ContextCompat.getColor(WhatsAppApplication.getContext(), R.color.seek_bar_gray));
                audioViewHolder.seekBar.setThumbColor( ContextCompat.getColor(WhatsAppApplication.getContext(), R.color.seek_bar_gray));

                // New LayoutParams are built on every bind, so the gravity set here, END for sent
                // and START for received, replaces whatever a recycled holder had.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
                layoutParams.bottomMargin = ToastUtils.dpToPx(2f);
                audioViewHolder.ivMic.setLayoutParams(layoutParams);
                audioViewHolder.ivMic.setImageResource(R.drawable.mic);

                // Avatar lookup order: the preference stored under avatarKey, then the profile
                // store's avatar, then the bundled drawable. Every source is cropped to a circle,
                // with the same placeholder.
                String userAvatarPath = PreferenceStore.getStringWithDefault(avatarKey, "");
                if (TextUtils.isEmpty(userAvatarPath)) {
                    userAvatarPath = UserProfileStore.getInstance().getProfileAvatar();
                }
                if (TextUtils.isEmpty(userAvatarPath)) {
                    Glide.with(audioViewHolder.ivAvatar.getContext())
                            .load(R.drawable.pic)
                            .placeholder(R.drawable.pic)
                            .transform(new CropCircleTransformation())
                            .into(audioViewHolder.ivAvatar);
                } else {
                    Glide.with(audioViewHolder.ivAvatar.getContext())
                            .load(new File(userAvatarPath))
                            .placeholder(R.drawable.pic)
                            .transform(new CropCircleTransformation())
                            .into(audioViewHolder.ivAvatar);
                }
                // Tapping a sent-row avatar posts a new AppConfig on the default EventBus. What
                // happens next is up to its subscribers.
                audioViewHolder.ivAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new AppConfig());
                    }
                });
            } else {
                // Received layout mirrors the sent one: bubble before space, and left container
                // before right.
                audioViewHolder.itemMessageAudioContainer.removeAllViews();
                audioViewHolder.itemMessageAudioContainer.addView(audioViewHolder.audioContainer);
                audioViewHolder.itemMessageAudioContainer.addView(audioViewHolder.space);

                audioViewHolder.audioLeftRightContainer.removeAllViews();
                audioViewHolder.audioLeftRightContainer.addView(audioViewHolder.audioLeftContainer);
                audioViewHolder.audioLeftRightContainer.addView(audioViewHolder.audioRightContainer);
                audioViewHolder.ivMessageStatus.setVisibility(View.GONE);
                audioViewHolder.seekBar.setSecondTrackColor(ContextCompat.getColor(WhatsAppApplication.getContext(), R.color.seek_bar_blue));
                audioViewHolder.seekBar.setThumbColor( ContextCompat.getColor(WhatsAppApplication.getContext(), R.color.seek_bar_blue));

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
                layoutParams.bottomMargin = ToastUtils.dpToPx(2f);
                audioViewHolder.ivMic.setLayoutParams(layoutParams);
                audioViewHolder.ivMic.setImageResource(R.drawable.mic_played);
                //头像
                String sessionPhoto = settings.getSessionPhoto();
                if (!TextUtils.isEmpty(sessionPhoto)) {
                    Glide.with(audioViewHolder.ivAvatar.getContext())
                            .load(new File(sessionPhoto))
                            .placeholder(R.drawable.pic)
                            .transform(new CropCircleTransformation())
                            .into(audioViewHolder.ivAvatar);
                } else {
                    Glide.with(audioViewHolder.ivAvatar.getContext())
                            .load(Uri.parse("file:///android_asset/ic_default_person.png"))
                            .placeholder(R.drawable.pic)
                            .transform(new CropCircleTransformation())
                            .into(audioViewHolder.ivAvatar);
                }
                // Clears any avatar listener left from a sent row that used this holder, so
                // received avatars do nothing when tapped.
                audioViewHolder.ivAvatar.setOnClickListener(null);
            }
            // Set for every audio row even though the received branch hides the icon, so the icon
            // is correct if the holder is later reused for a sent row.
            setDeliveryStatusIcon(audioViewHolder.ivMessageStatus, conversation);
            audioViewHolder.tvTime.setText(TimeFormatter.formatTimeOfDay(conversation.getTime()));
            // If the string has no comma, or its second field is not a number, the exception is
            // caught and duration stays 0. For example, "x,42" gives 42 and "x" gives 0.
            long duration = 0;
            try {
                String[] audioSplit = audio.split(",");
                duration = Long.parseLong(audioSplit[1]);//时长
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Before playback the label shows the full duration. The progress listener below
            // replaces it with the elapsed time while the bar moves.
            audioViewHolder.tvAudioTimes.setText(TimeFormatter.formatDuration(duration));
            
            // Same editor-opening click as the other row types, re-attached on every bind for the
            // current conversation.
            audioViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!editable)
                        return;
                    EditConversationActivity.start(v.getContext(), conversation.getId());
                }
            });

            // Seek bar range by duration band. Zero or negative gives 0. From 1 to 60, 30 gives
            // 2·30+100 = 160. From 61 to 3599, 120 gives 1240. At 3600 or above the value is
            // capped at 10000, so 3600 gives 7200 and 6000 gives 10000.
            float maxProgress = 0;
            if (duration > 0 && duration <= 60) {//一分钟
                maxProgress = 2L * duration + 100L;
            } else if (duration > 60 && duration < 3600) {//一小时
                maxProgress = 2L * duration + 1000L;
            } else if (duration >= 3600) {
                maxProgress = Math.min(10000L, 2L * duration);
            }
            // Anonymous classes can only capture effectively final locals, and duration is
            // reassigned in the try block, so a final copy is needed.
            long finalDuration = duration;
            audioViewHolder.seekBar.setMax(maxProgress);
            audioViewHolder.seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
                @Override
                public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                    super.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);
                    // Scales progress into elapsed time and truncates it to a long. For example,
                    // with duration 30 and max 160, progress 80 gives 15.
                    long elapsed = (long) (finalDuration * progress / bubbleSeekBar.getMax());
                    // Progress back at 0 counts as the end of playback. It restores the
                    // full-duration label, clears the bar's play and pause flags, and shows the
                    // play icon.
                    if (progress == 0) {
                        audioViewHolder.tvAudioTimes.setText(TimeFormatter.formatDuration(finalDuration));
                        bubbleSeekBar.setPlay(false);
                        bubbleSeekBar.setPause(false);
                        audioViewHolder.ivAudioPlay.setImageResource(R.drawable.inline_audio_play_normal);
                    } else {
                        audioViewHolder.tvAudioTimes.setText(TimeFormatter.formatDuration(elapsed));
                    }
                }
            });
            audioViewHolder.ivAudioPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Whether the seek bar plays decides the direction of the toggle. Stopping
                    // resets the label to the full duration and shows the play icon again.
                    if (!audioViewHolder.seekBar.isPlay()) {
                        // The seek bar advances its own progress after startPlay. The listener
                        // above turns that progress into the label text.
                        audioViewHolder.seekBar.startPlay();
                        audioViewHolder.ivAudioPlay.setImageResource(R.drawable.inline_audio_pause_normal);
                    } else {
                        audioViewHolder.tvAudioTimes.setText(TimeFormatter.formatDuration(finalDuration));
                        audioViewHolder.seekBar.stopPlay();
                        audioViewHolder.ivAudioPlay.setImageResource(R.drawable.inline_audio_play_normal);
                    }
                }
            });
            // Audio bubbles use the narrow padding set.
            styleBubbleNarrow(audioViewHolder.audioContainer, audioViewHolder.lineHeader, position);
        } else {
            TextViewHolder textViewHolder = (TextViewHolder) holder;
            String message = conversation.getMessage();
            // Sized before setText, so the emoji in the new text use this row's size and not the
            // size left by the last bind.
            applyEmojiSize(textViewHolder.chatTV, message);
            textViewHolder.itemMessageTextContainer.removeAllViews();
            // Sent text goes after the space with the outgoing width cap and a visible status
            // icon. Received text goes before the space with the wider incoming cap and the icon
            // hidden.
            if (conversation.getIsSend() == FakeConversation.SEND_RECEIVE_TYPE_SEND) {
                textViewHolder.itemMessageTextContainer.addView(textViewHolder.space);
                textViewHolder.itemMessageTextContainer.addView(textViewHolder.textContainer);
                if (outgoingMaxWidth != 0) {
                    textViewHolder.chatTV.setMaxWidth(outgoingMaxWidth);
                }
                //设置右边状态图标
                textViewHolder.messageStatusIV.setVisibility(View.VISIBLE);
            } else {
                textViewHolder.itemMessageTextContainer.addView(textViewHolder.textContainer);
                textViewHolder.itemMessageTextContainer.addView(textViewHolder.space);
                if (incomingMaxWidth != 0) {
                    textViewHolder.chatTV.setMaxWidth(incomingMaxWidth);
                }
                //设置右边状态图标
                textViewHolder.messageStatusIV.setVisibility(View.GONE);
            }
            // The status icon is set for received rows too, even though it is hidden, so a
            // recycled holder shows the right tick if it later binds a sent row.
            textViewHolder.chatTV.setText(conversation.getMessage());
            textViewHolder.timeTV.setText(TimeFormatter.formatTimeOfDay(conversation.getTime()));
            setDeliveryStatusIcon(textViewHolder.messageStatusIV, conversation);
            textViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!editable)
                        return;
                    EditConversationActivity.start(v.getContext(), conversation.getId());
                }
            });
            // Text bubbles use the widest padding set, with an 18 dp inner pad on the tail side of
            // the balloon.
            styleBubble(textViewHolder.textContainer, textViewHolder.lineHeader, position);
        }
    }

    /**
     * The cast requires the view's parent to supply MarginLayoutParams and throws
     * ClassCastException otherwise. Passing the params back through setLayoutParams makes the new
     * margins take effect.
     */
    private void setMargins(View v, int l, int t, int r, int b) {
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        p.leftMargin = l;
        p.rightMargin = r;
        p.topMargin = t;
        p.bottomMargin = b;
        v.setLayoutParams(p);
    }

    private void setPaddings(View v, int l, int t, int r, int b) {
        v.setPadding(l, t, r, b);
    }

    /**
     * Three cases. The first row gets a tailed balloon with no header. A row whose direction
     * changed from the previous one gets a tailed balloon with the header shown. Any other row
     * gets a plain green or white bubble with 0.5 dp vertical margins. Text balloons use 18 dp
     * inner padding on the tail side and 10 dp on the other.
     */
    private void styleBubble(View view, View lineHeader, int position) {
        FakeConversation conversation = conversations.get(position);
        //第一条消息
        if (position == 0) {
            lineHeader.setVisibility(View.GONE);
            //发送消息
            if (conversation.getIsSend() == FakeConversation.SEND_RECEIVE_TYPE_SEND) {
                view.setBackgroundResource(R.drawable.balloon_outgoing_normal);
                setPaddings(view, ToastUtils.dpToPx(10f), ToastUtils.dpToPx(4f), ToastUtils.dpToPx(18f),
                        ToastUtils.dpToPx(4f));
            } else {
                //接收消息
                view.setBackgroundResource(R.drawable.balloon_incoming_normal);
                setPaddings(view, ToastUtils.dpToPx(18f), ToastUtils.dpToPx(4f), ToastUtils.dpToPx(10f),
                        ToastUtils.dpToPx(4f));
            }
            // Balloons get 10 dp on both sides and no vertical margin, which resets any margins a
            // recycled follow-on bubble left on this view.
            setMargins(view, ToastUtils.dpToPx(10f), 0, ToastUtils.dpToPx(10f), 0);
        } else if (isSendChanged(position)) {
            //交叉消息
            lineHeader.setVisibility(View.VISIBLE);
            //发送消息
            if (conversation.getIsSend() == FakeConversation.SEND_RECEIVE_TYPE_SEND) {
                view.setBackgroundResource(R.drawable.balloon_outgoing_normal);
                setPaddings(view, ToastUtils.dpToPx(10f), ToastUtils.dpToPx(4f), ToastUtils.dpToPx(18f),
                        ToastUtils.dpToPx(4f));
            } else {
                //接收消息
                view.setBackgroundResource(R.drawable.balloon_incoming_normal);
                setPaddings(view, ToastUtils.dpToPx(18f), ToastUtils.dpToPx(4f), ToastUtils.dpToPx(10f),
                        ToastUtils.dpToPx(4f));
            }
            setMargins(view, ToastUtils.dpToPx(10f), 0, ToastUtils.dpToPx(10f), 0);
        } else {
            lineHeader.setVisibility(View.GONE);
            //发送消息
            if (conversation.getIsSend() == FakeConversation.SEND_RECEIVE_TYPE_SEND) {
                view.setBackgroundResource(R.drawable.green_msg);
                // A sent follow-on bubble sits 17 dp from the end edge with no start margin, and a
                // received one mirrors this. The uniform 10 dp padding is applied below for both
                // directions.
                setMargins(view, 0, ToastUtils.dpToPx(0.5f), ToastUtils.dpToPx(17f), ToastUtils.dpToPx(0.5f));
            } else {
                //接收消息
                view.setBackgroundResource(R.drawable.white_msg);
                setMargins(view, ToastUtils.dpToPx(17f), ToastUtils.dpToPx(0.5f), 0, ToastUtils.dpToPx(0.5f));
            }
            setPaddings(view, ToastUtils.dpToPx(10f), ToastUtils.dpToPx(4f), ToastUtils.dpToPx(10f),
                    ToastUtils.dpToPx(4f));
        }
    }

    /**
     * Same three-case rule as styleBubble with tighter padding: 4 dp and 10 dp on balloons, and 4
     * dp on every side for follow-on bubbles. Follow-on bubbles also keep a 10 dp margin on the
     * side away from the tail.
     */
    private void styleBubbleCompact(View view, View lineHeader, int position) {
        FakeConversation conversation = conversations.get(position);
        //第一条消息
        if (position == 0) {
            lineHeader.setVisibility(View.GONE);
            //发送消息
            if (conversation.getIsSend() == FakeConversation.SEND_RECEIVE_TYPE_SEND) {
                view.setBackgroundResource(R.drawable.balloon_outgoing_normal);
                setPaddings(view, ToastUtils.dpToPx(4f), ToastUtils.dpToPx(4f), ToastUtils.dpToPx(10f),
                        ToastUtils.dpToPx(4f));
            } else {
                //接收消息
                view.setBackgroundResource(R.drawable.balloon_incoming_normal);
                setPaddings(view, ToastUtils.dpToPx(10f), ToastUtils.dpToPx(4f), ToastUtils.dpToPx(4f),
                        ToastUtils.dpToPx(4f));
            }
            // Both balloon cases set margins after padding, so the row has a defined margin
            // whichever case the holder last used.
            setMargins(view, ToastUtils.dpToPx(10f), 0, ToastUtils.dpToPx(10f), 0);
        } else if (isSendChanged(position)) {
            //交叉消息
            lineHeader.setVisibility(View.VISIBLE);
            //发送消息
            if (conversation.getIsSend() == FakeConversation.SEND_RECEIVE_TYPE_SEND) {
                view.setBackgroundResource(R.drawable.balloon_outgoing_normal);
                setPaddings(view, ToastUtils.dpToPx(4f), ToastUtils.dpToPx(4f), ToastUtils.dpToPx(10f),
                        ToastUtils.dpToPx(4f));
            } else {
                //接收消息
                view.setBackgroundResource(R.drawable.balloon_incoming_normal);
                setPaddings(view, ToastUtils.dpToPx(10f), ToastUtils.dpToPx(4f), ToastUtils.dpToPx(4f),
                        ToastUtils.dpToPx(4f));
            }
            setMargins(view, ToastUtils.dpToPx(10f), 0, ToastUtils.dpToPx(10f), 0);
        } else {
            lineHeader.setVisibility(View.GONE);
            //发送消息
            if (conversation.getIsSend() == FakeConversation.SEND_RECEIVE_TYPE_SEND) {
                view.setBackgroundResource(R.drawable.green_msg);
                setMargins(view, ToastUtils.dpToPx(10f), ToastUtils.dpToPx(0.5f), ToastUtils.dpToPx(17f),
                        ToastUtils.dpToPx(0.5f));
            } else {
                //接收消息
                view.setBackgroundResource(R.drawable.white_msg);
                setMargins(view, ToastUtils.dpToPx(17f), ToastUtils.dpToPx(0.5f), ToastUtils.dpToPx(10f),
                        ToastUtils.dpToPx(0.5f));
            }
            // A follow-on picture bubble pads 4 dp on every side, instead of the balloon's larger
            // 10 dp on the tail side.
            setPaddings(view, ToastUtils.dpToPx(4f), ToastUtils.dpToPx(4f), ToastUtils.dpToPx(4f),
                    ToastUtils.dpToPx(4f));
        }
    }

    /**
     * Matches styleBubbleCompact except that follow-on bubbles get 3 dp of horizontal padding
     * instead of 4.
     */
    private void styleBubbleNarrow(View view, View lineHeader, int position) {
        FakeConversation conversation = conversations.get(position);
        //第一条消息
        if (position == 0) {
            lineHeader.setVisibility(View.GONE);
            //发送消息
            if (conversation.getIsSend() == FakeConversation.SEND_RECEIVE_TYPE_SEND) {
                view.setBackgroundResource(R.drawable.balloon_outgoing_normal);
                setPaddings(view, ToastUtils.dpToPx(4f), ToastUtils.dpToPx(4f), ToastUtils.dpToPx(10f),
                        ToastUtils.dpToPx(4f));
            } else {
                //接收消息
                view.setBackgroundResource(R.drawable.balloon_incoming_normal);
                setPaddings(view, ToastUtils.dpToPx(10f), ToastUtils.dpToPx(4f), ToastUtils.dpToPx(4f),
                        ToastUtils.dpToPx(4f));
            }
            setMargins(view, ToastUtils.dpToPx(10f), 0, ToastUtils.dpToPx(10f), 0);
        } else if (isSendChanged(position)) {
            //交叉消息
            lineHeader.setVisibility(View.VISIBLE);
            //发送消息
            if (conversation.getIsSend() == FakeConversation.SEND_RECEIVE_TYPE_SEND) {
                view.setBackgroundResource(R.drawable.balloon_outgoing_normal);
                setPaddings(view, ToastUtils.dpToPx(4f), ToastUtils.dpToPx(4f), ToastUtils.dpToPx(10f),
                        ToastUtils.dpToPx(4f));
            } else {
                //接收消息
                view.setBackgroundResource(R.drawable.balloon_incoming_normal);
                setPaddings(view, ToastUtils.dpToPx(10f), ToastUtils.dpToPx(4f), ToastUtils.dpToPx(4f),
                        ToastUtils.dpToPx(4f));
            }
            setMargins(view, ToastUtils.dpToPx(10f), 0, ToastUtils.dpToPx(10f), 0);
        } else {
            lineHeader.setVisibility(View.GONE);
            //发送消息
            if (conversation.getIsSend() == FakeConversation.SEND_RECEIVE_TYPE_SEND) {
                view.setBackgroundResource(R.drawable.green_msg);
                setMargins(view, ToastUtils.dpToPx(10f), ToastUtils.dpToPx(0.5f), ToastUtils.dpToPx(17f),
                        ToastUtils.dpToPx(0.5f));
            } else {
                //接收消息
                view.setBackgroundResource(R.drawable.white_msg);
                setMargins(view, ToastUtils.dpToPx(17f), ToastUtils.dpToPx(0.5f), ToastUtils.dpToPx(10f),
                        ToastUtils.dpToPx(0.5f));
            }
            // 3 dp horizontal and 4 dp vertical padding: the only place where the narrow style
            // differs from the compact one.
            setPaddings(view, ToastUtils.dpToPx(3f), ToastUtils.dpToPx(4f), ToastUtils.dpToPx(3f),
                    ToastUtils.dpToPx(4f));
        }
    }

    @Override
    public int getItemCount() {
        // The size of the stored list, whether it came from setConversations or was grown by
        // addConversation.
        return conversations.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the model's message type on every call. Both creating and binding call this, so
        // one position must keep the same type between those two calls.
        FakeConversation conversation = conversations.get(position);
        if (conversation.getMessageType() == FakeConversation.MESSAGE_TYPE_PIC) {
            return TYPE_PIC;
        } else if (conversation.getMessageType() == FakeConversation.MESSAGE_TYPE_AUDIO) {
            return TYPE_AUDIO;
        }
        return TYPE_TEXT;
    }

    /**
     * Notifies a single insert at the old end. Earlier rows need no rebind, because each row's
     * style depends only on itself and its predecessor, and the new row is styled against the old
     * last row when it binds.
     */
    public void addConversation(FakeConversation conversation) {
        int previousSize = getItemCount();
        conversations.add(conversation);
        notifyItemRangeInserted(previousSize, 1);
    }

    /**
     * Must be set before a received audio row binds, because that path reads the session photo
     * from it.
     */
    public void setSettings(FakeChatSettings settings) {
        this.settings = settings;
    }

    /**
     * Key read through PreferenceStore each time a sent audio row binds, so a change takes effect
     * at the next bind.
     */
    public void setAvatarKey(String avatarKey) {
        this.avatarKey = avatarKey;
    }

    /**
     * Views of item_messsage_text. onBindViewHolder reorders space and textContainer inside
     * itemMessageTextContainer to put the bubble on its side.
     */
    static class TextViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        View lineHeader;
        ViewGroup itemMessageTextContainer;
        View space;
        View textContainer;
        EmojiTextView chatTV;
        android.widget.TextView timeTV;
        ImageView messageStatusIV;

        /**
         * Looks up each child once by id so binding does not search the view tree again.
         */
        TextViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            lineHeader = itemView.findViewById(R.id.line_header);
            itemMessageTextContainer = itemView.findViewById(R.id.item_message_text_container);
            space = itemView.findViewById(R.id.space);
            textContainer = itemView.findViewById(R.id.text_container);
            chatTV = itemView.findViewById(R.id.tv_chat);
            timeTV = itemView.findViewById(R.id.tv_time);
            messageStatusIV = itemView.findViewById(R.id.iv_message_status);
        }
    }

    /**
     * Views of item_messsage_pic.
     */
    static class PicViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        View lineHeader;
        /**
         * onBindViewHolder removes space, forwardContainer and picContainer from this container on
         * every bind and adds them back in the order for the row's direction.
         */
        ViewGroup itemMessagePicContainer;
        View space;
        View forwardContainer;
        View picContainer;
        ImageView imageView;
        android.widget.TextView tvTime;
        ImageView ivMessageStatus;

        /**
         * Looks up each child once by id. The container and its three reordered children must all
         * exist in the picture layout.
         */
        PicViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            lineHeader = itemView.findViewById(R.id.line_header);
            itemMessagePicContainer = itemView.findViewById(R.id.item_message_pic_container);
            space = itemView.findViewById(R.id.space);
            forwardContainer = itemView.findViewById(R.id.forward_container);
            picContainer = itemView.findViewById(R.id.pic_container);
            imageView = itemView.findViewById(R.id.image_view);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivMessageStatus = itemView.findViewById(R.id.iv_message_status);
        }
    }

    /**
     * Views of item_messsage_audio. ivMic sits in the FrameLayout audioRightContainer, whose
     * LayoutParams onBindViewHolder gives it.
     */
    static class AudioViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        View lineHeader;
        /**
         * Outer container whose space and audioContainer children are re-added in a per-direction
         * order on each bind.
         */
        ViewGroup itemMessageAudioContainer;
        View space;
        View audioContainer;
        /**
         * Inner container whose left and right children are swapped for sent rows.
         */
        ViewGroup audioLeftRightContainer;
        View audioLeftContainer;
        View audioRightContainer;
        ImageView ivAudioPlay;
        BubbleSeekBar seekBar;
        ImageView ivAvatar;
        ImageView ivMic;
        android.widget.TextView tvAudioTimes;
        android.widget.TextView tvTime;
        ImageView ivMessageStatus;

        /**
         * Looks up each child once by id. Binding reorders these child views and changes the seek
         * bar's colours and listener, so every id must exist in the audio layout.
         */
        AudioViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            lineHeader = itemView.findViewById(R.id.line_header);
            itemMessageAudioContainer = itemView.findViewById(R.id.item_message_audio_container);
            space = itemView.findViewById(R.id.space);
            audioContainer = itemView.findViewById(R.id.audio_container);
            audioLeftRightContainer = itemView.findViewById(R.id.audio_left_right_container);
            audioLeftContainer = itemView.findViewById(R.id.audio_left_container);
            audioRightContainer = itemView.findViewById(R.id.audio_right_container);
            ivAudioPlay = itemView.findViewById(R.id.iv_audio_play);
            seekBar = itemView.findViewById(R.id.seek_bar);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivMic = itemView.findViewById(R.id.iv_mic);
            tvAudioTimes = itemView.findViewById(R.id.tv_audio_times);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivMessageStatus = itemView.findViewById(R.id.iv_message_status);
        }
    }
}
