/*
 * Starts one of the two selector screens for a result, from either an Activity or an androidx
 * Fragment. Both public methods funnel into start, which picks the launcher by the source's type.
 * start builds its Intent with intent, which packs the config as a serializable extra under
 * ISBaseActivity.EXTRA_CONFIG for the screen's onCreate to read back. The shared instance holds no
 * state.
 */
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISBaseActivity;
import com.yuyh.library.imgsel.ui.ISListActivity;
import com.yuyh.library.imgsel.ui.ISListPhotoAndVideoActivity;

/**
 * Opens the selector screens for a result. The source is the Activity or the androidx Fragment
 * whose onActivityResult receives the picked path.
 */
public class ISNav {

    private static final ISNav instance = new ISNav();

    public static ISNav getInstance() {
        return instance;
    }

    /** The picture list: one picture, cropped when the config asks. */
    public void toListActivity(Object source, ISListConfig config, int requestCode) {
        start(source, ISListActivity.class, config, requestCode);
    }

    /** The picture-or-video screen; its result also tells whether a video was picked. */
    public void toPhotoAndVideoActivity(Object source, ISListConfig config, int requestCode) {
        start(source, ISListPhotoAndVideoActivity.class, config, requestCode);
    }

    /**
     * Any source that is not an androidx Fragment is cast to Activity, so other types throw
     * ClassCastException. A Fragment supplies its host activity as the intent's context but
     * launches the screen itself, so requestCode comes back to it.
     */
    private void start(Object source, Class<? extends ISBaseActivity> screen, ISListConfig config, int requestCode) {
        if (source instanceof Fragment) {
            Fragment fragment = (Fragment) source;
            fragment.startActivityForResult(intent(fragment.getActivity(), screen, config), requestCode);
        } else {
            Activity activity = (Activity) source;
            activity.startActivityForResult(intent(activity, screen, config), requestCode);
        }
    }

    private Intent intent(Context context, Class<? extends ISBaseActivity> screen, ISListConfig config) {
        return new Intent(context, screen).putExtra(ISBaseActivity.EXTRA_CONFIG, config);
    }
}
