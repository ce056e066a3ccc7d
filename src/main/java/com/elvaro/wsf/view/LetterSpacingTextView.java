package com.elvaro.wsf.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView with extra space between its letters.
 */
public class LetterSpacingTextView extends TextView {

    public LetterSpacingTextView(Context context) {
        super(context);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * spacing: extra space after each letter, in dp (shown from Android 5.0 on).
     */
    public void setSpacing(float spacing) {
        if (Build.VERSION.SDK_INT >= 21) {
            setLetterSpacing(spacing * getResources().getDisplayMetrics().density / getTextSize());
        }
    }
}
