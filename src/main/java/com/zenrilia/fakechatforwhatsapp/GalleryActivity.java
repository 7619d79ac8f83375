/*
 * Shows a swipeable pager of images whose file paths arrive in the launch intent, with back and
 * share icons laid over it. The page listener records the selected index and a flag that is set
 * while the pager is dragging or settling. The share handler reads both to find the current
 * fragment and send its file through a system chooser. ThemeSettings events posted on the default
 * EventBus toggle the icons, so the register call in onCreate must stay paired with the unregister
 * in onDestroy.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.zenrilia.fakechatforwhatsapp.adapter.FragmentTabAdapter;
import com.zenrilia.fakechatforwhatsapp.adapter.MessageAdapter;
import com.zenrilia.fakechatforwhatsapp.base.BaseActivity;
import com.zenrilia.fakechatforwhatsapp.shared.ThemeSettings;
import com.zenrilia.fakechatforwhatsapp.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

public class GalleryActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;

    private ArrayList<String> fileList = new ArrayList<>();

    private Unbinder unbinder;
    private FragmentTabAdapter adapter;
    /**
     * Starts true and is flipped by each ThemeSettings event.
     */
    public boolean controlsVisible = true;
    /**
     * Defaults to 0 because the pager opens on its first page, and onPageSelected reports only
     * later changes.
     */
    private int currentPosition = 0;
    private boolean shareBlocked = false;

    /**
     * Passes the paths under the same extra key that onCreate reads back.
     */
    public static void start(Context context, ArrayList<String> fileList) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putStringArrayListExtra("extra_file_list", fileList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        unbinder = ButterKnife.bind(this);
        fileList = getIntent().getStringArrayListExtra("extra_file_list");
        adapter = new FragmentTabAdapter(getSupportFragmentManager());
        adapter.setKeys(fileList);
        // Keeps up to three pages on each side of the current one alive, so nearby pages are not
        // destroyed while browsing.
        viewPager.setOffscreenPageLimit(3);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Logger.d("onPageSelected() position == " + position);
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Sharing is blocked while the pager is being dragged or settling
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    shareBlocked = false;
                } else {
                    shareBlocked = true;
                }
            }
        });

        viewPager.setAdapter(adapter);
        EventBus.getDefault().register(this);
    }

    /**
     * The event's content is ignored and every event flips visibility, so two events in a row
     * restore the first state. INVISIBLE keeps the icons' layout space.
     */
    public void onEventMainThread(ThemeSettings event) {
        controlsVisible = !controlsVisible;
        if (controlsVisible) {
            ivBack.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.VISIBLE);
        } else {
            ivBack.setVisibility(View.INVISIBLE);
            ivShare.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // During a drag or settle, currentPosition may not yet match the page on screen,
                // so the tap is dropped.
                if (shareBlocked) {
                    return;
                }
                shareCurrentImage();
                break;
        }
    }

    private void shareCurrentImage() {
        // Returns early when no fragment is held for the position, or when that fragment is not
        // attached to the activity.
        Fragment fragment = adapter.getCachedFragment(currentPosition);
        if (fragment == null) {
            return;
        }
        if (fragment.isAdded()) {
            FragmentFactory galleryFragment = (FragmentFactory) fragment;
            // Paths that MessageAdapter.isPicMessage accepts get a toast and are not shared.
            if (MessageAdapter.isPicMessage(galleryFragment.getPath())) {
                ToastUtils.showToast(this, R.string.toast_app_local_pic_not_shared);
            } else {
                Intent shareIntent;

                File picFile = new File(galleryFragment.getPath());
                // From API 24 on, handing a file URI to another app raises
                // FileUriExposedException. So a content URI is built through the FileProvider
                // whose authority is the package name plus ".image_provider", and older versions
                // use the file URI directly.
                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(this, getPackageName() + ".image_provider", picFile) : Uri.fromFile(picFile);

                shareIntent = new Intent();
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // The MIME type is always image/png, whatever the file's actual format.
                shareIntent.setType("image/png");
                shareIntent.setAction(Intent.ACTION_SEND);
                startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.send_to)));
            }
        }
    }

}
