/*
 * Tests how MainActivity fills LauncherActivity's static apps and appsList from the installed
 * launcher apps. It splits them into pages whose size depends on screen height, fills the four
 * task preferences and flags system packages. Further tests check that package broadcasts, the
 * UPDATE_THEME broadcast and an accepted uninstall result reload the apps. They also check that
 * destroy leaves no receiver registered and that createIcon's background work survives appsList
 * being emptied mid-run.
 */
package com.cyletia.galaxyfolds20launcher;

import static com.cyletia.galaxyfolds20launcher.Launch.app;
import static com.cyletia.galaxyfolds20launcher.Launch.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import com.cyletia.galaxyfolds20launcher.activities.MainActivity;
import com.cyletia.galaxyfolds20launcher.common.Preferences;
import com.cyletia.galaxyfolds20launcher.fragment.LauncherActivity;
import com.cyletia.galaxyfolds20launcher.model.AppDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/** The launcher's apps, their pages and task slots, and what reloads them. */
@RunWith(RobolectricTestRunner.class)
public class LoadingTest {

    /** With the launcher itself, 45 launcher apps. */
    private static void addNamedApps() {
        // The four system apps are the ones the first test expects in task slots one to four, in
        // this order.
        Launch.addApp("com.example.phone", "Phone", true);
        Launch.addApp("com.example.contacts", "Contacts", true);
        Launch.addApp("com.example.messages", "Messages", true);
        Launch.addApp("com.android.chrome", "Chrome", true);
        // Camera is the app the first test expects to carry the custom icon from appAttribs.
        Launch.addApp("com.example.camera", "Camera", false);
        // Five named apps plus 39 numbered ones plus the launcher make 45, which pages as 20, 20,
        // 5 or as 24, 21 on the tall screen.
        Launch.addApps(39);
    }

    private static ArrayList<Integer> pageSizes() {
        ArrayList<Integer> sizes = new ArrayList<>();
        // Each inner list is one page, so the sizes come out in page order, e.g. [20, 20, 5].
        for (ArrayList<AppDetail> page : LauncherActivity.appsList) {
            sizes.add(page.size());
        }
        return sizes;
    }

    private static AppDetail loaded(String name) {
        // Returns the first entry with that label, or null when none matches, which the reload
        // tests use to detect both adding and removal.
        for (AppDetail app : LauncherActivity.apps) {
            if (app.appName.equals(name)) {
                return app;
            }
        }
        return null;
    }

    @Test
    public void loadsPagesOfTwentySlotsIconsAndSystemFlags() {
        addNamedApps();
        MainActivity main = Launch.home();
        // 45 apps at twenty a page give 20 + 20 + 5.
        assertEquals("[20, 20, 5]", pageSizes().toString());
        assertEquals("com.example.phone", Preferences.getTaskOne(main));
        assertEquals("com.example.contacts", Preferences.getTaskTwo(main));
        assertEquals("com.example.messages", Preferences.getTaskThree(main));
        assertEquals("com.android.chrome", Preferences.getTaskFour(main));
        // assertSame requires the very drawable that appAttribs returns for Camera, not an equal
        // copy.
        assertSame(main.appAttribs.getCustomIcon("Camera"), loaded("Camera").icon);
        assertTrue(loaded("Phone").isSystemPackage);
        assertFalse(loaded("App 1").isSystemPackage);
    }

    @Test
    @Config(qualifiers = "w800dp-h1400dp")
    public void tallScreenTakesTwentyFourAPage() {
        addNamedApps();
        Launch.home();
        assertEquals("[24, 21]", pageSizes().toString());
    }

    @Test
    public void packageBroadcastsReloadTheApps() {
        Launch.home();
        // The package is installed before the broadcast, so the reload it triggers can find Fresh;
        // idle then delivers the broadcast.
        Launch.addApp("com.example.fresh", "Fresh", false);
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.fresh")));
        idle();
        assertTrue(loaded("Fresh") != null);

        // The package is deleted before PACKAGE_REMOVED is sent, so the reload no longer sees
        // Fresh.
        shadowOf(app().getPackageManager()).deletePackage("com.example.fresh");
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.fresh")));
        idle();
        assertTrue(loaded("Fresh") == null);
    }

    @Test
    public void iconTaskOutlivesAReloadThatClearsThePages() {
        MainActivity main = Launch.home();
        AppDetail first = new AppDetail(), second = new AppDetail();
        first.appName = "First";
        // the reload, drawn in as this icon is drawn
        first.icon = new ColorDrawable(Color.RED) {
            @Override
            public void draw(Canvas canvas) {
                LauncherActivity.appsList.clear();
            }
        };
        second.appName = "Second";
        second.icon = new ColorDrawable(Color.BLUE);
        LauncherActivity.appsList.add(new ArrayList<>(Arrays.asList(first, second)));
        // Runs createIcon's background work directly on the test thread through the outer
        // activity; with no assertion, the test passes only if it returns without throwing after
        // First's draw has emptied appsList ahead of Second.
        main.new createIcon().doInBackground();
    }

    @Test
    public void closedLauncherLeavesNoReceiverRegistered() {
        // Steps through pause, stop and destroy in order; zero means every receiver registered
        // during start-up has been unregistered.
        Launch.homeController().pause().stop().destroy();
        assertEquals(0, shadowOf(app()).getRegisteredReceivers().size());
    }

    @Test
    public void themeChangeAndSuccessfulUninstallReload() {
        MainActivity main = Launch.home();
        Launch.addApp("com.example.themed", "Themed", false);
        // Themed is installed after the first load, so it can only appear if UPDATE_THEME causes a
        // reload.
        app().sendBroadcast(new Intent(LauncherActivity.UPDATE_THEME));
        idle();
        assertTrue(loaded("Themed") != null);

        Launch.addApp("com.example.later", "Later", false);
        // RESULT_CANCELED with the uninstall request code must not reload, so Later stays missing.
        main.onActivityResult(LauncherActivity.UNINSTALL_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertTrue(loaded("Later") == null);
        // No idle or awaitLoad follows, so the reload on RESULT_OK must have updated apps by the
        // time onActivityResult returns.
        main.onActivityResult(LauncherActivity.UNINSTALL_REQUEST_CODE, Activity.RESULT_OK, null);
        assertTrue(loaded("Later") != null);
    }
}
