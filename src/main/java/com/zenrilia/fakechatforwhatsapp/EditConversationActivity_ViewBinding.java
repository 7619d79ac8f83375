/*
 * Connects EditConversationActivity's annotated fields to views in its layout and routes clicks on
 * the delete and save buttons to onViewClicked. The constructor looks up every view in source and
 * fails if a required id is missing or has the wrong type. unbind undoes this by nulling the
 * fields and detaching the two click listeners, and it may be called only once.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.vanniktech.emoji.EmojiEditText;

public class EditConversationActivity_ViewBinding implements Unbinder {
  private EditConversationActivity target;

  /**
   * The two button views are kept so that unbind can remove the listeners installed here.
   */
  private View sbDeleteView;

  private View sbSaveView;

  public EditConversationActivity_ViewBinding(EditConversationActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EmojiEditText.class);
    target.stvSender = Utils.findRequiredViewAsType(source, R.id.stv_is_sender, "field 'stvSender'", SuperTextView.class);
    target.stvTime = Utils.findRequiredViewAsType(source, R.id.stv_time, "field 'stvTime'", SuperTextView.class);
    target.stvDeliveryStatus = Utils.findRequiredViewAsType(source, R.id.stv_delivery_status, "field 'stvDeliveryStatus'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.sb_delete, "field 'sbDelete' and method 'onViewClicked'");
    target.sbDelete = Utils.castView(view, R.id.sb_delete, "field 'sbDelete'", SuperButton.class);
    sbDeleteView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable runs on the main
    // thread, so a quick double tap does not save or delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_save, "field 'sbSave' and method 'onViewClicked'");
    target.sbSave = Utils.castView(view, R.id.sb_save, "field 'sbSave'", SuperButton.class);
    sbSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'imageContainer'", FrameLayout.class);
    target.picMessage = Utils.findRequiredViewAsType(source, R.id.pic_message, "field 'picMessage'", ImageView.class);
    target.tvChangePic = Utils.findRequiredViewAsType(source, R.id.tv_change_pic, "field 'tvChangePic'", TextView.class);
    target.stvAudioTimes = Utils.findRequiredViewAsType(source, R.id.stv_audio_times, "field 'stvAudioTimes'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    EditConversationActivity target = this.target;
    // Guards against a second unbind; the target reference is cleared first, so any later call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etMessage = null;
    target.stvSender = null;
    target.stvTime = null;
    target.stvDeliveryStatus = null;
    target.sbDelete = null;
    target.sbSave = null;
    target.imageContainer = null;
    target.picMessage = null;
    target.tvChangePic = null;
    target.stvAudioTimes = null;

    sbDeleteView.setOnClickListener(null);
    sbDeleteView = null;
    sbSaveView.setOnClickListener(null);
    sbSaveView = null;
  }
}
