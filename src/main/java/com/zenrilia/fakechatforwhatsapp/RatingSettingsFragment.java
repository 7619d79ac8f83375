/*
 * Rating dialog for the settings screen. It shows five stars and a confirm button that opens the
 * app's store listing whatever rating is chosen, then closes. Nothing is written to preferences,
 * and there is no second button.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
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

import com.zenrilia.fakechatforwhatsapp.utils.ToastUtils;

public class RatingSettingsFragment extends DialogFragment {

    @BindView(R.id.ratingBar)
    RatingBar mRatingBar;

    @BindView(android.R.id.content)
    TextView mContent;

    @BindView(R.id.bn_confirm)
    View mConfirm;

    /**
     * Holds the activity captured in onCreate, and onStart resizes the window only when it is
     * non-null.
     */
    private Context context;

    public static RatingSettingsFragment newInstance() {
        return new RatingSettingsFragment();
    }

    public RatingSettingsFragment() {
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
        View view = inflater.inflate(R.layout.fragment_settings_rating, container);
        ButterKnife.bind(this, view);
        // Runs after binding because setupViews uses the bound fields.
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
        // The rating bar starts at five, but its value is never read.
        mRatingBar.setRating(5);
        mConfirm.setVisibility(View.VISIBLE);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showToast(getActivity(), R.string.toast_tip_not_activity_found);
                }
                dismiss();
            }
        });
    }
}
