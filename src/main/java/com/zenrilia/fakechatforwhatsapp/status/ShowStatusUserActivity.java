/*
 * Shows the viewers of one status, loaded from DatabaseManager by the status detail's id, and
 * edits them through one dialog at a time. The dialog keeps its draft photo path and time in
 * fields, not in local variables, because the photo arrives later through onActivityResult and the
 * time through the time picker's callback. saveUser reads those drafts when Save is pressed. Every
 * database change is followed by setResult and refreshUsers, which refills the list that the
 * adapter reads.
 */
package com.zenrilia.fakechatforwhatsapp.status;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.zenrilia.fakechatforwhatsapp.R;
import com.zenrilia.fakechatforwhatsapp.base.BaseActivity;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusDetail;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusUser;
import com.zenrilia.fakechatforwhatsapp.utils.DatabaseManager;
import com.zenrilia.fakechatforwhatsapp.utils.TimeFormatter;
import com.zenrilia.fakechatforwhatsapp.utils.ToastUtils;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The viewers of one status. A viewer is added, edited or deleted in a dialog (name, photo, time);
 * every change sets RESULT_OK, and the caller reloads its viewer list when this screen returns.
 */
public class ShowStatusUserActivity extends BaseActivity {

    /**
     * Request code for the image selector; onActivityResult only handles results that carry it.
     */
    private static final int REQUEST_CODE_PICK_PHOTO = 31;

    /**
     * Read from the intent in onCreate; its id keys every viewer query and every new viewer.
     */
    private FakeStatusDetail detail;
    /**
     * The same list object the adapter was built over, so refreshUsers refills it in place instead
     * of replacing it.
     */
    private List<FakeStatusUser> users = new ArrayList<>();
    private StatusPlayBackActivity.ViewerAdapter adapter;
    // Photo and time of the viewer in the open dialog; the time is epoch milliseconds as text.
    private String editingPhoto;
    private String editingTime;
    /**
     * Photo view of the most recently opened dialog; a picked photo is drawn into it when the
     * selector returns.
     */
    private ImageView editingPhotoView;

    /**
     * The detail travels under "extra_fake_status_detail", which onCreate reads back; the caller
     * gets RESULT_OK only after a viewer was saved or deleted.
     */
    public static void start(Activity activity, FakeStatusDetail detail, int requestCode) {
        Intent intent = new Intent(activity, ShowStatusUserActivity.class);
        intent.putExtra("extra_fake_status_detail", detail);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_status_user);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        toolbar.setTitle(R.string.activity_show_status_user_title);

