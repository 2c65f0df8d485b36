/*
 * Builds a fixed, hard-coded list of launcher entries with bundled icons and answers lookups
 * against it. The constructor fills the static customAppList first and then derives appPackages
 * from it, so that order is required. Because the list is static, each new AppModel replaces the
 * list seen by isCustomApp and by every instance.
 */
package com.cyletia.galaxyfolds20launcher.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.cyletia.galaxyfolds20launcher.R;

import java.util.ArrayList;

//fixed list of apps with their custom icons
public class AppModel {
    /**
     * Each entry adds its package name and then its app name, so the size is twice the entry
     * count: 14 entries give 28 items.
     */
    public ArrayList<String> appPackages;
    public static ArrayList<AppDetail> customAppList;
    private Context context;

    public AppModel(Context context) {
        this.context = context;
        getAppListFirstFrag();
        getPackages();
    }

    private void getPackages() {
        appPackages = new ArrayList<>();

        for (int i = 0; i < customAppList.size(); i++) {
            appPackages.add(customAppList.get(i).packageName);
            appPackages.add(customAppList.get(i).appName);
        }
    }

    /**
     * Returns the icon of the first entry whose app name or package name matches ignoring case, or
     * null if none does. For example, "settings" returns the index-1 entry's icon before the later
     * duplicate "Settings" entry.
     */
    public Drawable getCustomIcon(String name) {
        for (int i = 0; i < customAppList.size(); i++) {
            if (customAppList.get(i).appName.toString().equalsIgnoreCase(name) || customAppList.get(i).packageName.toString().equalsIgnoreCase(name)) {
                return customAppList.get(i).icon;
            }
        }
        return null;
    }

    /**
     * Whether the app name equals, ignoring case, the name of an entry in customAppList.
     */
    public static boolean isCustomApp(String appName) {
        // Needs an AppModel to have been built first, since customAppList stays null until then;
        // only labels are compared, never package names.
        for (int i = 0; i < customAppList.size(); i++) {
            if (appName.equalsIgnoreCase(customAppList.get(i).appName)) {
                return true;
            }
        }
        return false;
    }

    public void getAppListFirstFrag() {
        // A fresh list is created on each call, so repeated calls don't pile up duplicates; list
        // order decides which match wins in the lookups.
        customAppList = new ArrayList<>();
        customAppList.add(new AppDetail("com.google.android.apps.messaging", context.getResources().getDrawable(R.drawable.ic_message), "Messages", true));
        AppDetail setting = new AppDetail("com.android.settings", context.getResources().getDrawable(R.drawable.ic_settings), "Settings", false);
        // Only this entry gets a launch intent; every other entry keeps intent null.
        setting.intent = new Intent("com.android.settings");
        customAppList.add(setting);
        // From here on, entries have an empty package name, so isCustomApp can identify them only
        // by label.
        customAppList.add(new AppDetail("", context.getResources().getDrawable(R.drawable.ic_phone), "Phone", false));
        customAppList.add(new AppDetail("", context.getResources().getDrawable(R.drawable.ic_message), "Messaging", false));
        customAppList.add(new AppDetail("", context.getResources().getDrawable(R.drawable.ic_contacts), "Contacts", false));
        customAppList.add(new AppDetail("", context.getResources().getDrawable(R.drawable.ic_calendar), "Calendar", false));
        customAppList.add(new AppDetail("", context.getResources().getDrawable(R.drawable.ic_calculator), "Calculator", false));
        customAppList.add(new AppDetail("", context.getResources().getDrawable(R.drawable.ic_clock), "Clock", false));
        customAppList.add(new AppDetail("", context.getResources().getDrawable(R.drawable.ic_settings), "Settings", false));
        customAppList.add(new AppDetail("", context.getResources().getDrawable(R.drawable.ic_music), "Music", false));
        customAppList.add(new AppDetail("", context.getResources().getDrawable(R.drawable.ic_gallery), "Gallery", false));
        customAppList.add(new AppDetail("", context.getResources().getDrawable(R.drawable.ic_weather), "Weather", false));
        customAppList.add(new AppDetail("", context.getResources().getDrawable(R.drawable.ic_filemanager), "File Manager", false));
        customAppList.add(new AppDetail("com.google.android.GoogleCamera", context.getResources().getDrawable(R.drawable.ic_camera), "Camera", true));
    }
}
