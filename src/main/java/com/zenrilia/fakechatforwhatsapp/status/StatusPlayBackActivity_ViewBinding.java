/*
 * Connects the views of the status playback screen to fields of StatusPlayBackActivity and sends
 * clicks on four of them to its onViewClicked method. The constructor looks up each view by id in
 * the source view and casts it to the field's type. For the four clickable views it also keeps the
 * view in a private field, so unbind can later detach the listener. unbind clears the activity's
 * view fields and those listeners, and it may run only once: a second call finds target null and
 * throws.
 */
package com.zenrilia.fakechatforwhatsapp.status;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrilia.fakechatforwhatsapp.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class StatusPlayBackActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how unbind detects a
   * repeated call.
   */
  private StatusPlayBackActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the next three fields follow the
   * same pattern.
   */
  private View viewIvAvatar;

  private View viewTvViewerCount;

  private View viewIvDelete;

  private View viewIvForward;

  public StatusPlayBackActivity_ViewBinding(final StatusPlayBackActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field name if the id is missing from the source
    // view, or if the typed call finds a view of another type.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Clickable views are first fetched as plain View so the same object can get a listener, and
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    viewIvAvatar = view;
    // The debouncing listener suppresses rapid repeated clicks. All four clickable views call the
    // same onViewClicked, which receives the clicked view as its argument and must tell the views
    // apart from it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvStatusSettingsName = Utils.findRequiredViewAsType(source, R.id.tv_status_settings_name, "field 'tvStatusSettingsName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
    target.slidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.tvViewerCountNum = Utils.findRequiredViewAsType(source, R.id.tv_viewer_count_num, "field 'tvViewerCountNum'", TextView.class);
    target.ivViewerCount = Utils.findRequiredViewAsType(source, R.id.iv_viewer_count, "field 'ivViewerCount'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_viewer_count, "field 'tvViewerCount' and method 'onViewClicked'");
    target.tvViewerCount = Utils.castView(view, R.id.tv_viewer_count, "field 'tvViewerCount'", TextView.class);
    viewTvViewerCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.progressBarLayout = Utils.findRequiredViewAsType(source, R.id.progress_bar_layout, "field 'progressBarLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_forward, "field 'ivForward' and method 'onViewClicked'");
    target.ivForward = Utils.castView(view, R.id.iv_forward, "field 'ivForward'", ImageView.class);
    viewIvForward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // toolBar is bound as a plain View without a cast, so any view type under this id is accepted.
    target.toolBar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolBar'");
  }

  @Override
  public void unbind() {
    // The target is copied to a local first so the field can be nulled before clearing, which
    // marks the binding as spent even if a later line fails.
    StatusPlayBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.imageView = null;
    target.ivBack = null;
    target.ivAvatar = null;
    target.tvStatusSettingsName = null;
    target.tvTime = null;
    target.llContainer = null;
    target.videoLayout = null;
    target.slidingUpPanelLayout = null;
    target.listView = null;
    target.emptyView = null;
    target.tvViewerCountNum = null;
    target.ivViewerCount = null;
    target.tvViewerCount = null;
    target.progressBarLayout = null;
    target.ivDelete = null;
    target.ivForward = null;
    target.toolBar = null;

    // Removing the listeners drops the anonymous listeners that hold a reference to the activity.
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewTvViewerCount.setOnClickListener(null);
    viewTvViewerCount = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewIvForward.setOnClickListener(null);
    viewIvForward = null;
  }
}
