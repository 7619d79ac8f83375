/*
 * setKeys replaces the path list and tells the pager, and getItem makes a fresh page for a path.
 * instantiateItem and destroyItem keep a map from position to fragment in step with the pages the
 * pager holds. Only the current page reaches the resumed state, as set in the constructor.
 */
package com.zenrilia.fakechatforwhatsapp.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zenrilia.fakechatforwhatsapp.FragmentFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Gallery pages, one FragmentFactory per picture path. It remembers the pages the pager holds, so
 * getCachedFragment finds a live page by position.
 */
public class FragmentTabAdapter extends FragmentStatePagerAdapter {

    private List<String> keys = new ArrayList<>();
    /**
     * Written only by instantiateItem and destroyItem, keyed by page position.
     */
    private final SparseArray<Fragment> cachedFragments = new SparseArray<>();

    public FragmentTabAdapter(FragmentManager fm) {
        // Pages off screen stay started but are never resumed.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentFactory.newInstance(keys.get(position));
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may hand back a fragment restored from saved state without calling
        // getItem. So this is the one place that sees every live page.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        cachedFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is dropped before the superclass saves the fragment's state and removes it.
        cachedFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * The page at position while the pager holds it, otherwise null.
     */
    public Fragment getCachedFragment(int position) {
        return cachedFragments.get(position);
    }
}
