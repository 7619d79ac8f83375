// Stand-in for the cjt2325 camera library's camera view (com.cjt2325.cameralibrary), written for
// this project's callers. There is no camera: a plain preview area with a capture control (tap:
// a photo of the view's size; long press: a short video file under the save path plus a frame)
// and a left control.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WhatsAppCameraView extends FrameLayout {

    private static final int PREVIEW_COLOR = Color.rgb(48, 48, 48);
    /** An MP4 file-type box: the start of a video file, with no frames. */
    private static final byte[] VIDEO_HEADER = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm',
            0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '2'};

    private String saveVideoPath;
    private JCameraListener cameraListener;
    private ClickListener leftClickListener;

    public WhatsAppCameraView(Context context) {
        this(context, null);
    }

    public WhatsAppCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(PREVIEW_COLOR);
        int size = dp(72);

        TextView capture = new TextView(context);
        capture.setText("Shoot");
        capture.setTextColor(Color.BLACK);
        capture.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        capture.setBackground(circle);
        capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraListener != null) {
                    cameraListener.captureSuccess(frame());
                }
            }
        });
        capture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                record();
                return true;
            }
        });
        LayoutParams captureParams = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        captureParams.bottomMargin = dp(32);
        addView(capture, captureParams);

        TextView left = new TextView(context);
        left.setText("Back");
        left.setTextColor(Color.WHITE);
        left.setGravity(Gravity.CENTER);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftClickListener != null) {
                    leftClickListener.onClick();
                }
            }
        });
        LayoutParams leftParams = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.START);
        leftParams.bottomMargin = dp(32);
        leftParams.leftMargin = dp(24);
        addView(left, leftParams);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setSaveVideoPath(String path) {
        saveVideoPath = path;
    }

    public void setLeftClickListener(ClickListener listener) {
        leftClickListener = listener;
    }

    public void setCameraLisenter(JCameraListener listener) {
        cameraListener = listener;
    }

    /** There is no camera to open. */
    public void onResume() {
    }

    /** There is no camera to release. */
    public void onPause() {
    }

    /**
     * Unlike the library, which hands back an image from the camera, this stub returns a bitmap
     * filled with the preview color, sized to the view and at least 1 by 1 pixel even before
     * layout.
     */
    private Bitmap frame() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PREVIEW_COLOR);
        return bitmap;
    }

    /**
     * Unlike the library, which records from the camera, a long press here at once writes a file
     * holding only the header bytes, named from the current time, and reports it with a blank
     * frame; a failed write is logged and reports nothing.
     */
    private void record() {
        File dir = new File(saveVideoPath);
        dir.mkdirs();
        File file = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(VIDEO_HEADER);
        } catch (IOException e) {
            Log.e("WhatsAppCameraView", "record failed", e);
            return;
        }
        if (cameraListener != null) {
            cameraListener.recordSuccess(file.getAbsolutePath(), frame());
        }
    }
}
