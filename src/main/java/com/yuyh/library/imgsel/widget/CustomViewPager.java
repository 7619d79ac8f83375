/*
 * A plain ViewPager with only the two-argument constructor that layout inflation uses, so it is
 * created from XML rather than from code.
 */
package com.yuyh.library.imgsel.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The preview pager of the picture-or-video screen, declared in its layout.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
