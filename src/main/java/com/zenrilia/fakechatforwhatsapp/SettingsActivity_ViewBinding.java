/*
 * Connects the settings layout to the activity's fields and routes clicks on the feedback, score,
 * profile and share rows to its onViewClicked. The constructor finds each view by id, failing with
 * the given description if a view is missing or has the wrong type. It keeps the four clickable
 * views so unbind can detach their listeners. unbind nulls the target's fields and listeners and
 * can succeed only once.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;

public class SettingsActivity_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private SettingsActivity target;

    /**
     * Kept only so unbind can remove the listeners from these views.
     */
    private View feedbackView;
    private View scoreView;
    private View profileView;
    private View shareView;

    public SettingsActivity_ViewBinding(final SettingsActivity target, View source)
    {
        this.target = target;

        View view;
        // The toolbar has no click handler, so it is found and cast in a single call.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.stv_feedback, "field 'stvFeedback' and method 'onViewClicked'");
        target.stvFeedback = Utils.castView(view, R.id.stv_feedback, "field 'stvFeedback'", SuperTextView.class);
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.stv_score, "field 'stvScore' and method 'onViewClicked'");
        target.stvScore = Utils.castView(view, R.id.stv_score, "field 'stvScore'", SuperTextView.class);
        scoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.stv_profile, "field 'stvProfile' and method 'onViewClicked'");
        target.stvProfile = Utils.castView(view, R.id.stv_profile, "field 'stvProfile'", SuperTextView.class);
        profileView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        // The share row is looked up only to attach a listener; no field of the activity is set
        // for it.
        view = Utils.findRequiredView(source, R.id.stv_share, "method 'onViewClicked'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind()
    {
        SettingsActivity target = this.target;
        // Rejects a second unbind, because the fields and listeners were already cleared.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.stvFeedback = null;
        target.stvScore = null;
        target.stvProfile = null;

        // Removing the listeners drops their references to the activity held by the views.
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        scoreView.setOnClickListener(null);
        scoreView = null;
        profileView.setOnClickListener(null);
        profileView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
