/*
 * Connects a MainActivity instance to its inflated layout: the constructor looks up each required
 * view by id, casts it to the field's type and stores it on the activity. It also gives three
 * views click listeners that call onViewClicked, createStatus and showFakeHistory. Those three
 * views are also kept in fields of this object so that unbind can later detach their listeners.
 * unbind may run only once; it nulls every view field on the activity and drops the link to it,
 * and a second call throws.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity's ivCreateChat field holds the same
   * view.
   */
  private View createChatView;

  private View fabCameraView;

  private View fakeHistoryView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.tabContainer = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'tabContainer'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing any of these ids stops construction.
    view = Utils.findRequiredView(source, R.id.iv_create_chat, "field 'ivCreateChat' and method 'onViewClicked'");
    target.ivCreateChat = Utils.castView(view, R.id.iv_create_chat, "field 'ivCreateChat'", FloatingActionButton.class);
    createChatView = view;
    // The debouncing listener ignores a repeat click that arrives before it resets, so a quick
    // double tap runs the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivActiveText = Utils.findRequiredViewAsType(source, R.id.iv_active_text, "field 'ivActiveText'", FloatingActionButton.class);
    view = Utils.findRequiredView(source, R.id.iv_fab_camera, "field 'ivFabCamera' and method 'createStatus'");
    target.ivFabCamera = Utils.castView(view, R.id.iv_fab_camera, "field 'ivFabCamera'", ImageView.class);
    fabCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fake_history, "field 'ivFakeHistory' and method 'showFakeHistory'");
    target.ivFakeHistory = Utils.castView(view, R.id.iv_fake_history, "field 'ivFakeHistory'", FloatingActionButton.class);
    fakeHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showFakeHistory();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first is what makes any later call fail this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.tabContainer = null;
    target.viewPager = null;
    target.ivCreateChat = null;
    target.toolbarTitle = null;
    target.ivActiveText = null;
    target.ivFabCamera = null;
    target.ivFakeHistory = null;

    createChatView.setOnClickListener(null);
    createChatView = null;
    fabCameraView.setOnClickListener(null);
    fabCameraView = null;
    fakeHistoryView.setOnClickListener(null);
    fakeHistoryView = null;
  }
}
