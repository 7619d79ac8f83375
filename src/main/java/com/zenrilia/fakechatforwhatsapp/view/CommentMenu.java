/*
 * Wraps one AlertDialog built from view_comment_menu. The constructor wires both entries,
 * setListener can be called at any time before a tap, and each show displays the same dialog
 * again.
 */
package com.zenrilia.fakechatforwhatsapp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zenrilia.fakechatforwhatsapp.R;

/**
 * A small dialog menu with two entries: pick a picture or video, or capture one. Either entry
 * closes the menu and tells the listener.
 */
public class CommentMenu {

    public interface Listener {
        void onSelectMedia();

        void onCapture();
    }

    /**
     * Built once in the constructor and reused on every show.
     */
    private final AlertDialog dialog;
    /**
     * May stay null; a tap then only closes the menu.
     */
    private Listener listener;

    public CommentMenu(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_comment_menu, null);
        dialog = new AlertDialog.Builder(context).setView(view).create();
        view.findViewById(R.id.tv_select_media).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes whether or not a listener is set, and before the listener runs.
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelectMedia();
                }
            }
        });
        view.findViewById(R.id.tv_capture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCapture();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; the click handlers read this field at tap time.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }
}
