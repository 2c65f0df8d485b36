/*
 * Checks the launcher's home page. It covers the clock refresh on time ticks after recreation, the
 * page indicator, the search box and its Enter handling, the dock buttons and their saved slots,
 * and the Back and Home keys. Each test starts the home screen through Launch and reads started
 * intents newest first with nextStarted, which returns null when nothing was started.
 */
package com.cyletia.galaxyfolds20launcher;

import static com.cyletia.galaxyfolds20launcher.Launch.app;
import static com.cyletia.galaxyfolds20launcher.Launch.idle;
import static com.cyletia.galaxyfolds20launcher.Launch.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyletia.galaxyfolds20launcher.activities.MainActivity;
import com.cyletia.galaxyfolds20launcher.common.DateAndTime;
import com.cyletia.galaxyfolds20launcher.common.Preferences;
import com.cyletia.galaxyfolds20launcher.customview.CircleIndicator;
import com.cyletia.galaxyfolds20launcher.fragment.AllAppsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home page, its search box, its dock and the launcher keys. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void clockRefreshesOnTickAlsoWhenRecreatedAndIndicatorFollowsPages() {
        // Recreating first checks that the new activity registers its own time-tick receiver.
        MainActivity main = Launch.homeController().recreate().get();
        TextView hour = main.findViewById(R.id.textViewHour);
        // The real hour never equals this placeholder, so the assert shows that the tick rewrote
        // the text.
        hour.setText("--");
        app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertEquals(DateAndTime.hour(), hour.getText().toString());

        CircleIndicator indicator = main.findViewById(R.id.indicator_default);
        // Two pages give two dots; the launcher opens on page 1, the home page, so that dot is
        // selected.
        assertEquals(2, indicator.getChildCount());
        assertTrue(indicator.getChildAt(1).isSelected());
        ((ViewPager) main.findViewById(R.id.pagerView)).setCurrentItem(0);
        assertTrue(indicator.getChildAt(0).isSelected());
        assertFalse(indicator.getChildAt(1).isSelected());
    }

    @Test
    public void searchSendsQueryOrOpensDrawerWhenEmpty() {
        MainActivity main = Launch.home();
        EditText search = main.findViewById(R.id.editTextSearch);
        search.setText("weather");
        main.findViewById(R.id.imageViewSearch).performClick();
        Intent sent = nextStarted();
        assertEquals(Intent.ACTION_WEB_SEARCH, sent.getAction());
        assertEquals("com.google.android.googlequicksearchbox", sent.getPackage());
        // The query goes as a web search, with the typed text in the "query" extra, to the package
        // named in the intent.
        assertEquals("weather", sent.getStringExtra("query"));
        assertEquals("weather", search.getText().toString());
        // The box keeps the query until a delayed clear runs; after 1000 ms of looper time it is
        // empty.
        Launch.idleFor(1000);
        assertEquals("", search.getText().toString());

        // With the box now empty, the same button opens the drawer instead.
        main.findViewById(R.id.imageViewSearch).performClick();
        assertEquals(AllAppsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void searchFieldTakesTypingAgainAfterEnter() {
        MainActivity main = Launch.home();
        EditText search = main.findViewById(R.id.editTextSearch);
        search.requestFocus();
        // A one-element array lets the lambda record a loss of focus.
        boolean[] lost = {false};
        search.setOnFocusChangeListener((view, focused) -> lost[0] |= !focused);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        // Typing a letter must not drop focus.
        assertFalse(lost[0]);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Enter sets the input type to 0, TYPE_NULL, and a click on the box brings back plain text
        // input.
        assertEquals(0, search.getInputType());
        search.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT, search.getInputType());
    }

    @Test
    public void dockOpensDrawerDialerSlotsAndCamera() {
        // Phone, Contacts and Messages are registered before the home screen starts, and the dock
        // buttons below must start them.
        Launch.addApp("com.example.phone", "Phone", true);
        Launch.addApp("com.example.contacts", "Contacts", true);
        Launch.addApp("com.example.messages", "Messages", true);
        MainActivity main = Launch.home();

        main.findViewById(R.id.img_Apps).performClick();
        assertEquals(AllAppsActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The drawer opens with the apps enter animation.
        assertEquals(R.anim.transition_apps_enter, shadowOf(main).getPendingTransitionEnterAnimationResourceId());

        main.findViewById(R.id.img_Phone).performClick();
        // the latest start comes first: the dialer, then the app in slot one
        assertEquals("com.example.phone", nextStarted().getPackage());
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
        main.findViewById(R.id.img_Contacts).performClick();
        assertEquals("com.example.contacts", nextStarted().getPackage());
        main.findViewById(R.id.img_Message).performClick();
        assertEquals("com.example.messages", nextStarted().getPackage());
        main.findViewById(R.id.img_Camera).performClick();
        // The camera button starts an image capture intent.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, nextStarted().getAction());
    }

    @Test
    public void slotWithUnknownPackageStartsNothing() {
        MainActivity main = Launch.home();
        // A slot that names a package that is not installed starts nothing and does not close the
        // launcher.
        Preferences.setTaskTwo("com.example.gone", main);
        main.findViewById(R.id.img_Contacts).performClick();
        assertNull(nextStarted());
        assertFalse(main.isFinishing());
    }

    @Test
    public void backAndHomeReturnToHomePageAndClearSearch() {
        MainActivity main = Launch.home();
        ViewPager pager = main.findViewById(R.id.pagerView);
        EditText search = main.findViewById(R.id.editTextSearch);
        // Back and Home must each take the pager from the panel back to page 1 and clear the
        // search text.
        for (int key : new int[] {KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME}) {
            pager.setCurrentItem(0);
            search.setText("abc");
            main.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
            assertEquals(1, pager.getCurrentItem());
            assertEquals("", search.getText().toString());
        }
    }
}
