/*
 * Wires the activity's layout views into its fields and routes clicks on the video button, save
 * button and cover image to onViewClicked. It uses debouncing listeners, so rapid repeated taps
 * are dropped. Every lookup is required, so a layout missing one of these ids fails here with a
 * message naming the field. unbind reverses the work: it nulls each field and detaches the three
 * listeners, and a second call throws IllegalStateException.
 */
package com.zenrilia.fakechatforwhatsapp.status;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.zenrilia.fakechatforwhatsapp.R;

public class NewStatusActivity_ViewBinding implements Unbinder {
  private NewStatusActivity target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners.
   */
  private View ivVideoView;

  private View sbContentSaveView;

  private View ivVideoCoverView;

  public NewStatusActivity_ViewBinding(final NewStatusActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_video, "field 'ivVideo' and method 'onViewClicked'");
    target.ivVideo = Utils.castView(view, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    ivVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", FrameLayout.class);
    target.statusContentContainer = Utils.findRequiredViewAsType(source, R.id.status_content_container, "field 'statusContentContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sb_content_save, "field 'sbContentSave' and method 'onViewClicked'");
    target.sbContentSave = Utils.castView(view, R.id.sb_content_save, "field 'sbContentSave'", SuperButton.class);
    sbContentSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_cover, "field 'ivVideoCover' and method 'onViewClicked'");
    target.ivVideoCover = Utils.castView(view, R.id.iv_video_cover, "field 'ivVideoCover'", ImageView.class);
    ivVideoCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.stvTime = Utils.findRequiredViewAsType(source, R.id.stv_time, "field 'stvTime'", SuperTextView.class);
    target.etViewers = Utils.findRequiredViewAsType(source, R.id.et_viewers, "field 'etViewers'", EditText.class);
  }

  @Override
  public void unbind() {
    NewStatusActivity target = this.target;
    // target also serves as the bound flag: it is nulled just below, so a repeated unbind fails
    // here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivVideo = null;
    target.videoContainer = null;
    target.statusContentContainer = null;
    target.sbContentSave = null;
    target.ivVideoCover = null;
    target.stvTime = null;
    target.etViewers = null;

    ivVideoView.setOnClickListener(null);
    ivVideoView = null;
    sbContentSaveView.setOnClickListener(null);
    sbContentSaveView = null;
    ivVideoCoverView.setOnClickListener(null);
    ivVideoCoverView = null;
  }
}
