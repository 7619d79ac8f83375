/*
 * Gives subclasses two helpers: actionBar, a short way to reach the support action bar, and
 * setStatusBarStyle, which changes the window only for style 1 on Lollipop and later.
 */
package com.zenrilia.fakechatforwhatsapp.base;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The support action bar, null until a toolbar is set when the theme has none.
     */
    protected ActionBar actionBar() {
        return getSupportActionBar();
    }

    /**
     * Style 1 lays the content under a transparent status bar, for full-screen pages such as the
     * guide. Any other style keeps the theme's status bar.
     */
    protected void setStatusBarStyle(int style) {
        // setStatusBarColor needs Lollipop, so on older versions style 1 does nothing.
        if (style == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // LAYOUT_FULLSCREEN lets the content reach under the status bar. LAYOUT_STABLE keeps
            // the insets reported to the content steady while bars show and hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
