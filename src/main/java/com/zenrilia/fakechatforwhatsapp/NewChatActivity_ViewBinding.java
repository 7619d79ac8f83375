/*
 * Attaches a NewChatActivity to its layout: each required view is found by id, cast and stored on
 * the activity. The photo row and the delete and save buttons each get a debounced listener that
 * calls onViewClicked with the clicked view, where the id selects the action. Those three views
 * are also held here so unbind can detach their listeners; unbind clears the activity's view
 * fields and throws if called a second time.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;

public class NewChatActivity_ViewBinding implements Unbinder {
  private NewChatActivity target;

  private View stvPhotoView;

  private View deleteView;

  private View saveView;

  public NewChatActivity_ViewBinding(final NewChatActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    // The description names both the field and the method, so an error for a missing stv_photo id
    // reports both uses.
    view = Utils.findRequiredView(source, R.id.stv_photo, "field 'stvPhoto' and method 'onViewClicked'");
    target.stvPhoto = Utils.castView(view, R.id.stv_photo, "field 'stvPhoto'", SuperTextView.class);
    stvPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets the single onViewClicked switch on getId to tell the three views apart.
        target.onViewClicked(v);
      }
    });
    target.stvOnline = Utils.findRequiredViewAsType(source, R.id.stv_online, "field 'stvOnline'", SuperTextView.class);
    target.stvTyping = Utils.findRequiredViewAsType(source, R.id.stv_typing, "field 'stvTyping'", SuperTextView.class);
    target.etStatusText = Utils.findRequiredViewAsType(source, R.id.et_status_text, "field 'etStatusText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sb_delete, "field 'sbDelete' and method 'onViewClicked'");
    target.sbDelete = Utils.castView(view, R.id.sb_delete, "field 'sbDelete'", SuperButton.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_save, "field 'sbSave' and method 'onViewClicked'");
    target.sbSave = Utils.castView(view, R.id.sb_save, "field 'sbSave'", SuperButton.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what makes a repeat call fail the check above.
    this.target = null;

    target.toolbar = null;
    target.etUserName = null;
    target.stvPhoto = null;
    target.stvOnline = null;
    target.stvTyping = null;
    target.etStatusText = null;
    target.sbDelete = null;
    target.sbSave = null;

    // Removing the listeners drops their references to the activity, which each anonymous listener
    // captures as target.
    stvPhotoView.setOnClickListener(null);
    stvPhotoView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
