/*
 * Connects the result screen's layout views to the activity's fields and routes clicks on back,
 * share and home to its onViewClicked. The constructor looks up each view by id, and the lookup
 * fails with the given description if a view is missing or has the wrong type. It keeps the
 * clickable views so unbind can detach their listeners. unbind nulls the target's fields and
 * listeners and can succeed only once.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class ScreenShotResultActivity_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind; a later unbind call sees null and throws.
     */
    private ScreenShotResultActivity target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View backView;
    private View shareView;
    private View homeView;

    public ScreenShotResultActivity_ViewBinding(final ScreenShotResultActivity target, View source)
    {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        // The debouncing listener drops a second click that arrives before the main thread has
        // processed the first, so a quick double tap makes a single call.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_share, "field 'sbShare' and method 'onViewClicked'");
        target.sbShare = Utils.castView(view, R.id.sb_share, "field 'sbShare'", SuperButton.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        // Views with no click handler are found and cast in one call.
        target.subsamplingScaleImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'subsamplingScaleImageView'", SubsamplingScaleImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_home, "field 'ivHome' and method 'onViewClicked'");
        target.ivHome = Utils.castView(view, R.id.iv_home, "field 'ivHome'", ImageView.class);
        homeView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
        target.ivScreenShot = Utils.findRequiredViewAsType(source, R.id.iv_screen_shot, "field 'ivScreenShot'", ImageView.class);
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        ScreenShotResultActivity target = this.target;
        // Rejects a second unbind, because the fields and listeners were already cleared.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.sbShare = null;
        target.subsamplingScaleImageView = null;
        target.ivHome = null;
        target.ivScreenShot = null;
        target.contentContainer = null;

        backView.setOnClickListener(null);
        backView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        homeView.setOnClickListener(null);
        homeView = null;
    }
}
