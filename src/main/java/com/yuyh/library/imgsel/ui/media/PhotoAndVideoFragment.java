/*
 * Shows the device's images and videos in a three-column grid and passes taps to the host
 * activity, which also supplies the config. onViewCreated builds the adapter over mediaFiles and
 * starts a background load. The load reports back through setAlbums, which fills the grid with the
 * first album and builds the album popup shown from the bottom bar. Choosing an album swaps the
 * grid's contents in place. Camera capture checks the selection limit and the permission, then
 * writes to a FileProvider uri and reports the file through onCameraCaptured or deletes it.
 */
package com.yuyh.library.imgsel.ui.media;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yuyh.library.imgsel.R2;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.media.Album;
import com.yuyh.library.imgsel.media.AlbumAdapterHelper;
import com.yuyh.library.imgsel.media.AlbumsLoadCallback;
import com.yuyh.library.imgsel.media.MediaAdapter;
import com.yuyh.library.imgsel.media.MediaFile;
import com.yuyh.library.imgsel.media.MediaLoadTask;
import com.yuyh.library.imgsel.selection.ImageSelectListener;
import com.yuyh.library.imgsel.selection.SelectedMedia;
import com.yuyh.library.imgsel.util.DisplayUtils;
import com.yuyh.library.imgsel.util.FileUtils;
import com.yuyh.library.imgsel.util.MediaScanUtils;
import com.yuyh.library.imgsel.util.TaskManager;
import com.yuyh.library.imgsel.ui.ISListPhotoAndVideoActivity;
import com.yuyh.library.imgsel.widget.AlbumPopupWindow;
import com.yuyh.library.imgsel.widget.CustomViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAndVideoFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener, AlbumAdapterHelper.AlbumSelectListener, AlbumsLoadCallback {

    /**
     * Separate request codes let onRequestPermissionsResult and onActivityResult tell the
     * permission reply apart from the camera result.
     */
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 1;
    private static final int REQUEST_CODE_CAMERA = 5;

    private ISListConfig config;
    private ImageSelectListener selectListener;

    private RecyclerView recyclerView;
    private AlbumPopupWindow albumPopup;
    private View bottomBar;
    private Button albumButton;
    private CustomViewPager viewPager;

    /**
     * The adapter holds this same list reference, so it is only ever changed with addAll and clear
     * and never reassigned.
     */
    private List<MediaFile> mediaFiles;
    /**
     * Popup positions index into this list, and the popup is built from this same list, so the two
     * stay aligned.
     */
    private List<Album> albums;
    private MediaAdapter mediaAdapter;
    private boolean dataLoaded = false;
    private FrameLayout container;
    /**
     * Target of the pending capture, kept from openCamera until onActivityResult so it can be
     * reported or deleted.
     */
    private File cameraFile;

    public static PhotoAndVideoFragment newInstance() {
        PhotoAndVideoFragment fragment = new PhotoAndVideoFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R2.layout.fragment_img_sel_photo_and_video, container, false);
        this.container = view.findViewById(R2.id.fl_container);
        recyclerView = view.findViewById(R2.id.rvImageList);
        albumButton = view.findViewById(R2.id.btnAlbumSelected);
        albumButton.setOnClickListener(this);
        bottomBar = view.findViewById(R2.id.rlBottom);

        viewPager = view.findViewById(R2.id.viewPager);
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be ISListPhotoAndVideoActivity or these casts throw; it supplies both the
        // config and the selection listener.
        config = ((ISListPhotoAndVideoActivity) getActivity()).getConfig();
        selectListener = ((ISListPhotoAndVideoActivity) getActivity());

        // Without a config the grid is never set up and no load starts, so the fragment stays
        // blank.
        if (config == null) {
            Log.e("jinguangyue", "config 参数不能为空");
            return;
        }

        albumButton.setText(config.defaultAlbumName);

        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
        // Each side of an item gets half the spacing, so two neighbours end up a full spacing
        // apart; for example 6dp at density 2 is 12px, 12 >> 1 is 6px per side, giving 12px
        // between cells and 6px at the edges.
        final int spacing = DisplayUtils.dpToPx(recyclerView.getContext(), 6.0f);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            int halfSpacing = spacing >> 1;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = halfSpacing;
                outRect.right = halfSpacing;
                outRect.top = halfSpacing;
                outRect.bottom = halfSpacing;
            }
        });
        mediaFiles = new ArrayList<>();
        // The adapter is given mediaFiles itself, which is why later updates change that list and
        // then call notifyDataSetChanged.
        mediaAdapter = new MediaAdapter(getActivity(), mediaFiles, config);
        mediaAdapter.setOnItemClickListener(new MediaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MediaFile mediaFile = mediaFiles.get(position);
                Log.e("TEST", "mediaFile = " + mediaFile + ", position = " + position);
                if (selectListener != null) {
                    // A positive duration marks the item as a video and anything else as an image;
                    // only the path is passed on.
                    if (mediaFiles.get(position).getDuration() > 0) {
                        selectListener.onVideoSelected(mediaFile.getPath());
                    } else {
                        selectListener.onImageSelected(mediaFile.getPath());
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        recyclerView.setAdapter(mediaAdapter);
        // Loading starts only after the adapter is attached, so the results always have a list and
        // adapter to fill.
        loadMediaFiles();
    }

    @Override
    public void setAlbums(final List<Album> albums) {
        // A null container means the view was never created, so the loaded albums are dropped.
        if (container == null) {
            return;
        }
        // post runs the update on the UI thread, where views may be changed, whichever thread the
        // load task calls from.
        container.post(new Runnable() {
            @Override
            public void run() {
                // On null or empty input albumPopup stays null, so onClick does nothing and the
                // grid stays empty.
                if (albums == null || albums.size() == 0) {
                    return;
                }
                // The first album is what the grid shows at first; its files are appended to the
                // list the adapter shares.
                mediaFiles.addAll(albums.get(0).getMediaFiles());
                mediaAdapter.notifyDataSetChanged();
                // The copy fixes the album order the popup and onAlbumSelected index, even if the
                // caller later changes its own list.
                PhotoAndVideoFragment.this.albums = new ArrayList<>(albums);
                albumPopup = new AlbumPopupWindow(getActivity(), PhotoAndVideoFragment.this.albums);
                albumPopup.setAnimationStyle(R2.style.PopupAnimBottom);
                albumPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                albumPopup.getAdapterHelper().setAlbumSelectListener(PhotoAndVideoFragment.this);
                // Dismissing the popup in any way restores full opacity, undoing the 0.6 dimming
                // applied in onClick.
                albumPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setWindowAlpha(1.0f);
                    }
                });
            }
        });
    }

    /**
     * 设置window透明度
     *
     * @param alpha 透明度
     */
    public void setWindowAlpha(float alpha) {
        // The window's attributes are changed and then set again, because the change only takes
        // effect once setAttributes is called.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }


    @Override
    public void onAlbumSelected(View view, int position) {
        // The position comes from the popup's adapter, which was built from this same albums list.
        Album album = albums.get(position);
        String name = album.getName();
        // An album with no name keeps the previous button label.
        if (!TextUtils.isEmpty(name)) {
            albumButton.setText(name);
        }
        // Clearing and refilling the shared list keeps the adapter's reference valid, and
        // dismissing afterwards also resets the window alpha.
        mediaFiles.clear();
        mediaFiles.addAll(album.getMediaFiles());
        mediaAdapter.notifyDataSetChanged();
        albumPopup.dismiss();
    }

    /**
     * 加载手机中的图片和视频
     */
    private void loadMediaFiles() {
        // The task reports back to this fragment as its AlbumsLoadCallback, which leads to
        // setAlbums.
        MediaLoadTask loadTask = new MediaLoadTask(getContext(), this);
        TaskManager.getInstance().execute(loadTask);
    }

    @Override
    public void onClick(View view) {
        // The screen width is read before the layout listener runs and sets the cap: for 1000px,
        // 1000 / 3 is 333 in integer division and times 2 gives 666.
        final int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // albumPopup stays null until setAlbums has received a non-empty list, so the button does
        // nothing before then.
        if (albumPopup != null) {
            if (albumPopup.isShowing()) {
                albumPopup.dismiss();
            } else {
                // 计算popup window的高度，若高度大于屏幕宽度的2/3，设置为2/3，否则自适应
                albumPopup.showAsDropDown(bottomBar, 0, 0);
                // The popup's height is only known after layout. The listener removes itself
                // first, so resizing the popup cannot trigger it once more.
                albumPopup.getPopupView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Before API 16 the removal method has the older name.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            albumPopup.getPopupView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            albumPopup.getPopupView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        if (albumPopup.getPopupView().getMeasuredHeight() > (width / 3 * 2)) {
                            albumPopup.setHeight(width / 3 * 2);
                            // Updates the showing popup so the capped height takes effect.
                            albumPopup.update(bottomBar, albumPopup.getWidth(), albumPopup.getHeight());
                        }
                    }
                });
                setWindowAlpha(0.6f);
            }
        }
    }

    private void openCamera() {
        // The limit is checked against the shared static selection; with maxNum 9 and 9 items
        // already chosen, only the toast is shown.
        if (config.maxNum <= SelectedMedia.selectedMedias.size()) {
            Toast.makeText(getActivity(), String.format(getString(R2.string.maxnum), config.maxNum), Toast.LENGTH_SHORT).show();
            return;
        }

        // 检查权限
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[]{Manifest.permission.CAMERA};
            // The method returns here, and onRequestPermissionsResult calls openCamera again once
            // the permission is granted.
            requestPermissions(permissions, REQUEST_CODE_CAMERA_PERMISSION);
            return;
        }
        Intent iCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A null result means no app can take the picture, so the failure toast is shown.
        if (iCapture.resolveActivity(getActivity().getPackageManager()) != null) {
            // The file name is a millisecond timestamp, so separate captures get separate names.
            cameraFile = new File(FileUtils.getImageCacheDir(getActivity()) + "/" + System.currentTimeMillis() + ".jpg");
            MediaScanUtils.scanFile(cameraFile.getAbsolutePath());
            FileUtils.refreshFile(cameraFile);
            // getUriForFile only accepts an authority that matches a declared FileProvider; this
            // one is the app id plus ".image_provider".
            Uri uri = FileProvider.getUriForFile(getActivity(), FileUtils.getAppId(getActivity()) + ".image_provider", cameraFile);
            // Every app that can handle the capture intent gets read and write access, because the
            // chosen camera app writes straight into this uri.
            List<ResolveInfo> resolveInfos = getActivity().getPackageManager().queryIntentActivities(iCapture, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resolveInfos) {
                String packageName = resolveInfo.activityInfo.packageName;
                getActivity().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            iCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(iCapture, REQUEST_CODE_CAMERA);
        } else {
            Toast.makeText(getActivity(), getString(R2.string.open_camera_failure), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                // With EXTRA_OUTPUT set, the photo is in cameraFile rather than in the returned
                // intent, so the file is what gets reported.
                if (cameraFile != null && selectListener != null) {
                    selectListener.onCameraCaptured(cameraFile);
                }
            } else {
                // When the capture is cancelled or fails, the file prepared for it is removed.
                if (cameraFile != null && cameraFile.exists()) {
                    cameraFile.delete();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION) {
            // An empty grantResults array is treated as a denial.
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(getActivity(), getString(R2.string.permission_camera_denied), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true only when a visible preview pager was hidden, so a caller can tell whether
     * anything was closed.
     */
    public boolean hidePreview() {
        if (viewPager.getVisibility() == View.VISIBLE) {
            viewPager.setVisibility(View.GONE);
            selectListener.setPreviewState(0, 0, false);
            return true;
        }
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