        // Precondition: start put the detail here, since refreshUsers calls detail.getId() at
        // once.
        detail = getIntent().getParcelableExtra("extra_fake_status_detail");
        ListView listView = findViewById(R.id.list);
        // The empty view takes the list's place while users holds no viewer.
        listView.setEmptyView(findViewById(R.id.empty_view));
        adapter = new StatusPlayBackActivity.ViewerAdapter(this, users);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes users directly because the adapter shows that same list.
                showUserDialog(users.get(position));
            }
        });
        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserDialog(null);
            }
        });
        // Runs after the adapter is attached, so the first load is drawn.
        refreshUsers();
    }

    /**
     * Clear and addAll keep the adapter's list reference valid; notifyDataSetChanged then redraws
     * the rows.
     */
    private void refreshUsers() {
        users.clear();
        users.addAll(DatabaseManager.getInstance().getStatusUsersById(detail.getId()));
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow only finishes, and any result set earlier still reaches the
        // caller.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Edits user, or adds a viewer when user is null. A new viewer starts at the current time.
     */
    private void showUserDialog(final FakeStatusUser user) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_show_status_user, null);
        final EditText nameView = view.findViewById(R.id.et_user_name);
        final TextView timeView = view.findViewById(R.id.tv_viewer_time);
        editingPhotoView = view.findViewById(R.id.iv_user_photo);
        // A new viewer starts with an empty path, which loadPhoto draws as the placeholder.
        editingPhoto = user == null ? "" : user.getUserPhoto();
        // An existing viewer with an empty time also starts at now, so pickTime always has
        // milliseconds to parse.
        editingTime = user == null || TextUtils.isEmpty(user.getViewerTime())
                ? String.valueOf(System.currentTimeMillis()) : user.getViewerTime();
        if (user != null) {
            nameView.setText(user.getUserName());
        }
        loadPhoto(editingPhotoView, editingPhoto);
        timeView.setText(TimeFormatter.formatRelativeTime(editingTime));
        editingPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto();
            }
        });
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime(timeView);
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setView(view)
                .setPositiveButton(R.string.activity_new_chat_label_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes even for a blank name; saveUser then only shows a
                        // toast, and the typed name is lost.
                        saveUser(user, nameView.getText().toString().trim());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
        // Only an existing viewer gets a Delete button, because deleting needs its id; the row
        // goes with no second prompt.
        if (user != null) {
            builder.setNeutralButton(R.string.activity_show_status_user_delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DatabaseManager.getInstance().deleteStatusUser(user.getId());
                    setResult(RESULT_OK);
                    refreshUsers();
                }
            });
        }
        builder.show();
    }

    /**
     * Saves the drafts: a new viewer is built from the status id and the draft photo and time,
     * while an existing one is changed in place and then updated in the database.
     */
    private void saveUser(FakeStatusUser user, String name) {
        // A blank name stores nothing and leaves the result as it was.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(this, R.string.toast_tip_enter_name);
            return;
        }
        if (user == null) {
            DatabaseManager.getInstance().saveStatusUser(new FakeStatusUser(detail.getId(), name, editingPhoto, editingTime));
        } else {
            user.setUserName(name);
            user.setUserPhoto(editingPhoto);
            user.setViewerTime(editingTime);
            DatabaseManager.getInstance().updateStatusUser(user);
        }
        setResult(RESULT_OK);
        refreshUsers();
    }

    /**
     * Keeps the day of the current time and takes the picked hour and minute.
     */
    private void pickTime(final TextView timeView) {
        // The hour, minute and second from the picker replace those fields, while the date and
        // milliseconds stay. For example, a draft at 10:15 picked as 18:05 becomes 18:05 on the
        // same day, which can lie after now.
        final Calendar calendar = Calendar.getInstance();
        // Expects editingTime to hold epoch milliseconds as text, as showUserDialog and earlier
        // picks set it.
        calendar.setTimeInMillis(Long.parseLong(editingTime));
        TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, second);
                editingTime = String.valueOf(calendar.getTimeInMillis());
                timeView.setText(TimeFormatter.formatRelativeTime(editingTime));
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true)
                .show(getSupportFragmentManager(), "TimePickerDialog");
    }

    private void pickPhoto() {
        // One picture at a time, cropped 1:1 to 200 x 200, with colours matching the app's
        // toolbar.
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(false)
                .rememberSelected(false)
                .toolbarColor(Color.parseColor("#ff044d42"))
                .backResId(R.drawable.ic_arrow_back_white)
                .title(getString(R.string.activity_new_chat_select_photo))
                .titleColor(Color.WHITE)
                .btnBgColor(Color.parseColor("#ff065d54"))
                .crop(1, 1, 200, 200)
                .needCrop(true)
                .maxNum(9)
                .build();
        // The selector answers through onActivityResult with REQUEST_CODE_PICK_PHOTO.
        ISNav.getInstance().toListActivity(this, config, REQUEST_CODE_PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent leaves the draft photo unchanged.
        if (requestCode == REQUEST_CODE_PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            // The selector returns its paths under "result"; with a single pick the first entry is
            // the chosen picture.
            List<String> result = data.getStringArrayListExtra("result");
            editingPhoto = result.get(0);
            // The picture is only shown in the dialog; it is stored when Save is pressed.
            loadPhoto(editingPhotoView, editingPhoto);
        }
    }

    /**
     * An empty or null path shows the placeholder resource. Otherwise Glide loads the file, crops
     * it to a circle, and shows the placeholder while it loads.
     */
    private void loadPhoto(ImageView view, String path) {
        if (TextUtils.isEmpty(path)) {
            view.setImageResource(R.drawable.ic_select_profile);
        } else {
            Glide.with(this)
                    .load(new File(path))
                    .placeholder(R.drawable.ic_select_profile)
                    .transform(new CropCircleTransformation())
                    .into(view);
        }
    }
}
