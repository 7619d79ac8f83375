/*
 * Dialog that asks for a star rating, starting at five stars, and acts on it when confirmed. On
 * confirm, four or five stars open the app's store listing and any other rating opens an e-mail
 * chooser for feedback. Both confirm paths store true under KEY_RATING_1 before closing. The other
 * button stores false under the same key and closes the dialog.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrilia.fakechatforwhatsapp.utils.PreferenceStore;
import com.zenrilia.fakechatforwhatsapp.utils.ToastUtils;

public class RatingFragment extends DialogFragment {

    @BindView(R.id.ratingBar)
    RatingBar mRatingBar;

    @BindView(android.R.id.content)
    TextView mContent;

    @BindView(R.id.bn_confirm)
    View mConfirm;

    @BindView(R.id.bn_interested)
    View mInterested;

    /**
     * Holds the activity captured in onCreate, and onStart resizes the window only when it is
     * non-null.
     */
    private Context context;

    public static RatingFragment newInstance() {
        return new RatingFragment();
    }

    public RatingFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // setStyle takes effect only when it is called before the dialog is created, which is why
        // it is called in onCreate.
        setStyle(STYLE_NO_FRAME, R.style.Theme_AppCompat_Light_Dialog_MinWidth);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rating, container);
        ButterKnife.bind(this, view);
        // setupViews has to run after binding because it uses the bound fields.
        setupViews();
        return view;
    }

    @Override
    public void onStart() {
        // size the dialog window to its content
        if (context != null) {
            getDialog().getWindow().setLayout(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.onStart();
    }

    private void setupViews() {
        mContent.setText(R.string.fragment_rating_good);
        mConfirm.setVisibility(View.VISIBLE);
        mRatingBar.setRating(5);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 4 or 5 stars open the store page, lower ratings open a feedback e-mail
                if (mRatingBar.getRating() == 5 || mRatingBar.getRating() == 4) {
                    try {
                        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(myAppLinkToMarket);
                    } catch (Exception e) {
                        ToastUtils.showToast(getActivity(), R.string.fragment_rating_open_app_store_exception);
                    }
                } else {
                    Intent mailIntent = new Intent(Intent.ACTION_SEND);
                    mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
                    // The subject carries the app's version name, read from
                    // ToastUtils.getVersionName.
                    mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Fake Chat Conversations - WhatsFake[" + ToastUtils.getVersionName() + "] feedback");
                    String body = "\n\n\n\n-----------------";
                    mailIntent.putExtra(Intent.EXTRA_TEXT, body);
                    // The message/rfc822 type limits the chooser to apps that handle e-mail
                    // messages.
                    mailIntent.setType("message/rfc822");
                    startActivity(Intent.createChooser(mailIntent, getString(R.string.activity_screen_choose_email)));
                }
                // The flag is written after either branch, even when opening the store failed.
                PreferenceStore.putBoolean("KEY_RATING_1", true);
                dismiss();
            }
        });
        mInterested.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores false under the same key that confirm sets to true.
                PreferenceStore.putBoolean("KEY_RATING_1", false);
                dismiss();
            }
        });
    }
}
