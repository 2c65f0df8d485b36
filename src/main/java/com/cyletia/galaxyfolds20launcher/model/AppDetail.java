/*
 * Holds one launcher entry: package name, display label, icon drawable, optional launch intent and
 * bitmap, and a system-package flag. The four-argument constructor leaves intent and appBitmap
 * null; callers set them directly.
 */
package com.cyletia.galaxyfolds20launcher.model;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class AppDetail implements Serializable {
    public String packageName;
    public String appName;
    public Bitmap appBitmap;
    public Intent intent;
    public Drawable icon;
    public boolean isSystemPackage;

    public AppDetail(String packageName, Drawable icon, String appName, boolean isSystemPackage) {
        this.icon = icon;
        this.packageName = packageName;
        this.appName = appName;
        this.isSystemPackage = isSystemPackage;

    }

    public AppDetail() {

    }
}
