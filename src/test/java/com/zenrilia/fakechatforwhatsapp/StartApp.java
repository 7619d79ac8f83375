/*
 * Resolves the launcher activity from the package manager instead of naming it, and builds it
 * through its full lifecycle. It visits every ViewPager tab so each page is created, walks the
 * decor view to collect shown text, then draws the same view into a bitmap written as a PNG.
 * NATIVE graphics mode is what gives the saved image real pixels.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: runs the app the way Android starts it, under Robolectric as the
 * host. It launches the manifest's MAIN/LAUNCHER activity, shows each of its tabs, prints the
 * window's visible text and saves a PNG of the screen under target/.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The class name comes from the launch intent's component and is loaded by reflection.
        // asSubclass fails if it is not an Activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        ViewPager pager = root.findViewById(R.id.view_pager);
        // The tabs are visited from last to first, so tab 0 ends up current. The idle after each
        // switch lets posted page work finish before text is read.
        for (int tab = pager.getAdapter().getCount() - 1; tab >= 0; tab--) {
            pager.setCurrentItem(tab, false);
            ShadowLooper.idleMainLooper();
        }
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("Visible text of " + main.getSimpleName() + ":\n" + text);

        // setup() has laid out the window, so the decor view's width and height are its real
        // screen size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file path is relative to the working directory, so the PNG lands under the build's
        // target folder.
        File png = new File("target/start/" + main.getSimpleName() + ".png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png);
    }

    private static void collectText(View view, StringBuilder text) {
        // isShown is false if this view or any ancestor is hidden, so hidden subtrees are skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews add no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }
}
