/*
 * Wires ProfileActivity's view fields to the views in its layout and sends clicks on five of them
 * to onViewClicked. The constructor looks up each id in the source view, casts the view to the
 * field's type and assigns it to the activity. unbind reverses this by clearing the fields and
 * removing the click listeners. The five clickable views are also kept in this object's own
 * fields, so unbind can still reach them after the activity's fields are nulled.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;

public class ProfileActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity being bound and becomes null once unbind runs, which is how a second
     * unbind is detected.
     */
    private ProfileActivity target;

    /**
     * These are the views that received click listeners, kept only so unbind can remove those
     * listeners.
     */
    private View avatarView;
    private View updateAvatarView;
    private View nameLayoutView;
    private View aboutView;
    private View phoneView;

    public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups fail when an id is missing from the layout, and the quoted text
        // names the field in the error, so a layout that drops an id fails here at bind time.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvater' and method 'onViewClicked'");
        target.ivAvater = Utils.castView(view, R.id.iv_avatar, "field 'ivAvater'", ImageView.class);
        avatarView = view;
        // Each clickable view gets its own DebouncingOnClickListener, which passes the clicked
        // view on so the switch in onViewClicked can tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_update_avatar, "field 'ivUpdateAvatar' and method 'onViewClicked'");
        target.ivUpdateAvatar = Utils.castView(view, R.id.iv_update_avatar, "field 'ivUpdateAvatar'", ImageView.class);
        updateAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onViewClicked'");
        target.rlName = Utils.castView(view, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
        nameLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three views are bound without any click handling.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvNameDesc = Utils.findRequiredViewAsType(source, R.id.tv_name_desc, "field 'tvNameDesc'", TextView.class);
        target.ivNameEdit = Utils.findRequiredViewAsType(source, R.id.iv_name_edit, "field 'ivNameEdit'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.stv_about, "field 'stvAbout' and method 'onViewClicked'");
        target.stvAbout = Utils.castView(view, R.id.stv_about, "field 'stvAbout'", SuperTextView.class);
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.stv_phone, "field 'stvPhone' and method 'onViewClicked'");
        target.stvPhone = Utils.castView(view, R.id.stv_phone, "field 'stvPhone'", SuperTextView.class);
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ProfileActivity target = this.target;
        // Calling unbind a second time throws rather than reaching the listener fields below,
        // which are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.ivAvater = null;
        target.ivUpdateAvatar = null;
        target.rlName = null;
        target.tvName = null;
        target.tvNameDesc = null;
        target.ivNameEdit = null;
        target.stvAbout = null;
        target.stvPhone = null;

        // Listeners are removed so the views no longer hold references back to the activity.
        avatarView.setOnClickListener(null);
        avatarView = null;
        updateAvatarView.setOnClickListener(null);
        updateAvatarView = null;
        nameLayoutView.setOnClickListener(null);
        nameLayoutView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
    }
}
