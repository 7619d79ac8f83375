/*
 * attach registers the helper on the decor view's tree observer inside the constructor, so it
 * listens from the moment it is made. setListener can therefore be chained on the result of
 * attach. Each layout pass runs onGlobalLayout, which keeps the last open state and size and calls
 * the listener only when one of them differs.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard. After every layout it compares the window's
 * visible frame with the height of the decor view: the part below the frame is the keyboard. A
 * gap of less than 15% of the height (such as a navigation bar) counts as closed. The listener
 * hears of each change of open state or size.
 */
public class KeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnKeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(boolean keyboardOpen, int keyboardSize);
    }

    private final View decorView;
    /**
     * Reused on every layout pass so no Rect is allocated each time.
     */
    private final Rect visibleFrame = new Rect();
    private OnKeyboardVisibilityListener listener;
    /**
     * Starts as closed with size 0, so a first layout with the keyboard closed reports nothing.
     */
    private boolean keyboardOpen = false;
    private int keyboardSize = 0;

    private KeyboardHelper(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static KeyboardHelper attach(Activity activity) {
        return new KeyboardHelper(activity);
    }

    public KeyboardHelper setListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        decorView.getWindowVisibleDisplayFrame(visibleFrame);
        int height = decorView.getHeight();
        int gap = height - visibleFrame.bottom;
        // Example: a height of 2000 gives a threshold of 300. A gap of 120 stays closed, while a
        // gap of 800 counts as an open keyboard 800 pixels tall.
        boolean open = gap > height * 0.15f;
        int size = open ? gap : 0;
        // Layouts come often, so this check makes the listener hear each opening, closing or
        // resize once. A resize while the keyboard stays open is still reported.
        if (open == keyboardOpen && size == keyboardSize) {
            return;
        }
        keyboardOpen = open;
        keyboardSize = size;
        // A change that happens before a listener is set is recorded here but never replayed
        // later.
        if (listener != null) {
            listener.onKeyboardVisibilityChanged(open, size);
        }
    }
}
