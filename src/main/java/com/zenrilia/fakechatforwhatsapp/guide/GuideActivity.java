/*
 * Shows a swipeable onboarding guide of four images, with a row of dot indicators and a skip link
 * that changes to a start button on the last page. onCreate wires both exits to open MainActivity,
 * then builds the pager before the indicators, because the dot count comes from the page list. As
 * the user swipes, onPageSelected moves the highlighted dot and swaps which of the start button
 * and skip text is visible. pageViews, dotViews and guideImageIds are kept in step by index, one
 * entry per page.
 */
package com.zenrilia.fakechatforwhatsapp.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.allen.library.SuperButton;
import com.zenrilia.fakechatforwhatsapp.MainActivity;
import com.zenrilia.fakechatforwhatsapp.R;
import com.zenrilia.fakechatforwhatsapp.adapter.ViewListPagerAdapter;
import com.zenrilia.fakechatforwhatsapp.base.BaseActivity;
import com.zenrilia.fakechatforwhatsapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private List<View> pageViews;

    /**
     * start button
     */
    private SuperButton startButton;
    /**
     * skip text
     */
    private TextView skipText;

    /**
     * Guide image resource ids
     */
    private int[] guideImageIds;

    /**
     * Dot container
     */
    private ViewGroup pointContainer;
    /**
     * Dot Views
     */
    private ImageView[] dotViews;
    /**
     * Dot
     */
    private ImageView dotView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarStyle(1);
        setContentView(R.layout.activity_guide);
        startButton = findViewById(R.id.guide_ib_start);
        // Hidden at first because the guide opens on page 0, which is not the last page;
        // onPageSelected shows it on page 3.
        startButton.setVisibility(View.GONE);

        skipText = findViewById(R.id.tv_skip);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after starting MainActivity takes the guide off the back stack, so
                // Back from the main screen does not return here.
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                finish();
            }
        });
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping does the same as the start button, so the guide can be left from any
                // page.
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                finish();
            }
        });
        // Order matters: initIndicators sizes its dot array from pageViews, which only
        // initViewPager fills, so swapping these calls would throw a NullPointerException.
        initViewPager();
        initIndicators();
    }

    /**
     * init indicator
     */
    private void initIndicators() {
        pointContainer = findViewById(R.id.guide_ll_point);
        dotViews = new ImageView[pageViews.size()];
        // Builds one dot per page, so four dots for the four guide images.
        for (int i = 0, size = pageViews.size(); i < size; i++) {
            dotView = new ImageView(this);
            // set margin
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            params.setMargins(0, 0, ToastUtils.dpToPx(8.0F), 0);
            dotView.setLayoutParams(params);
            dotViews[i] = dotView;
            // Dot 0 starts highlighted to match the page the pager first shows.
            if (i == 0) {
                dotViews[i].setBackgroundResource(R.drawable.shape_dot_indicator_selected);
            } else {
                dotViews[i].setBackgroundResource(R.drawable.shape_dot_indicator);
            }
            pointContainer.addView(dotViews[i]);
        }
    }

    /**
     * init view pager
     */
    private void initViewPager() {
        viewPager = findViewById(R.id.guide_vp);
        // not over scroll
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // init guide image
        guideImageIds = new int[]{
                R.drawable.ic_guide_1,
                R.drawable.ic_guide_2,
                R.drawable.ic_guide_3,
                R.drawable.ic_guide_4
        };
        pageViews = new ArrayList<>();
        ImageView iv;
        LinearLayout.LayoutParams params;
        LinearLayout linearLayout;
        // Each drawable id becomes one full-image page, so adding an id to guideImageIds adds a
        // page and a dot.
        for (int imageId : guideImageIds) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setLayoutParams(params);
            iv = new ImageView(this);
            iv.setImageResource(imageId);
            pageViews.add(iv);
        }
        viewPager.setAdapter(new ViewListPagerAdapter(pageViews));
        // Registers this activity so page changes reach onPageSelected; the other two callbacks do
        // nothing.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Highlight the dot at the current position
        for (int i = 0, size = guideImageIds.length; i < size; i++) {
            // For example, with position 2 the selected shape is set on dot 2 and dots 0, 1 and 3
            // get the plain shape.
            dotViews[position].setBackgroundResource(R.drawable.shape_dot_indicator_selected);
            if (position != i) {
                dotViews[i].setBackgroundResource(R.drawable.shape_dot_indicator);
            }
        }
        // With four images, the last index is 3, so only page 3 shows the start button and hides
        // the skip text.
        if (position == guideImageIds.length - 1) {
            // The last page shows the start button and hides the skip text
            startButton.setVisibility(View.VISIBLE);
            skipText.setVisibility(View.GONE);
        } else {
            startButton.setVisibility(View.GONE);
            skipText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
