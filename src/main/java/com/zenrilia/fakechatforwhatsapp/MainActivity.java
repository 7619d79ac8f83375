/*
 * Runs the app's main screen: a three-page ViewPager of chat list, status and calls fragments tied
 * to a sliding tab strip, a toolbar title the user can rename, floating buttons whose role follows
 * the selected tab, and a native banner ad. onPageSelected stores the tab index in currentTab and
 * restyles the buttons. The main button's click handler switches on that same index, so the
 * fragment order, tabTitles and both switches must stay aligned. At start-up the activity also
 * sends a request whose reply can raise a non-cancelable dialog that opens a store page. Creating
 * a call and creating a status from the camera button each use a preference-backed counter, which
 * shows a rating dialog instead on every third attempt until KEY_RATING_1 is set.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.zenrilia.fakechatforwhatsapp.base.BaseActivity;
import com.zenrilia.fakechatforwhatsapp.calls.CallsFragment;
import com.zenrilia.fakechatforwhatsapp.calls.NewCallsActivity;
import com.zenrilia.fakechatforwhatsapp.model.FakeStatusSettings;
import com.zenrilia.fakechatforwhatsapp.status.NewStatusActivity;
import com.zenrilia.fakechatforwhatsapp.utils.DatabaseManager;
import com.zenrilia.fakechatforwhatsapp.utils.PreferenceStore;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.GsonBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jyj.component.recommend.HttpConnectionUtil;
import com.jyj.component.recommend.RecommendActivity;
import com.jyj.component.recommend.ResponseBean;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_create_chat)
    FloatingActionButton ivCreateChat;
    @BindView(R.id.iv_fab_camera)
    ImageView ivFabCamera;
    @BindView(R.id.iv_active_text)
    FloatingActionButton ivActiveText;
    @BindView(R.id.iv_fake_history)
    FloatingActionButton ivFakeHistory;
    @BindView(R.id.tab_container)
    LinearLayout tabContainer;

    private ChatListFragment chatListFragment;
    private StatusFragment statusFragment;
    private CallsFragment callsFragment;
    private MainPagerAdapter pagerAdapter;
    private NativeBannerAd nativeBannerAd;
    /**
     * Filled in setupViewPager in tab order, and the adapter serves pages straight from this list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private final String TAG = MainActivity.class.getSimpleName();

    static final String[] PERMISSIONS = new String[]{

            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Indexed by page position, so it needs an entry for every fragment in the list.
     */
    private int[] tabTitles = {R.string.chats, R.string.status, R.string.calls};

    /**
     * 0 matches the page the pager opens on, since onPageSelected reports only later changes.
     */
    private int currentTab = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Also wires the @OnClick methods below to the create, camera and history buttons.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because toolbarTitle shows the name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Uses the saved name and falls back to the app_name string. An empty saved value leaves
        // the layout's own text in place.
        String title = PreferenceStore.getStringWithDefault("key_app_name", getString(R.string.app_name));
        if (!TextUtils.isEmpty(title)) {
            toolbarTitle.setText(title);
        }
        toolbarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditTitleDialog();
            }
        });
        setupViewPager();
        setupToolbarMenu();

        loadNativeBannerAd();

        // The reply is handled by posting to the UI thread, where dialogs must be shown, and it is
        // dropped once the activity is finishing.
        new HttpConnectionUtil(new HttpConnectionUtil.AsyncHttpEvents() {
            @Override
            public void onHttpComplete(final String response) {
                if (isFinishing()) {
                    return;
                }
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result, such as Gson gives for an empty reply, ends the handling.
                        ResponseBean responseBean = new GsonBuilder().create().fromJson(response, ResponseBean.class);
                        if (responseBean == null) {
                            return;
                        }
                        // The dialog appears only when the sign value is exactly "0" and the reply
                        // lists at least one app. Its OK button opens the store page of the first
                        // listed package.
                        if (!TextUtils.isEmpty(responseBean.getSign().getSign()) && responseBean.getSign().getSign().equals("0")) {
                            if (responseBean.getApps() != null && responseBean.getApps().size() > 0) {
                                // Non-cancelable, so neither back nor an outside tap dismisses it;
                                // only OK does.
                                new AlertDialog.Builder(MainActivity.this).setTitle("Warning").setMessage("This app is not protect，Download a more powerful app!").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        openAppStore(responseBean.getApps().get(0).getPackageName());
                                    }
                                }).setCancelable(false).show();
                            }
                        }

                    }
                });
            }

            @Override
            public void onHttpError(String errorMessage) {
            }
        }).send();
    }

    /**
     * Tries the store app first: the market intent is pinned to the com.android.vending package
     * and is launched only if it resolves. Otherwise the same package opens as a Google Play web
     * page. When neither resolves, nothing happens, and an ActivityNotFoundException raised
     * between the check and the launch is swallowed.
     */
    public void openAppStore(String packageName) {

        try {
            // 1.优先使用Google商店
            Intent marketIntent = new Intent("android.intent.action.VIEW");
            marketIntent.setData(Uri.parse("market://details?id=" + packageName)); // 直接传包名
            marketIntent.setPackage("com.android.vending"); // 锁定Google Play商店

            if (marketIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(marketIntent);
            } else {
                // 2. 无Google商店：打开Google Play网页
                Intent webIntent = new Intent("android.intent.action.VIEW");
                webIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                if (webIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(webIntent);
                }
            }
        } catch (ActivityNotFoundException e) {
            // 静默失败
        }
    }

    /**
     * Returning false reports the item as not consumed by this listener.
     */
    private void setupToolbarMenu() {
        this.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_recommend) {
                    RecommendActivity.go(MainActivity.this);
                } else if (item.getItemId() == R.id.menu_more) {
                    SettingsActivity.start(MainActivity.this);
                }
                return false;
            }
        });
    }

    /**
     * Input is trimmed. A blank result keeps both the shown title and the stored name, while a
     * non-blank one is saved under the same key that onCreate reads. The dialog closes in either
     * case.
     */
    private void showEditTitleDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.view_edit, null);
        final EditText editText = v.findViewById(R.id.edit_text);
        editText.setHint(R.string.activity_main_alert_dialog_edit_hint);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(R.string.activity_new_chat_label_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String title = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(title)) {
                    PreferenceStore.putString("key_app_name", title);
                    toolbarTitle.setText(title);
                }
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setTitle(R.string.activity_main_alert_dialog_title_edit);
        dialog.setView(v);
        dialog.show();
    }

    private void setupViewPager() {
        chatListFragment = new ChatListFragment();
        statusFragment = new StatusFragment();
        callsFragment = new CallsFragment();

        fragments.clear();
        fragments.add(chatListFragment);
        fragments.add(statusFragment);
        fragments.add(callsFragment);

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all three pages alive at once, so no tab fragment is destroyed while
        // switching tabs.
        viewPager.setOffscreenPageLimit(3);
        // The adapter is set first because the tab strip builds its tabs from the adapter's page
        // count and titles.
        tabLayout.setViewPager(viewPager);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onPageSelected(int position) {

                currentTab = position;
                // Tab 0 shows the main button with the chat icon. Tab 1 hides it and shows the
                // camera button instead. Tab 2 shows the main button again with the new-call icon.
                if (position == 0) {
                    ivCreateChat.setVisibility(View.VISIBLE);
                    ivCreateChat.setImageResource(R.drawable.ic_action_chat);
                    ivFabCamera.setVisibility(View.INVISIBLE);
                } else if (position == 1) {
                    ivCreateChat.setVisibility(View.INVISIBLE);
                    ivCreateChat.setImageResource(R.drawable.ib_camera);
                    ivFabCamera.setVisibility(View.VISIBLE);
                } else if (position == 2) {
                    ivCreateChat.setVisibility(View.VISIBLE);
                    ivCreateChat.setImageResource(R.drawable.ic_action_new_call);
                    ivFabCamera.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Acts on whichever tab onPageSelected last recorded.
     */
    @OnClick({R.id.iv_create_chat})
    public void onViewClicked() {
        int meIndex;
        switch (currentTab) {
            case 0:
                startActivity(new Intent(MainActivity.this, NewChatActivity.class));
                break;
            case 1:

                // With no saved status settings, the status screen opens with 0. Otherwise it
                // opens with 3 and the id of the first entry marked isMe, or of entry 0 if none is
                // marked.
                List<FakeStatusSettings> list = DatabaseManager.getInstance().getAllStatusSettings();
                if (list == null || list.isEmpty()) {
                    NewStatusActivity.start(this, 0);
                } else {
                    meIndex = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isMe()) {
                            meIndex = i;
                            break;
                        }
                    }
                    NewStatusActivity.start(this, 3, list.get(meIndex).getId());
                }

                break;
            case 2:
                // Every third new call asks for a rating until the user has rated
                if (!PreferenceStore.getBoolean("KEY_RATING_1", false)) {
                    // Example: the count is stored as 1, then 2. On the third tap it reaches 3, is
                    // reset to 0, and the rating dialog is shown instead of the call screen for
                    // that tap.
                    int createCallsCount = PreferenceStore.getInt("KEY_CREATE_CALLS_COUNT", 0) + 1;
                    if (createCallsCount >= 3) {
                        PreferenceStore.putInt("KEY_CREATE_CALLS_COUNT", 0);
                        RatingFragment.newInstance().show(getSupportFragmentManager(), "Rating");
                        // This return skips both the count update below and the call screen, so
                        // the reset value of 0 stands.
                        return;
                    }
                    PreferenceStore.putInt("KEY_CREATE_CALLS_COUNT", createCallsCount);

                }
                NewCallsActivity.startNewCalls(this);
                break;

        }

    }

    @OnClick(R.id.iv_fab_camera)
    public void createStatus() {
        int meIndex;
        // Uses the same counting as for new calls but under its own key, so status and call counts
        // advance independently. The status screen is then chosen exactly as for tab 1.
        if (!PreferenceStore.getBoolean("KEY_RATING_1", false)) {
            int createStatusCount = PreferenceStore.getInt("KEY_CREATE_STATUS_COUNT", 0) + 1;
            if (createStatusCount >= 3) {
                PreferenceStore.putInt("KEY_CREATE_STATUS_COUNT", 0);
                RatingFragment.newInstance().show(getSupportFragmentManager(), "Rating");
                return;
            }
            PreferenceStore.putInt("KEY_CREATE_STATUS_COUNT", createStatusCount);

        }
        List<FakeStatusSettings> list = DatabaseManager.getInstance().getAllStatusSettings();
        if (list == null || list.isEmpty()) {
            NewStatusActivity.start(this, 0);
        } else {
            meIndex = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isMe()) {
                    meIndex = i;
                    break;
                }
            }
            NewStatusActivity.start(this, 3, list.get(meIndex).getId());
        }

    }

    @OnClick(R.id.iv_fake_history)
    public void showFakeHistory() {
        FakeHistoryActivity.start(this);
    }

    /**
     * Serves pages from the outer fragments list and titles from tabTitles, both looked up by the
     * same position.
     */
    class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(tabTitles[position]);
        }
    }

    /**
     * Loading is asynchronous. The listener callbacks mostly log, and only onAdLoaded shows the
     * ad, which it skips if the activity is finishing.
     */
    private void loadNativeBannerAd() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, "YOUR_PLACEMENT_ID");
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(TAG, "Native Banner ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(TAG, "Native Banner ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native Banner ad is loaded and ready to be displayed!");
                if (!isFinishing()) {
                    showNativeBannerAd((NativeBannerAd) ad);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(TAG, "Native Banner ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(TAG, "Native Banner ad impression logged!");
            }
        });

        // Request an ad
        nativeBannerAd.loadAd();
    }

    private void showNativeBannerAd(NativeBannerAd nativeBannerAd) {
        // Renders the ad in the library's HEIGHT_100 template and appends it to the container.
        // Each call adds another view, and only one load is requested, from onCreate.
        View adView = NativeBannerAdView.render(this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        nativeAdLayout.addView(adView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
