/*
 * Lets the user edit or delete one stored fake chat message, chosen by the conversation id passed
 * to start. onCreate loads the record from DatabaseManager, and initContent fills the editor
 * according to the message type: text goes into the emoji edit field, while picture and audio
 * messages hide that field and show an image preview or an audio length row instead. Toggles and
 * pickers change only this activity's fields (senderSide, time, deliveryStatus, picPath,
 * audioSeconds). Saving writes them back as a new FakeConversation with the same id and session.
 * Both save and delete post a ContactInfo event on EventBus and close the screen.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.CircleImageView;
import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.zenrilia.fakechatforwhatsapp.adapter.MessageAdapter;
import com.zenrilia.fakechatforwhatsapp.base.BaseActivity;
import com.zenrilia.fakechatforwhatsapp.model.FakeConversation;
import com.zenrilia.fakechatforwhatsapp.shared.ContactInfo;
import com.zenrilia.fakechatforwhatsapp.utils.DatabaseManager;
import com.zenrilia.fakechatforwhatsapp.utils.TimeFormatter;
import com.zenrilia.fakechatforwhatsapp.utils.ToastUtils;
import com.orhanobut.logger.Logger;
import com.vanniktech.emoji.EmojiEditText;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import de.greenrobot.event.EventBus;
import org.joda.time.DateTime;

import java.io.File;
import java.util.ArrayList;

public class EditConversationActivity extends BaseActivity {

    /**
     * Launches the editor for one message; the id travels as the "extra_conversation_id" extra
     * that onCreate reads back.
     */
    public static void start(Context context, Long id) {
        Intent starter = new Intent(context, EditConversationActivity.class);
        starter.putExtra("extra_conversation_id", id);
        context.startActivity(starter);
    }

    @BindView(R.id.toolbar)
    androidx.appcompat.widget.Toolbar toolbar;

    private Long conversationId;

    @BindView(R.id.et_message)
    EmojiEditText etMessage;

    @BindView(R.id.stv_is_sender)
    SuperTextView stvSender;

    @BindView(R.id.stv_time)
    SuperTextView stvTime;

    @BindView(R.id.stv_delivery_status)
    SuperTextView stvDeliveryStatus;

    @BindView(R.id.sb_delete)
    SuperButton sbDelete;
    @BindView(R.id.sb_save)
    SuperButton sbSave;

    /**
     * The record as loaded in onCreate; it supplies the original values and ids but is never
     * modified, since saving builds a fresh object.
     */
    private FakeConversation conversation;

    @BindView(R.id.image_container)
    FrameLayout imageContainer;

    @BindView(R.id.pic_message)
    ImageView picMessage;

    @BindView(R.id.tv_change_pic)
    TextView tvChangePic;

    @BindView(R.id.stv_audio_times)
    SuperTextView stvAudioTimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_conversation);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (null != actionBar()) {
            actionBar().setDisplayHomeAsUpEnabled(true);
            actionBar().setDisplayShowTitleEnabled(false);
            actionBar().setElevation(0);
        }

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        // A missing extra yields -1, which is still handed to the database lookup below; only a
        // null result stops the screen.
        conversationId = getIntent().getLongExtra("extra_conversation_id", -1L);

        toolbar.setTitle(R.string.activity_edit_conversation_title);

        conversation = DatabaseManager.getInstance().getConversation(conversationId);

        // initContent and every handler dereference conversation, so the activity closes before
        // any of them run when the lookup finds nothing.
        if (conversation == null) {
            finish();
            return;
        }
        initContent();
    }

    /**
     * Which side the bubble is on; updateSenderIcon seeds it from the record and the icon click
     * flips it. It is persisted only in saveMessage, where true maps to SEND_RECEIVE_TYPE_SEND.
     */
    private boolean senderSide = false;
    /**
     * Message timestamp as a string that Long.parseLong must accept, used as epoch milliseconds
     * for DateTime; it starts as the record's time and is replaced by the date and time pickers.
     */
    private String time;

    private Handler handler = new Handler();

    // audio length in seconds
    long audioSeconds = 0L;

    /**
     * Path or URI string of a picture message; it starts as the stored message, a gallery pick
     * replaces it, and for picture messages it is saved as the message text.
     */
    private String picPath;
    /**
     * Shows the bubble icon for the stored direction and syncs senderSide with it, so the first
     * toggle flips from the stored value.
     */
    private void updateSenderIcon() {
        if (conversation.isSendType()) {
            stvSender.setRightIcon(R.drawable.green_bubble_right);
            senderSide = true;
        } else {
            stvSender.setRightIcon(R.drawable.white_bubble_left);
            senderSide = false;
        }
    }

    /**
     * Renders time as year/month/day hour:minute in the default time zone; Joda months are 1-based
     * and only minutes are zero-padded, so 9 hours 5 minutes shows as 9:05.
     */
    private void updateTimeText() {
        long time = Long.parseLong(this.time);

        DateTime dateTime = new DateTime(time);
        int year = dateTime.getYear();
        int month = dateTime.getMonthOfYear();
        int dayOfMonth = dateTime.getDayOfMonth();
        int h = dateTime.getHourOfDay();

        int min = dateTime.getMinuteOfHour();
        String minPrefix = min < 10 ? "0" : "";
        stvTime.setRightString(year + "/" + month + "/" + dayOfMonth + " " + h + ":" + minPrefix + min);
    }

    /**
     * Runs once per launch; the per-type branch decides which input is visible, while the sender,
     * time and delivery rows are set up for every type.
     */
    private void initContent() {

        if (conversation.getMessageType() == FakeConversation.MESSAGE_TYPE_TEXT) {
            etMessage.setText(conversation.getMessage());
            // Places the cursor after the existing text.
            etMessage.setSelection(conversation.getMessage().length());
        } else if (conversation.getMessageType() == FakeConversation.MESSAGE_TYPE_PIC) {
            // Kept so that saving without picking a new image writes back the original path.
            picPath = conversation.getMessage();
            imageContainer.setVisibility(View.VISIBLE);

            // MessageAdapter.isPicMessage decides whether the stored string is loaded as a URI or
            // as a plain file path.
            boolean isPicMessage = MessageAdapter.isPicMessage(conversation.getMessage());

            RequestManager requestManager = Glide.with(this);
            RequestBuilder<Drawable> requestBuilder;
            if (isPicMessage) {
                requestBuilder = requestManager.load(Uri.parse(conversation.getMessage()));
            } else {
                requestBuilder = requestManager.load(new File(conversation.getMessage()));
            }

            requestBuilder.into(picMessage);

            // Only picture messages get the change-picture handler; the picked image comes back in
            // onActivityResult.
            tvChangePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickImage();
                }
            });

            etMessage.setVisibility(View.GONE);

        } else if (conversation.getMessageType() == FakeConversation.MESSAGE_TYPE_AUDIO) {
            stvAudioTimes.setVisibility(View.VISIBLE);
            try {
                // Audio messages are stored as "label,seconds", the same form saveMessage writes;
                // if the part after the comma is missing or not a number, audioSeconds stays 0.
                audioSeconds = Long.parseLong(conversation.getMessage().split(",")[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            stvAudioTimes.getRightTextView().setText(TimeFormatter.formatDuration(audioSeconds));
            stvAudioTimes.getRightTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAudioTimePicker();
                }
            });

            etMessage.setVisibility(View.GONE);

        }


        ((CircleImageView) stvSender.getRightIconIV())
                .setDisableCircularTransformation(true);

        // The icon view was cast to CircleImageView with circular cropping turned off just above,
        // so the bubble drawable set here is shown uncropped.
        updateSenderIcon();

        stvSender.setRightImageViewClickListener(new SuperTextView.OnRightImageViewClickListener() {
            @Override
            public void onRightIconClick(ImageView imageView) {
                // Flips only the preview and the field; nothing is stored until save.
                if (senderSide) {
                    stvSender.setRightIcon(R.drawable.white_bubble_left);
                    senderSide = false;
                } else {
                    stvSender.setRightIcon(R.drawable.green_bubble_right);
                    senderSide = true;
                }
            }
        });

        // Must be copied before updateTimeText, which parses this field.
        this.time = conversation.getTime();

        updateTimeText();

        stvTime.getRightTextView().setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        ((CircleImageView) stvDeliveryStatus.getRightIconIV())
                .setDisableCircularTransformation(true);

        updateDeliveryIcon();

        stvDeliveryStatus.setRightImageViewClickListener(new SuperTextView.OnRightImageViewClickListener() {
            @Override
            public void onRightIconClick(ImageView imageView) {
                // Cycles 0, 1, 2, 0 by incrementing modulo 3; the icon is then chosen by comparing
                // against the READ and DELIVERED constants, and any other value shows the single
                // grey tick.
                deliveryStatus++;
                deliveryStatus = deliveryStatus % 3;
                Logger.d("deliveryStatus == " + deliveryStatus);
                if (deliveryStatus == FakeConversation.DELIVERY_STATUS_TYPE_READ) {
                    stvDeliveryStatus.setRightIcon(R.drawable.v_2_blues);
                } else if (deliveryStatus == FakeConversation.DELIVERY_STATUS_TYPE_DELIVERED) {
                    stvDeliveryStatus.setRightIcon(R.drawable.v_2_gray);
                } else {
                    stvDeliveryStatus.setRightIcon(R.drawable.v_1_gray);
                }
            }
        });
    }

    /**
     * Reuses the hour:minute time picker as a minutes:seconds picker: the dialog opens with
     * minutes in its hour field and seconds in its minute field, so 125 seconds gives minutePart 2
     * and secondPart 5 and opens at 2:05.
     */
    private void showAudioTimePicker() {
        // split the audio length into minutes and seconds; lengths of an hour or more start at 0:0
        long seconds = audioSeconds;
        int minutePart = 0;
        int secondPart;
        if (seconds < 60L) {
            secondPart = (int) seconds;
        } else if (seconds < 3600L) {
            minutePart = (int) (seconds / 60L);
            secondPart = (int) (seconds - minutePart * 60);
        } else {
            secondPart = 0;
        }

        TimePickerDialog timePicker = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay,int minute, int second) {
                // Reads the fields back the same way: 3 in the hour field and 10 in the minute
                // field give 3 * 60 + 10 = 190 seconds; the picker's seconds value is ignored.
                audioSeconds = hourOfDay * 60 + minute;
                stvAudioTimes.getRightTextView().setText(TimeFormatter.formatDuration(audioSeconds));
            }
        }, minutePart, secondPart, true);

        timePicker.show(getSupportFragmentManager(), "TimePickerDialog2");
    }

    /**
     * First step of a two-step edit: the date picker is prefilled from the current time, and its
     * callback opens the time picker with the chosen date plus the current hour and minute.
     */
    private void showDatePicker() {
        long time = Long.parseLong(this.time);
        DateTime dateTime = new DateTime(time);
        int year = dateTime.getYear();
        int month = dateTime.getMonthOfYear();
        int dayOfMonth = dateTime.getDayOfMonth();
        int h = dateTime.getHourOfDay();

        int min = dateTime.getMinuteOfHour();

        DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view,  int year, int monthOfYear,
                                  int dayOfMonth) {
                // The date dialog uses 0-based months, hence month - 1 when opening, so 1 is added
                // back before the date string is built.
                showTimePicker(year, monthOfYear + 1, dayOfMonth, h, min);
            }
        }, year, month - 1, dayOfMonth);

        dpd.show(getSupportFragmentManager(), "DatePickerDialog");

    }

    /**
     * Builds an unpadded "year-month-day hour:minute:second" string, where hour 7 and minute 5
     * give "7:5:0", and passes it through TimeFormatter with the matching pattern; the result
     * becomes time and must parse as a long in updateTimeText.
     */
    private void showTimePicker(int year, int month, int dayOfMonth, int h, int min) {
        TimePickerDialog timePicker = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hour,int minute, int second) {
                String resultTime = year + "-" + month + "-"
                        + dayOfMonth + " " + hour + ":" + minute + ":" + second;

                time = TimeFormatter.formatWithPattern("yyyy-MM-dd HH:mm:ss", resultTime);
                updateTimeText();
            }
        }, h, min, true);
        timePicker.show(getSupportFragmentManager(), "TimePickerDialog");
    }

    /**
     * Edited delivery status; updateDeliveryIcon overwrites this initial value from the record
     * during initContent, and the icon click cycles it.
     */
    private int deliveryStatus = FakeConversation.DELIVERY_STATUS_TYPE_READ;
    /**
     * Uses the same icon mapping as the click handler, applied to the stored status.
     */
    private void updateDeliveryIcon() {
        if (conversation.getDeliveryStatus() == FakeConversation.DELIVERY_STATUS_TYPE_READ) {
            stvDeliveryStatus.setRightIcon(R.drawable.v_2_blues);
        } else if (conversation.getDeliveryStatus() == FakeConversation.DELIVERY_STATUS_TYPE_DELIVERED) {
            stvDeliveryStatus.setRightIcon(R.drawable.v_2_gray);
        } else {
            stvDeliveryStatus.setRightIcon(R.drawable.v_1_gray);
        }

        deliveryStatus = conversation.getDeliveryStatus();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar back arrow closes the editor without saving.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The generated view binding routes clicks on both buttons to this method.
     */
    @OnClick({R.id.sb_delete, R.id.sb_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sb_delete:
                // Delete takes effect at once, with no confirmation; the posted ContactInfo event
                // lets EventBus subscribers react to the changed data.
                DatabaseManager.getInstance().deleteConversation(conversation);
                EventBus.getDefault().post(new ContactInfo());
                finish();
                break;
            case R.id.sb_save:
                saveMessage();
                break;
        }
    }

    private void saveMessage() {
        // For picture and audio messages the edit field is hidden and its text is overwritten
        // below, so the empty check applies only to text messages.
        String message = etMessage.getText().toString().trim();
        if (conversation.getMessageType() == FakeConversation.MESSAGE_TYPE_TEXT && TextUtils.isEmpty(message)) {
            ToastUtils.showToast(this, R.string.toast_tip_message_not_empty);
            return;
        }

        if (conversation.getMessageType() == FakeConversation.MESSAGE_TYPE_PIC) {
            message = picPath;
        }

        if (conversation.getMessageType() == FakeConversation.MESSAGE_TYPE_AUDIO) {
            message = "audio message," + audioSeconds;
        }

        // A fresh record that reuses the original id, session id and message type and carries the
        // edited message, time, direction and delivery status; updateConversation receives this
        // object rather than the loaded one.
        FakeConversation updatedConversation = new FakeConversation(conversation.getId(),
                conversation.getSessionId(), message,
                conversation.getMessageType(),
                time,
                senderSide ? FakeConversation.SEND_RECEIVE_TYPE_SEND : FakeConversation.SEND_RECEIVE_TYPE_RECEIVE,
                deliveryStatus);

        DatabaseManager.getInstance().updateConversation(updatedConversation);
        EventBus.getDefault().post(new ContactInfo());
        finish();
    }

    /**
     * Opens the single-pick image selector; request code 99 must match the check in
     * onActivityResult.
     */
    private void pickImage() {
        ISListConfig config = new ISListConfig.Builder()
                // show camera entry
                .needCamera(false)
                // crop function
                .needCrop(false)
                // set up toolbar color
                .toolbarColor(Color.parseColor("#ff044d42"))
                // set status bar color
                .statusBarColor(Color.parseColor("#ff065d54"))
                // set back button icon res id
                .backResId(R.drawable.ic_arrow_back_white)
                .title(getString(R.string.activity_new_chat_select_photo))
                .titleColor(Color.WHITE)
                // is single pick pictures
                .multiSelect(false)
                .maxNum(9)
                .build();

        // open select pictures activity
        ISNav.getInstance().toListActivity(this, config, 99);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the picker started in pickImage is handled; a cancelled
        // pick keeps the previous picPath.
        if (requestCode == 99 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> pathList = data.getStringArrayListExtra("result");
            // The picker returns its selection as the "result" string list, and with single
            // selection the first entry is the chosen file path; it is previewed now and stored
            // only on save.
            picPath = pathList.get(0);
            Logger.d("picUrl == " + picPath);
            Glide.with(this)
                    .load(new File(picPath))
                    .into(picMessage);
        }
    }
}
