/*
 * Binds the dialog's share button to its field and routes debounced clicks to onClick. unbind
 * nulls the field and removes the listener, and throws if it is called a second time.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;

public class ShareAppFragment_ViewBinding implements Unbinder
{
    private ShareAppFragment target;

    private View shareView;

    public ShareAppFragment_ViewBinding(final ShareAppFragment target, View source)
    {
        View view;
        this.target = target;

        view = Utils.findRequiredView(source, R.id.sb_share, "field 'sbShare' and method 'onClick'");
        target.sbShare = Utils.castView(view, R.id.sb_share, "field 'sbShare'", SuperButton.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                // onClick is package-private, so only a class in the same package can call it.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind()
    {
        ShareAppFragment target = this.target;
        // Rejects a second unbind, because the field and listener were already cleared.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sbShare = null;

        shareView.setOnClickListener(null);
        shareView = null;
    }
}
