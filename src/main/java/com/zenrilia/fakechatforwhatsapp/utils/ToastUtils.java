/*
 * Static helpers for a short toast from a string resource, hiding the soft keyboard, dp-to-pixel
 * and screen-size values from the system display metrics, and the app's version name read through
 * the application context.
 */
package com.zenrilia.fakechatforwhatsapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zenrilia.fakechatforwhatsapp.WhatsAppApplication;

/**
 * Toasts, the soft keyboard and screen measures.
 */
public class ToastUtils {

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the soft keyboard from the focused view, or from the window when nothing has focus.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // The decor view always belongs to the window, so the hide call still gets a window
            // token.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Rounds to the nearest pixel, so 0.5 dp is 1 px on a density 1 screen.
     */
    public static int dpToPx(float dp) {
        // Uses the system density rather than a context's: 2 dp at density 2.75 is 5.5, which
        // rounds to 6 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        // Width and height are raw display pixels from the system metrics, not those of a
        // particular window.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * The app's versionName, or "" when the package can't be read.
     */
    public static String getVersionName() {
        Context context = WhatsAppApplication.getContext();
        try {
            // Only the package's own info is read, with flags 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
