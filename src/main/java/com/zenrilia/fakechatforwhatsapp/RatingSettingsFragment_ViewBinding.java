/*
 * Binds RatingSettingsFragment's three view fields to its layout and clears them on unbind, while
 * the confirm listener is set by the fragment itself.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RatingSettingsFragment_ViewBinding implements Unbinder {
    private RatingSettingsFragment target;

    public RatingSettingsFragment_ViewBinding(RatingSettingsFragment target, View source) {
        this.target = target;

        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'mRatingBar'", RatingBar.class);
        target.mContent = Utils.findRequiredViewAsType(source, android.R.id.content, "field 'mContent'", TextView.class);
        target.mConfirm = Utils.findRequiredView(source, R.id.bn_confirm, "field 'mConfirm'");
    }

    @Override
    public void unbind() {
        RatingSettingsFragment target = this.target;
        // A second unbind throws because the first one nulls target, and each required lookup in
        // the constructor fails if its id is missing from the layout.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRatingBar = null;
        target.mContent = null;
        target.mConfirm = null;
    }
}
