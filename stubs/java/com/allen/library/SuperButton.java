// Stand-in for the SuperTextView library's SuperButton (com.allen.library.SuperButton), written
// for this project's callers: a plain button; its layouts give it text and background.
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class SuperButton extends AppCompatButton {

    public SuperButton(Context context) {
        super(context);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
