/*
 * A dialog with a single button that shares a text message built around the app's store page link
 * through the system chooser. onCreate records the host activity and sets a frameless dialog
 * style, and onStart then sizes the dialog window to wrap its content. The view is inflated and
 * bound in onCreateView, and the share button reaches onClick through the generated binding.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;

public class ShareAppFragment extends DialogFragment
{
    @BindView(R.id.sb_share)
    SuperButton sbShare;

    private Context context;

    public static ShareAppFragment newInstance()
    {
        return new ShareAppFragment();
    }

    /**
     * A public no-argument constructor lets the system re-create the fragment, e.g. after process
     * death.
     */
    public ShareAppFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Taken once attached. onStart sizes the window only when it is non-null.
        this.context = getActivity();
        // setStyle takes effect only if it is called before the dialog is created, and onCreate
        // runs before onCreateDialog.
        setStyle(STYLE_NO_FRAME, com.zenrilia.fakechatforwhatsapp.R.style.Theme_AppCompat_Light_Dialog_MinWidth);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The two-argument inflate attaches the view to container whenever container is non-null.
        View rootView = inflater.inflate(R.layout.fragment_share_app, container);
        ButterKnife.bind(this, rootView);
        setupViews();
        return rootView;
    }

    @Override
    public void onStart()
    {
        // The window wraps its content only when a context was captured in onCreate.
        if(context != null)
        {
            // Size the dialog window to its content
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        super.onStart();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.sb_share)
    void onClick()
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The message resource takes one format argument, a store link built from the package name
        // of the host activity.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.fragment_share_app_share_content_to_friends, "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
        Intent shareIntent = Intent.createChooser(sendIntent, getString(R.string.fragment_share_app_share));
        startActivity(shareIntent);
    }

    private void setupViews()
    {
        // No extra view setup
    }
}
