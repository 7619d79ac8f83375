// Stand-in for the BubbleSeekBar library (com.xw.repo.BubbleSeekBar) as this project's audio
// bubble uses it, written for this project's callers: a track, a second track up to the progress
// and a thumb. Started, the progress steps from 0 to max on the main looper, one step every
// STEP_MS, reporting each step; stopped (or at max), it returns to 0 and reports that.
package com.xw.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class BubbleSeekBar extends View {

    public static abstract class OnProgressChangedListenerAdapter {
        public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        }
    }

    private static final long STEP_MS = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            progress++;
            report();
            if (progress >= max) {
                stopPlay();
            } else {
                schedule();
            }
        }
    };
    private int trackColor = Color.LTGRAY;
    private int secondTrackColor = Color.GRAY;
    private int thumbColor = Color.GRAY;
    private float max = 100;
    private int progress;
    private boolean play;
    private boolean pause;
    private OnProgressChangedListenerAdapter listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    /**
     * XML attributes go only to View here; the BubbleSeekBar library reads its own bsb_
     * attributes, such as max and colours, from them.
     */
    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(Math.round(24 * getResources().getDisplayMetrics().density));
    }

    public void setSecondTrackColor(int color) {
        secondTrackColor = color;
        invalidate();
    }

    public void setThumbColor(int color) {
        thumbColor = color;
        invalidate();
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public float getMax() {
        return max;
    }

    public void setOnProgressChangedListener(OnProgressChangedListenerAdapter listener) {
        this.listener = listener;
    }

    public void setPlay(boolean play) {
        this.play = play;
        schedule();
    }

    public void setPause(boolean pause) {
        this.pause = pause;
        schedule();
    }

    public boolean isPlay() {
        return play;
    }

    public void startPlay() {
        pause = false;
        setPlay(true);
    }

    /** Back to 0. */
    public void stopPlay() {
        play = false;
        pause = false;
        schedule();
        progress = 0;
        report();
    }

    private void schedule() {
        handler.removeCallbacks(step);
        if (play && !pause) {
            handler.postDelayed(step, STEP_MS);
        }
    }

    private void report() {
        invalidate();
        if (listener != null) {
            // With no touch handling, fromUser is always false here; the library lets the user
            // drag the thumb and reports those moves with fromUser true.
            listener.onProgressChanged(this, progress, progress, false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f;
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        float y = getHeight() / 2f;
        float x = max > 0 ? left + (right - left) * Math.min(1f, progress / max) : left;
        paint.setStrokeWidth(radius / 2);
        paint.setColor(trackColor);
        canvas.drawLine(left, y, right, y, paint);
        paint.setColor(secondTrackColor);
        canvas.drawLine(left, y, x, y, paint);
        paint.setColor(thumbColor);
        canvas.drawCircle(x, y, radius, paint);
    }
}
