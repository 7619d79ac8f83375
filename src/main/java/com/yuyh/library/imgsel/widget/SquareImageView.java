/*
 * An image view that measures itself with the width spec in both directions, so its height follows
 * its width and grid cells stay square.
 */
package com.yuyh.library.imgsel.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    /**
     * The two-argument constructor passes a default style attribute of 0 to the three-argument
     * one.
     */
    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 该view在GridView中将保持宽=高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 保证宽高相等
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
