/*
 * Displays the first image path from a string list passed in the launch intent, both as a
 * thumbnail loaded with Glide and as a zoomable full-size view that opens and closes with a
 * circular reveal animation. The start helpers store the list under "extra_file_list", and
 * onCreate reads it back from that key; an empty list finishes the activity at once. Back, home
 * and share clicks reach onViewClicked through ButterKnife's generated binding, and sharing sends
 * the same first file through a chooser. The back key first closes the full-size view when it is
 * showing. Each creation with a non-empty list also requests an interstitial ad and shows it as
 * soon as it loads.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.allen.library.SuperButton;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.zenrilia.fakechatforwhatsapp.base.BaseActivity;
import com.zenrilia.fakechatforwhatsapp.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public class ScreenShotResultActivity extends BaseActivity
{
    /**
     * ButterKnife fills these fields during bind() in onCreate, and unbind() sets them back to
     * null.
     */
    @BindView(R.id.iv_back)
    ImageView          ivBack;
    @BindView(R.id.sb_share)
    SuperButton        sbShare;
    @BindView(R.id.image_view)
    SubsamplingScaleImageView subsamplingScaleImageView;
    @BindView(R.id.iv_home)
    ImageView          ivHome;
    @BindView(R.id.iv_screen_shot)
    ImageView          ivScreenShot;
    @BindView(R.id.content_container)
    LinearLayout contentContainer;

    /**
     * Returned by bind() in onCreate and released in onDestroy.
     */
    private Unbinder             unbinder;
    /**
     * Replaced in onCreate by the intent's list; the view and share code only ever read index 0.
     */
    private ArrayList<String>    fileList    = new ArrayList<>();
    private final String         tag         = ScreenShotResultActivity.class.getSimpleName();
    private              Handler handler     = new Handler();

    /**
     * Starts for a result, so the fragment's onActivityResult is called with requestCode; nothing
     * here calls setResult, so the result code is RESULT_CANCELED.
     */
    public static void start(Fragment fragment, ArrayList<String> mediaList, int requestCode)
    {
        Intent intent = new Intent(fragment.getActivity(), ScreenShotResultActivity.class);
        intent.putStringArrayListExtra("extra_file_list", mediaList);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Uses the same extra key as the fragment variant but starts without expecting a result.
     */
    public static void start(Context context, ArrayList<String> mediaList)
    {
        Intent intent = new Intent(context, ScreenShotResultActivity.class);
        intent.putStringArrayListExtra("extra_file_list", mediaList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_shot_result);
        // Must follow setContentView so the bound views already exist in the hierarchy.
        unbinder = ButterKnife.bind(this);
        fileList = getIntent().getStringArrayListExtra("extra_file_list");

        // Finishing on an empty list keeps the get(0) calls below from running on it.
        if(fileList.isEmpty())
        {
            finish();
        }else
        {
            Glide.with(this).load(new File(fileList.get(0))).into(ivScreenShot);

            ivScreenShot.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Made visible before the animation starts so the growing circle is drawn.
                    subsamplingScaleImageView.setVisibility(View.VISIBLE);

                    // The circle is centred horizontally on the screen and vertically at half the
                    // thumbnail's height, and grows from radius 0 to half the screen height; e.g.
                    // on a 1080x1920 screen with a 600 px tall thumbnail it starts at (540, 300)
                    // and ends at radius 960.
                    Animator anim = ViewAnimationUtils.createCircularReveal(subsamplingScaleImageView, ToastUtils.getScreenWidth()/2, ivScreenShot.getHeight()/2, 0, ToastUtils.getScreenHeight()/2);
                    anim.setInterpolator(new DecelerateInterpolator());
                    anim.setDuration(400);
                    anim.start();
                }
            });

            subsamplingScaleImageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    hideScreenshot();
                }
            });

            // Loads the full-size image from the same path as the thumbnail into the subsampling
            // view, which decodes large images in tiles.
            subsamplingScaleImageView.setImage(ImageSource.uri(fileList.get(0)));

            // Show Interstitial Ad
            showInterstitialAd();
        }
    }

    /**
     * Reverses the reveal with the same centre, shrinking the radius from half the screen height
     * to 0; the view is hidden only when the animation ends, so the shrink stays visible.
     */
    private void hideScreenshot()
    {
        //** close the screenshot view
        Animator anim = ViewAnimationUtils.createCircularReveal(subsamplingScaleImageView, ToastUtils.getScreenWidth()/2, ivScreenShot.getHeight()/2, ToastUtils.getScreenHeight()/2, 0);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(400);
        anim.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Covers the case where unbind has cleared the field before the 400 ms animation
                // ends, e.g. when the activity is destroyed mid-close.
                if(subsamplingScaleImageView != null)
                    subsamplingScaleImageView.setVisibility(View.INVISIBLE);
            }
        });
        anim.start();
    }

    @Override
    public void onBackPressed()
    {
        // While the full-size view is showing, back only closes it, and a second back leaves the
        // activity.
        if(subsamplingScaleImageView != null && subsamplingScaleImageView.getVisibility() == View.VISIBLE)
        {
            hideScreenshot();
        }else
        {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clears the bound fields and removes the click listeners set by the generated binding.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_back, R.id.sb_share, R.id.iv_home})
    public void onViewClicked(View view)
    {
        switch(view.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_home:
                // Starts a new MainActivity and then finishes this screen.
                startActivity(new Intent(ScreenShotResultActivity.this, MainActivity.class));
                finish();
                break;
            case R.id.sb_share:
                shareImage();
                break;
            default:
                break;
        }
    }

    private void shareImage()
    {
        File file = new File(fileList.get(0));
        Uri uri;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            uri = FileProvider.getUriForFile(ScreenShotResultActivity.this, getPackageName() + ".image_provider", file);
        else
            uri = Uri.fromFile(file);

        final Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The MIME type is fixed to image/png whatever the file's actual format is.
        intent.setType("image/png");
        intent.setAction(Intent.ACTION_SEND);

        startActivity(Intent.createChooser(intent, getResources().getText(R.string.send_to)));
    }


    private void showInterstitialAd()
    {
        // A new ad object is made on every call; onAdLoaded shows it right away, and onError does
        // nothing, so a failed load leaves the screen as it is.
        final InterstitialAd interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.loadAd();
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }
        });

    }

}
