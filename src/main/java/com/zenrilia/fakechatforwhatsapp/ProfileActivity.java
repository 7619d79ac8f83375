/*
 * Shows and edits the user's profile (avatar, name, phone and about text), all read from and
 * written to the UserProfileStore singleton. onCreate binds the views with ButterKnife, sets up
 * the toolbar and calls refreshViews, which fills each view from the store. When a value is null
 * or empty, refreshViews shows a placeholder image or string instead. Taps go through
 * onViewClicked: avatar taps launch an image picker whose result returns through onActivityResult
 * under request code 99. The name, about and phone rows open a text dialog whose save button
 * writes the trimmed input to the store and updates the matching view directly.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.orhanobut.logger.Logger;
import com.zenrilia.fakechatforwhatsapp.base.BaseActivity;
import com.zenrilia.fakechatforwhatsapp.utils.UserProfileStore;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;

public class ProfileActivity extends BaseActivity {


    /**
     * Each bound field is filled by ButterKnife.bind in onCreate, so none of them may be used
     * before that call.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_avatar)
    ImageView ivAvater;
    @BindView(R.id.iv_update_avatar)
    ImageView ivUpdateAvatar;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_name_desc)
    TextView tvNameDesc;
    @BindView(R.id.iv_name_edit)
    ImageView ivNameEdit;
    @BindView(R.id.stv_about)
    SuperTextView stvAbout;
    @BindView(R.id.stv_phone)
    SuperTextView stvPhone;

    /**
     * Starts this screen with an explicit intent and adds no flags, so a non-Activity context
     * would also need FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ProfileActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // The layout must be inflated first, because binding looks up each @BindView id in the
        // content view.
        ButterKnife.bind(this);

        // The toolbar becomes the action bar first so that getSupportActionBar returns it; the up
        // arrow enabled here is handled in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setElevation(0);
        }
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        toolbar.setTitle(R.string.activity_settings_profile);
        // Views are filled from the store only here; later edits update single views directly
        // instead of calling this again.
        refreshViews();

    }

    /**
     * Reads all four profile values once, then shows each value or a placeholder in its view.
     */
    private void refreshViews() {
        String avatarPath = UserProfileStore.getInstance().getProfileAvatar();
        String profileName = UserProfileStore.getInstance().getProfileName();
        String profilePhone = UserProfileStore.getInstance().getProfilePhone();
        String profileAbout = UserProfileStore.getInstance().getProfileAbout();

        // A stored path is loaded as a local file with the default picture shown while loading;
        // with no path the default picture itself is shown, and both are cropped to a circle.
        if (!TextUtils.isEmpty(avatarPath)) {
            com.bumptech.glide.Glide.with(this)
                    .load(new File(avatarPath))
                    .placeholder(R.drawable.pic)
                    .transform(new jp.wasabeef.glide.transformations.CropCircleTransformation())
                    .into(ivAvater);
        } else {
            com.bumptech.glide.Glide.with(this)
                    .load(R.drawable.pic)
                    .transform(new jp.wasabeef.glide.transformations.CropCircleTransformation())
                    .into(ivAvater);
        }

        // TextUtils.isEmpty treats null and "" alike, so a name never saved and an empty one both
        // show the no-username text; phone and about below follow the same rule on the
        // SuperTextView's left bottom line.
        if(!TextUtils.isEmpty(profileName)){
            tvName.setText(profileName);
        } else {
            tvName.setText(R.string.activity_profile_no_username);
        }

        if(!TextUtils.isEmpty(profilePhone)){
            stvPhone.setLeftBottomString(profilePhone);
        } else {
            stvPhone.setLeftBottomString(getString(R.string.activity_profile_no_phone));
        }

        if(!TextUtils.isEmpty(profileAbout)){
            stvAbout.setLeftBottomString(profileAbout);
        } else {
            stvAbout.setLeftBottomString(getString(R.string.activity_profile_no_about));
        }




    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate, and tapping it closes this
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both avatar views lead to the same picker, while each of the other three bound views opens
     * its own edit dialog.
     */
    @OnClick({R.id.iv_avatar, R.id.iv_update_avatar, R.id.rl_name, R.id.stv_about,R.id.stv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
            case R.id.iv_update_avatar:
                pickAvatar();
                break;
            case R.id.rl_name:
                editName();
                break;
            case R.id.stv_about:
                editAbout();
                break;
            case R.id.stv_phone:
                editPhone();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 is the request code that pickAvatar passes, and a cancelled pick or missing data
        // leaves the avatar unchanged.
        if (requestCode == 99 && resultCode == RESULT_OK && data != null) {
            // The picker returns its selection as a string list under "result", and only the first
            // path is used because picking is single-select.
            ArrayList<String> pathList = data.getStringArrayListExtra("result");
            String avatarUrl = pathList.get(0);
            // An empty path is not stored, so the old avatar stays; a non-empty one is saved and
            // shown at once with the same circle crop that refreshViews uses.
            if (TextUtils.isEmpty(avatarUrl)) {
                avatarUrl = "";
            } else {
                UserProfileStore.getInstance().setProfileAvatar(avatarUrl);
                com.bumptech.glide.Glide.with(this)
                        .load(new File(avatarUrl))
                        .placeholder(R.drawable.pic)
                        .transform(new jp.wasabeef.glide.transformations.CropCircleTransformation())
                        .into(ivAvater);
            }

            // Logs the path that was picked, or "" when the picker returned an empty one.
            Logger.d("avatarUrl == " + avatarUrl);
        }
    }

    /**
     * Opens the picker in single-select mode with cropping on, and the chosen path comes back to
     * onActivityResult under request code 99, which must match the check there.
     */
    private void pickAvatar() {
        // crop(1,1,200,200) asks for a square 1:1 crop at 200 by 200.
        ISListConfig config = new ISListConfig.Builder()
                .multiSelect(false)
                .rememberSelected(false)
                .statusBarColor(Color.WHITE)
                .toolbarColor(Color.parseColor("#ff044d42")).backResId(R.drawable.ic_arrow_back_white)
                .title(getString(R.string.activity_new_chat_select_photo))
                .titleColor(Color.WHITE).btnBgColor(Color.parseColor("#ff065d54"))
                .crop(1,1,200,200)
                .needCrop(true)
                .maxNum(9)
                .build(); // 构造
        ISNav.getInstance().toListActivity(this, config, 99);
    }

    /**
     * Shows a one-field dialog prefilled with the current about text, and saving stores the
     * trimmed input only if something remains, so this dialog cannot clear the value.
     */
    private void editAbout() {
        final View view = LayoutInflater.from(this).inflate(R.layout.view_edit, null);
        final EditText editText = view.findViewById(R.id.edit_text);
        editText.setHint(R.string.activity_main_alert_dialog_edit_hint);
        String text = UserProfileStore.getInstance().getProfileAbout();
        editText.setHint(R.string.activity_profile_edit_about_hint);
        if(!TextUtils.isEmpty(text)){
            editText.setText(text);
            // Moves the cursor after the prefilled text.
            editText.setSelection(text.length());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Example: typing "  busy  " stores and shows "busy", while typing only spaces changes
        // nothing and just closes the dialog.
        builder.setPositiveButton(R.string.activity_new_chat_label_save, (dialog, which) -> {
            String aboutText = editText.getText().toString().trim();
            if (!TextUtils.isEmpty(aboutText)) {
                UserProfileStore.getInstance().setProfileAbout(aboutText);
                stvAbout.setLeftBottomString(aboutText);
            }
            dialog.dismiss();
        });
        // The title and the inflated view are set on the created dialog before show; since there
        // is no negative button, backing out leaves the stored value as it was.
        AlertDialog inputDialog = builder.create();
        inputDialog.setTitle(R.string.activity_profile_edit_about_title);
        inputDialog.setView(view);
        inputDialog.show();
    }
    /**
     * Same flow as editAbout for the phone value, which is kept as free text with no format check.
     */
    private void editPhone() {
        final View view = LayoutInflater.from(this).inflate(R.layout.view_edit, null);
        final EditText editText = view.findViewById(R.id.edit_text);
        editText.setHint(R.string.activity_main_alert_dialog_edit_hint);
        String text = UserProfileStore.getInstance().getProfilePhone();
        editText.setHint(R.string.activity_profile_edit_phone_hint);
        if(!TextUtils.isEmpty(text)){
            editText.setText(text);
            editText.setSelection(text.length());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(R.string.activity_new_chat_label_save, (dialog, which) -> {
            String phoneText = editText.getText().toString().trim();
            if (!TextUtils.isEmpty(phoneText)) {
                UserProfileStore.getInstance().setProfilePhone(phoneText);
                stvPhone.setLeftBottomString(phoneText);
            }
            dialog.dismiss();
        });
        AlertDialog inputDialog = builder.create();
        inputDialog.setTitle(R.string.activity_profile_edit_phone_title);
        inputDialog.setView(view);
        inputDialog.show();
    }
    /**
     * Same flow as editAbout for the name, with a saved value shown in tvName.
     */
    private void editName() {
        final View view = LayoutInflater.from(this).inflate(R.layout.view_edit, null);
        final EditText editText = view.findViewById(R.id.edit_text);
        editText.setHint(R.string.activity_main_alert_dialog_edit_hint);
        String text = UserProfileStore.getInstance().getProfileName();
        editText.setHint(R.string.activity_profile_edit_username_hint);
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
            editText.setSelection(text.length());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(R.string.activity_new_chat_label_save, (dialog, which) -> {
            String userNameText = editText.getText().toString().trim();
            if (!TextUtils.isEmpty(userNameText)) {
                UserProfileStore.getInstance().setProfileName(userNameText);
                tvName.setText(userNameText);
            }
            dialog.dismiss();
        });
        AlertDialog inputDialog = builder.create();
        inputDialog.setTitle(R.string.activity_profile_edit_username_title);
        inputDialog.setView(view);
        inputDialog.show();
    }

}
