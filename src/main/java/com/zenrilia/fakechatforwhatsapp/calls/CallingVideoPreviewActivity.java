/*
 * onCreate is inherited, so the intent extras, the database fallback and the hang-up button work
 * as in the voice call. Only the layout and the photo shaping differ.
 */
package com.zenrilia.fakechatforwhatsapp.calls;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestBuilder;
import com.zenrilia.fakechatforwhatsapp.R;
import com.zenrilia.fakechatforwhatsapp.model.FakeCalls;

/**
 * Full-screen video call: the contact's photo fills the screen as their picture would, under
 * their name. Hanging up closes it.
 */
public class CallingVideoPreviewActivity extends CallingPreviewActivity {

    /**
     * Uses the same extra keys as the parent, because the parent's onCreate is the code that reads
     * them.
     */
    public static void start(Context context, FakeCalls calls) {
        Intent intent = new Intent(context, CallingVideoPreviewActivity.class);
        intent.putExtra("extra_calls", calls);
        context.startActivity(intent);
    }

    /**
     * Opens the stored call with this id.
     */
    public static void start(Context context, Long id) {
        Intent intent = new Intent(context, CallingVideoPreviewActivity.class);
        intent.putExtra("extra_id", id);
        context.startActivity(intent);
    }

    @Override
    protected int layout() {
        return R.layout.activity_calling_video_preview;
    }

    /**
     * No placeholder and no crop, so the photo keeps its own shape in the video layout.
     */
    @Override
    protected RequestBuilder<Drawable> shape(RequestBuilder<Drawable> photo) {
        return photo;
    }
}
