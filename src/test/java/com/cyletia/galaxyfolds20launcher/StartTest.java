/*
 * Tests the start path from the launcher icon. The manifest's launch intent resolves to the splash
 * screen, which starts MainActivity once 5000 ms of looper time pass. Home then opens on pager
 * page 1, with its clock and date matching DateAndTime. The second test checks that starting home
 * sets the isvalid preference to 1 and that a start-up report failing through its fifth retry
 * leaves it at 1.
 */
package com.cyletia.galaxyfolds20launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyletia.galaxyfolds20launcher.activities.MainActivity;
import com.cyletia.galaxyfolds20launcher.activities.SplashScreenActivity;
import com.cyletia.galaxyfolds20launcher.common.DateAndTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherIconOpensSplashThenHomeAfterFiveSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(SplashScreenActivity.class, launch).setup();

        // 4900 ms is just short of the delay, so nothing has started; peek leaves the queue
        // untouched, and 100 ms more reaches 5000 and records the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(app).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // MainActivity is built from the splash's own intent, so its load is awaited here rather
        // than through Launch.home.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Launch.awaitLoad();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pagerView)).getCurrentItem());
        TextView hour = main.findViewById(R.id.textViewHour);
        TextView minute = main.findViewById(R.id.textViewMinute);
        TextView date = main.findViewById(R.id.textViewDate);
        assertEquals(DateAndTime.hour(), hour.getText().toString());
        assertEquals(DateAndTime.minute(), minute.getText().toString());
        assertEquals(DateAndTime.date(), date.getText().toString());
        System.out.println("MainActivity in front, home page: " + hour.getText() + ":" + minute.getText() + "  " + date.getText());
    }

    /** The start-up report, whose server (pointed at this machine) refuses the post. */
    @Test
    public void everyStartSetsIsvalidAndFailedReportLeavesIt() throws InterruptedException {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the zero is in place before home starts, and the 1 can
        // only come from that start.
        prefs.edit().putInt("isvalid", 0).commit();
        Launch.home();
        assertEquals(1, prefs.getInt("isvalid", -1));
        // Polls for up to 30 seconds of wall time, sleeping 50 ms and idling the looper each round
        // until the fifth retry is logged.
        long end = System.currentTimeMillis() + 30000;
        while (!lastRetryLogged()) {
            assertTrue("the post was not retried to its end", System.currentTimeMillis() < end);
            Thread.sleep(50);
            Launch.idle();
        }
        // A further 500 ms and an idle after the last retry give the failure handling time to run
        // before isvalid is read again.
        Thread.sleep(500);
        Launch.idle();
        assertEquals(1, prefs.getInt("isvalid", -1));
    }

    private static boolean lastRetryLogged() {
        // Matches the exact message under the tag AsyncHttpRH, so any other retry count or wording
        // does not count.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AsyncHttpRH")) {
            if (item.msg.equals("Request retry no. 5")) {
                return true;
            }
        }
        return false;
    }
}
