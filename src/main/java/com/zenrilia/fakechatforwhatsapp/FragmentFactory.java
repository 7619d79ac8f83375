/*
 * newInstance is the only way the path gets into a page: it stores the path in the fragment's
 * arguments, and onCreateView reads it back through getPath. Because arguments are restored with
 * the fragment, a page rebuilt after a recreation shows the same picture. The image view is the
 * whole page, and its only job beyond showing the picture is posting the tap event.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zenrilia.fakechatforwhatsapp.shared.ThemeSettings;

import de.greenrobot.event.EventBus;

/**
 * One gallery page: the zoomable picture of a file path or a file:///android_asset/ URI. A tap
 * posts ThemeSettings, on which GalleryActivity shows or hides its controls.
 */
public class FragmentFactory extends Fragment {

    /**
     * Key that newInstance writes and getPath reads; both must use the same string.
     */
    private static final String ARG_PATH = "arg_path";

    /**
     * The path travels in the arguments rather than a field, since the framework re-creates
     * fragments through the empty constructor and only the arguments come back.
     */
    public static FragmentFactory newInstance(String path) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        FragmentFactory fragment = new FragmentFactory();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Assumes the fragment came from newInstance, the only code here that sets its arguments.
     */
    public String getPath() {
        return getArguments().getString(ARG_PATH);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code with the inflater's context, so the page needs no layout file and has no
        // container view around the image.
        SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(inflater.getContext());
        // uri() reads a plain path as a file and leaves an asset URI to the asset decoder.
        imageView.setImage(ImageSource.uri(getPath()));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap posts a fresh event, and the page keeps no record of whether the
                // controls are shown.
                EventBus.getDefault().post(new ThemeSettings());
            }
        });
        return imageView;
    }
}
