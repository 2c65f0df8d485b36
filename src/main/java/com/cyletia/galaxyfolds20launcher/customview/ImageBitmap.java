/*
 * Draws an app's icon drawable onto a new square ARGB bitmap whose side is the platform's app icon
 * size; createIcon is getThumb with both flags false.
 */
package com.cyletia.galaxyfolds20launcher.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Draws app icons on square bitmaps of the launcher's icon size.
 */
public class ImageBitmap {

    public Bitmap getThumb(Context context, String name, Drawable icon, boolean mode, boolean isSystemPackage) {
        int size = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // setBounds changes the drawable passed in, so its bounds stay at the icon size after the
        // call.
        icon.setBounds(0, 0, size, size);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    public Bitmap createIcon(Context context, String name, Drawable icon) {
        return getThumb(context, name, icon, false, false);
    }
}
