/*
 * Loads typefaces from the app's font assets, either for a given index or for the index saved in
 * Preferences.
 */
package com.cyletia.galaxyfolds20launcher.common;

import android.content.Context;
import android.graphics.Typeface;

import com.cyletia.galaxyfolds20launcher.activities.FontStyleActivity;

public class AppUtils {
    /**
     * The saved font.
     */
    public static Typeface getFont(Context context) {
        return getFont(context, Preferences.getFont(context));
    }

    /**
     * Font number index of those FontStyleActivity lists, from assets/fonts/NAME.ttf.
     */
    public static Typeface getFont(Context context, int index) {
        // The index picks a name from FontStyleActivity.transformValues, so the default index 0
        // loads "fonts/" plus the first name plus ".ttf"; an index outside that array throws.
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + FontStyleActivity.transformValues[index] + ".ttf");
    }
}
