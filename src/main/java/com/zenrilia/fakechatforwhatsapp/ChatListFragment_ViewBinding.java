/*
 * Binds ChatListFragment's RecyclerView and guide button by id and routes the button's clicks to
 * onViewClicked through ButterKnife's debouncing listener. unbind nulls those references and the
 * listener, and a second call throws.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;

public class ChatListFragment_ViewBinding implements Unbinder {

    private ChatListFragment target;

    private View guideView;

    public ChatListFragment_ViewBinding(final ChatListFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'",
                RecyclerView.class);
        // A single lookup serves both the superButton field and the click handler, so the view is
        // kept in guideView for unbind.
        View view = Utils.findRequiredView(source, R.id.sb_guide, "field 'superButton' and method 'onViewClicked'");
        target.superButton = Utils.castView(view, R.id.sb_guide, "field 'superButton'", SuperButton.class);
        this.guideView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens the guide
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ChatListFragment target = this.target;
        // A null target means unbind already ran; target is nulled first so later calls hit this
        // branch.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recyclerView = null;
            target.superButton = null;
            // Clearing the listener drops the view's reference back to the fragment.
            this.guideView.setOnClickListener(null);
            this.guideView = null;
        }
    }
}
