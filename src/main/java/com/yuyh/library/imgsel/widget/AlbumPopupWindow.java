/*
 * Wraps an AlbumAdapterHelper in a vertical list shown as a focusable popup. Callers reach the
 * adapter through getAdapterHelper to set the selection listener. They also use it to refresh rows
 * after changing the albums list, which the adapter shares by reference.
 */
package com.yuyh.library.imgsel.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yuyh.library.imgsel.R;
import com.yuyh.library.imgsel.media.Album;
import com.yuyh.library.imgsel.media.AlbumAdapterHelper;

import java.util.List;

/**
 * A full-width popup listing the albums; focusable, so a touch outside closes it.
 */
public class AlbumPopupWindow extends PopupWindow {

    private final AlbumAdapterHelper adapterHelper;

    public AlbumPopupWindow(Activity activity, List<Album> albums) {
        super(LayoutInflater.from(activity).inflate(R.layout.img_sel_popup_album, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The popup layout's root must be a RecyclerView, since the content view is cast to one.
        RecyclerView list = (RecyclerView) getContentView();
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapterHelper = new AlbumAdapterHelper(albums);
        list.setAdapter(adapterHelper);
    }

    public AlbumAdapterHelper getAdapterHelper() {
        return adapterHelper;
    }

    public View getPopupView() {
        return getContentView();
    }
}
