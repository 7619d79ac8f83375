/*
 * Each start method puts one extra in the intent: the whole call as a parcel, or only its id.
 * onCreate prefers the parcel and falls back to loading the id from DatabaseManager. It then fills
 * in the name and photo and wires the hang-up button. The video subclass reuses this flow and
 * changes only the layout and how the photo is shaped.
 */
package com.zenrilia.fakechatforwhatsapp.calls;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zenrilia.fakechatforwhatsapp.R;
import com.zenrilia.fakechatforwhatsapp.base.BaseActivity;
import com.zenrilia.fakechatforwhatsapp.model.FakeCalls;
import com.zenrilia.fakechatforwhatsapp.utils.DatabaseManager;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import java.io.File;

/**
 * Full-screen voice call with the contact's name and round photo. Hanging up closes it.
 */
public class CallingPreviewActivity extends BaseActivity {

    /**
     * The whole call travels as a parcel, so the screen can show a call that was never stored.
     */
    public static void start(Context context, FakeCalls calls) {
        Intent intent = new Intent(context, CallingPreviewActivity.class);
        intent.putExtra("extra_calls", calls);
        context.startActivity(intent);
    }

    /**
     * Opens the stored call with this id.
     */
    public static void start(Context context, Long id) {
        Intent intent = new Intent(context, CallingPreviewActivity.class);
        intent.putExtra("extra_id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is hidden before the layout is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // layout() is overridable, so a subclass swaps the screen without repeating onCreate.
        setContentView(layout());

        FakeCalls calls = getIntent().getParcelableExtra("extra_calls");
        if (calls == null) {
            // -1 is used when the intent carries no id.
            calls = DatabaseManager.getInstance().getCalls(getIntent().getLongExtra("extra_id", -1L));
        }
        // The stored call may have been deleted meanwhile.
        if (calls == null) {
            finish();
            return;
        }

        ((TextView) findViewById(R.id.tv_name)).setText(calls.getUserName());
        // Without a photo, the image view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(calls.getUserPhoto())) {
            // shape adds the placeholder and the circle crop here. The video subclass returns the
            // request unchanged.
            shape(Glide.with(this).load(new File(calls.getUserPhoto())))
                    .into((ImageView) findViewById(R.id.iv_avatar));
        }
        findViewById(R.id.tv_hang_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** CallingVideoPreviewActivity overrides this and {@link #shape} and shares the rest. */
    protected int layout() {
        return R.layout.activity_calling_preview;
    }

    /**
     * Receives a request with its model already set and returns it ready for into().
     */
    protected RequestBuilder<Drawable> shape(RequestBuilder<Drawable> photo) {
        return photo.placeholder(R.drawable.ic_select_profile).transform(new CropCircleTransformation());
    }
}
