/*
 * Connects the chat fragment's fields to the views of its inflated layout, sends clicks back to
 * the fragment, and releases all of it on unbind. The constructor looks up each view by id in the
 * source view, casts it to the field's type and stores it on the target fragment. Three of those
 * views also get a debouncing click listener that calls onViewClicked(View), and the sender button
 * calls the no-argument onViewClicked(). The four clicked views are also kept here, so unbind can
 * detach their listeners. unbind may run once per binding, and a second call throws
 * IllegalStateException.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vanniktech.emoji.EmojiEditText;

public class ChatActivity$ChatFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ChatActivity.ChatFragment target;

  /**
   * Used only to clear its click listener in unbind. The same holds for the other three View
   * fields below.
   */
  private View ivBackView;

  private View ivAvatarView;

  private View ibSenderView;

  private View containerView;

  public ChatActivity$ChatFragment_ViewBinding(final ChatActivity.ChatFragment target, View source) {
    this.target = target;

    View view;
    target.chatsRecyclerView = Utils.findRequiredViewAsType(source, R.id.chatsRecyclerView, "field 'chatsRecyclerView'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EmojiEditText.class);
    target.inputLL = Utils.findRequiredViewAsType(source, R.id.inputLL, "field 'inputLL'", LinearLayout.class);
    target.floatingButton = Utils.findRequiredViewAsType(source, R.id.floatingButton, "field 'floatingButton'", FloatingActionButton.class);
    // The description names both the field and the click method, so the error raised when the id
    // is missing points at both uses of this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvLastSeen = Utils.findRequiredViewAsType(source, R.id.tv_last_seen, "field 'tvLastSeen'", TextView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ibEmoji = Utils.findRequiredViewAsType(source, R.id.ib_emoji, "field 'ibEmoji'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.ll_container, "field 'container' and method 'onViewClicked'");
    target.container = Utils.castView(view, R.id.ll_container, "field 'container'", LinearLayout.class);
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ibLink = Utils.findRequiredViewAsType(source, R.id.ib_link, "field 'ibLink'", ImageButton.class);
    target.ibCamera = Utils.findRequiredViewAsType(source, R.id.ib_camera, "field 'ibCamera'", ImageButton.class);
    // chatContainer and rootContainer are plain View fields, so they are assigned without a cast.
    target.chatContainer = Utils.findRequiredView(source, R.id.chat_container, "field 'chatContainer'");
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.rootContainer = Utils.findRequiredView(source, R.id.root_container, "field 'rootContainer'");
    target.pluginContainer = Utils.findRequiredViewAsType(source, R.id.plugin_container, "field 'pluginContainer'", LinearLayout.class);
    target.pluginRecyclerView = Utils.findRequiredViewAsType(source, R.id.plugin_recycler_view, "field 'pluginRecyclerView'", RecyclerView.class);
    target.floatingSendLeftButton = Utils.findRequiredViewAsType(source, R.id.floating_send_left_button, "field 'floatingSendLeftButton'", FloatingActionButton.class);
    target.fabCapture = Utils.findRequiredViewAsType(source, R.id.fab_capture, "field 'fabCapture'", FloatingActionButton.class);
    target.chatsContainer = Utils.findRequiredViewAsType(source, R.id.chatsContainer, "field 'chatsContainer'", LinearLayout.class);
    // ib_sender is bound only for its click. The fragment has no field for it, so nothing is
    // assigned to the target here.
    view = Utils.findRequiredView(source, R.id.ib_sender, "method 'onViewClicked'");
    ibSenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Calls the no-argument overload, which toggles the sender instead of switching on the
        // clicked view's id.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChatActivity.ChatFragment target = this.target;
    // The target is read and cleared first, so a repeated call fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to a view tree that is being destroyed.
    target.chatsRecyclerView = null;
    target.editText = null;
    target.inputLL = null;
    target.floatingButton = null;
    target.ivBack = null;
    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvLastSeen = null;
    target.ivVideo = null;
    target.ivCall = null;
    target.ivMore = null;
    target.ibEmoji = null;
    target.container = null;
    target.ibLink = null;
    target.ibCamera = null;
    target.chatContainer = null;
    target.ivBackground = null;
    target.rootContainer = null;
    target.pluginContainer = null;
    target.pluginRecyclerView = null;
    target.floatingSendLeftButton = null;
    target.fabCapture = null;
    target.chatsContainer = null;

    // The listeners are removed because each anonymous listener holds the target fragment, and the
    // views would otherwise keep it reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    containerView.setOnClickListener(null);
    containerView = null;
    ibSenderView.setOnClickListener(null);
    ibSenderView = null;
  }
}
