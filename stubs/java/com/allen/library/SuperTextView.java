// Stand-in for the SuperTextView library (com.allen.library.SuperTextView), written for this
// project's callers: a settings row with a left text, a left-bottom text, a right text, a right
// icon and an optional switch.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.zenrilia.fakechatforwhatsapp.R;

public class SuperTextView extends LinearLayout {

    public interface OnRightImageViewClickListener {
        void onRightIconClick(ImageView imageView);
    }

    private final TextView leftBottomTextView;
    private final TextView rightTextView;
    private final CircleImageView rightIconIV;
    private final Switch switchView;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(56));
        setPadding(dp(16), dp(8), dp(16), dp(8));

        LinearLayout left = new LinearLayout(context);
        left.setOrientation(VERTICAL);
        TextView leftTextView = text(context, 16, Color.rgb(33, 33, 33));
        leftBottomTextView = text(context, 14, Color.rgb(117, 117, 117));
        left.addView(leftTextView);
        left.addView(leftBottomTextView);
        addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        rightTextView = text(context, 14, Color.rgb(117, 117, 117));
        addView(rightTextView);
        rightIconIV = new CircleImageView(context);
        rightIconIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams iconParams = new LayoutParams(dp(40), dp(40));
        iconParams.leftMargin = dp(8);
        addView(rightIconIV, iconParams);
        switchView = new Switch(context);
        addView(switchView);

        // Only these five attributes are read; the library's SuperTextView also takes colors, text
        // sizes, margins, left icons and many more from the layout, which this stub ignores.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        leftTextView.setText(a.getString(R.styleable.SuperTextView_sLeftTextString));
        setLeftBottomString(a.getString(R.styleable.SuperTextView_sLeftBottomTextString));
        rightTextView.setText(a.getString(R.styleable.SuperTextView_sRightTextString));
        int icon = a.getResourceId(R.styleable.SuperTextView_sRightIconRes, 0);
        rightIconIV.setVisibility(icon == 0 ? GONE : VISIBLE);
        if (icon != 0) {
            rightIconIV.setImageResource(icon);
        }
        switchView.setVisibility(a.getBoolean(R.styleable.SuperTextView_sIsShowSwitch, false) ? VISIBLE : GONE);
        switchView.setChecked(a.getBoolean(R.styleable.SuperTextView_sSwitchIsChecked, false));
        a.recycle();
    }

    private TextView text(Context context, int sp, int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setTextColor(color);
        return textView;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** The icon slot; asking for it shows it, since callers load pictures into it. */
    public ImageView getRightIconIV() {
        rightIconIV.setVisibility(VISIBLE);
        return rightIconIV;
    }

    public void setRightIcon(int resId) {
        rightIconIV.setVisibility(VISIBLE);
        rightIconIV.setImageResource(resId);
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public void setRightString(CharSequence text) {
        rightTextView.setText(text);
    }

    public void setLeftBottomString(CharSequence text) {
        leftBottomTextView.setText(text);
        leftBottomTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRightImageViewClickListener(final OnRightImageViewClickListener listener) {
        rightIconIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRightIconClick(rightIconIV);
            }
        });
    }

    public void setSwitchIsChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public boolean getSwitchIsChecked() {
        return switchView.isChecked();
    }
}
