/*
 * Wraps the default SharedPreferences with typed getters and setters for the font index, the font
 * colour, the page transition index, four app slots that hold package names, and some flags. Each
 * setter writes with apply(), which changes the in-memory values at once and saves them to disk
 * later. A get right after a set therefore already sees the new value.
 */
package com.cyletia.galaxyfolds20launcher.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

/**
 * The launcher's saved settings. Setters take the value first, then the context.
 */
public class Preferences {
    private static SharedPreferences get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getFont(Context context) {
        // Index into FontStyleActivity.transformValues, used through AppUtils.getFont; 0 until a
        // font is saved.
        return get(context).getInt("font", 0);
    }

    public static void setFont(int font, Context context) {
        get(context).edit().putInt("font", font).apply();
    }

    public static int getFontColor(Context context) {
        // White, 0xFFFFFFFF, until a colour is saved; this equals the first entry of
        // FontColorActivity's colour list.
        return get(context).getInt("fontColor", Color.WHITE);
    }

    public static void setFontColor(int fontColor, Context context) {
        get(context).edit().putInt("fontColor", fontColor).apply();
    }

    public static int getTransform(Context context) {
        // Index into TransitionActivity.transformValues, which AllAppsActivity reads to choose the
        // page transformer; 0 until one is saved.
        return get(context).getInt("transform", 0);
    }

    public static void setTransform(int transform, Context context) {
        get(context).edit().putInt("transform", transform).apply();
    }

    public static String getTaskOne(Context context) {
        // An empty string means the slot holds no package yet; the other three slots use the same
        // default.
        return get(context).getString("taskOne", "");
    }

    public static void setTaskOne(String packageName, Context context) {
        get(context).edit().putString("taskOne", packageName).apply();
    }

    public static String getTaskTwo(Context context) {
        return get(context).getString("taskTwo", "");
    }

    public static void setTaskTwo(String packageName, Context context) {
        get(context).edit().putString("taskTwo", packageName).apply();
    }

    public static String getTaskThree(Context context) {
        return get(context).getString("taskThree", "");
    }

    public static void setTaskThree(String packageName, Context context) {
        get(context).edit().putString("taskThree", packageName).apply();
    }

    public static String getTaskFour(Context context) {
        return get(context).getString("taskFour", "");
    }

    public static void setTaskFour(String packageName, Context context) {
        get(context).edit().putString("taskFour", packageName).apply();
    }

    public static boolean getIsEditMode(Context context) {
        return get(context).getBoolean("isEditMode", false);
    }

    public static int getTheme(Context context) {
        return get(context).getInt("theme", 0);
    }

    public static void setIsFirstTime(boolean isFirstTime, Context context) {
        get(context).edit().putBoolean("isFirstTime", isFirstTime).apply();
    }
}
