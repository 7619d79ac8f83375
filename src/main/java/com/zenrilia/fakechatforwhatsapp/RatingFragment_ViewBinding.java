/*
 * Binds RatingFragment's four view fields to the views in its layout and clears them on unbind. No
 * click listeners are attached here because the fragment sets its own in setupViews.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RatingFragment_ViewBinding implements Unbinder {
    private RatingFragment target;

    public RatingFragment_ViewBinding(RatingFragment target, View source) {
        this.target = target;

        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'mRatingBar'", RatingBar.class);
        target.mContent = Utils.findRequiredViewAsType(source, android.R.id.content, "field 'mContent'", TextView.class);
        target.mConfirm = Utils.findRequiredView(source, R.id.bn_confirm, "field 'mConfirm'");
        target.mInterested = Utils.findRequiredView(source, R.id.bn_interested, "field 'mInterested'");
    }

    @Override
    public void unbind() {
        RatingFragment target = this.target;
        // A second unbind throws because target is cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRatingBar = null;
        target.mContent = null;
        target.mConfirm = null;
        target.mInterested = null;
    }
}
