/*
 * Subclasses supply only createFragment. onCreate inflates a layout with one container and fills
 * it, unless a fragment is already there.
 */
package com.zenrilia.fakechatforwhatsapp.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenrilia.fakechatforwhatsapp.R;

/**
 * Hosts the one fragment that createFragment returns. After a recreation the restored fragment is
 * kept and createFragment is not called again. The fragment is created within this onCreate, so a
 * fragment that finishes the activity in its own onCreate closes the screen before it starts.
 */
public abstract class SingleFragmentActivity extends BaseActivity {

    /**
     * Called at most once per activity instance, and not at all when the container already holds a
     * restored fragment.
     */
    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        FragmentManager fm = getSupportFragmentManager();
        // After a recreation the restored fragment already sits in the container, so adding
        // another would stack two.
        if (fm.findFragmentById(R.id.fragment_container) == null) {
            // commitNow rather than commit, so the fragment is attached before onCreate returns.
            fm.beginTransaction()
                    .add(R.id.fragment_container, createFragment())
                    .commitNow();
        }
    }
}
