/*
 * Shows the settings screen: a toolbar whose up arrow closes the screen, and four rows that open
 * feedback, profile, rating or share-app UI. Rating and sharing appear as dialog fragments on top
 * of this activity, while feedback and profile start their own activities. The view fields and
 * click routing come from the generated ButterKnife binding.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.zenrilia.fakechatforwhatsapp.base.BaseActivity;

public class SettingsActivity extends BaseActivity
{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.stv_feedback)
    SuperTextView stvFeedback;
    @BindView(R.id.stv_score)
    SuperTextView stvScore;
    @BindView(R.id.stv_profile)
    SuperTextView stvProfile;

    public static void start(Context context)
    {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Must run after setContentView so the toolbar field is filled before setSupportActionBar
        // uses it.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // These calls are skipped when getSupportActionBar() returns null.
        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setElevation(0.0F);
        }

        // Replaces the default up icon shown because of setDisplayHomeAsUpEnabled.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        toolbar.setTitle(R.string.activity_settings_title);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            // The toolbar's up arrow arrives as android.R.id.home; it finishes the activity, and
            // returning true marks the event as handled.
            case android.R.id.home:
                finish();
                return  true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The stv_share row has no field and is bound only for clicks.
     */
    @OnClick({R.id.stv_feedback, R.id.stv_score, R.id.stv_profile, R.id.stv_share})
    public void onViewClicked(View view)
    {
        switch(view.getId())
        {
            case R.id.stv_feedback:
                FeedbackActivity.start(this);
                break;
            case R.id.stv_score:
                // The tag names the dialog in the fragment manager so it can be found by that name
                // later.
                RatingSettingsFragment.newInstance().show(getSupportFragmentManager(), "RatingSettingsFragment");
                break;
            case R.id.stv_profile:
                ProfileActivity.start(this);
                break;
            case R.id.stv_share:
                ShareAppFragment.newInstance().show(getSupportFragmentManager(), "ShareAppFragment");
                break;
            default:
                break;
        }
    }
}
