/*
 * Static helpers shared by the launcher's Robolectric tests. They register fake apps with the
 * shadow package manager, start MainActivity through the HOME intent that the manifest resolves,
 * and drive the main looper by hand. Tests call addApp or addApps before home or homeController,
 * so that the start-up load sees those apps. awaitLoad spins until that off-thread load flags
 * completion in the default shared preferences, then drains the looper. nextStarted and imageRes
 * read what the shadows recorded, for assertions.
 */
package com.cyletia.galaxyfolds20launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.cyletia.galaxyfolds20launcher.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Starts the launcher as the system does and gives it apps to load. */
final class Launch {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        // Runs every task already due on the paused main looper, without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        // Advances the main looper's clock by millis and runs each task that becomes due, so
        // delayed posts fire at a chosen moment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Installs an app with one launcher activity. */
    static void addApp(String packageName, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Only the FLAG_SYSTEM bit is set or left clear, which lets tests check isSystemPackage
        // app by app.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        // The activity class comes from the package, e.g. com.example.app1 gives
        // com.example.app1.Main, and the component below reuses it.
        activity.name = packageName + ".Main";
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = info.applicationInfo;
        shadowOf(app().getPackageManager()).installPackage(info);
        shadowOf(app().getPackageManager()).addOrUpdateActivity(activity);
        // The MAIN plus LAUNCHER filter makes a launcher-intent query match this activity, not
        // just find it installed.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(new ComponentName(packageName, activity.name), filter);
    }

    /** Adds count apps named App 1, App 2, ... */
    static void addApps(int count) {
        // Numbering starts at 1, so a count of 3 adds com.example.app1 to com.example.app3, and
        // zero or less adds none.
        for (int i = 1; i <= count; i++) {
            addApp("com.example.app" + i, "App " + i, false);
        }
    }

    static MainActivity home() {
        // The controller is dropped here, so callers that must pause or destroy the activity use
        // homeController instead.
        return homeController().get();
    }

    /** Starts the manifest's HOME activity and waits until its first loadApps has finished. */
    static ActivityController<MainActivity> homeController() {
        // setPackage limits resolution to this app's own manifest, and the assert checks that its
        // HOME filter really lands on MainActivity.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app().getPackageName());
        ComponentName component = home.resolveActivity(app().getPackageManager());
        assertEquals(MainActivity.class.getName(), component.getClassName());
        // setup drives create, start, postCreate, resume and visible in that order before the load
        // is awaited.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home.setComponent(component)).setup();
        awaitLoad();
        return main;
    }

    /** Waits until the loadApps that MainActivity starts off the main thread has finished. */
    static void awaitLoad() {
        // Twenty seconds of wall time; the loop yields instead of idling the looper because the
        // load runs on another thread.
        long end = System.currentTimeMillis() + 20000;
        // The flag defaults to false, so a fresh preference store counts as not yet loaded.
        while (!PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("isFirstTime", false)) {
            assertTrue("loadApps did not finish", System.currentTimeMillis() < end);
            Thread.yield();
        }
        // Drains any main-looper tasks queued while waiting, before callers assert.
        idle();
    }

    static int imageRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static Intent nextStarted() {
        // Pops the oldest recorded activity start, so each call consumes one intent and returns
        // null once none is left.
        return shadowOf(app()).getNextStartedActivity();
    }
}
