/*
 * Both constructors apply the typeface saved in Preferences when the view is built, so a view
 * already on screen keeps its font until it is recreated.
 */
package com.cyletia.galaxyfolds20launcher.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView drawn in the launcher's saved font.
 */
public class CustomTextView extends TextView {
    public CustomTextView(Context context) {
        super(context);
        setTypeface(AppUtils.getFont(context));
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppUtils.getFont(context));
    }
}
