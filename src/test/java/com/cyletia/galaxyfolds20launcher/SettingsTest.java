/*
 * Tests the settings menu and its screens, reached the way a user would. settings() starts home
 * with three apps, turns to the control panel and taps its button, then builds SettingActivity
 * from the recorded intent. open repeats that tap-and-build step for each sub-screen. dropdown
 * checks the picker dialog's rows, and pick taps one and checks that the dialog closed. The tests
 * cover timed opening from the menu, setting a wallpaper, and saving transition, font and colour
 * choices. Font and colour are also checked for the UPDATE_THEME broadcast and in the app grids.
 */
package com.cyletia.galaxyfolds20launcher;

import static com.cyletia.galaxyfolds20launcher.Launch.app;
import static com.cyletia.galaxyfolds20launcher.Launch.idle;
import static com.cyletia.galaxyfolds20launcher.Launch.imageRes;
import static com.cyletia.galaxyfolds20launcher.Launch.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ToxicBakery.viewpager.transforms.StackTransformer;
import com.cyletia.galaxyfolds20launcher.activities.FontColorActivity;
import com.cyletia.galaxyfolds20launcher.activities.FontStyleActivity;
import com.cyletia.galaxyfolds20launcher.activities.MainActivity;
import com.cyletia.galaxyfolds20launcher.activities.SettingActivity;
import com.cyletia.galaxyfolds20launcher.activities.TransitionActivity;
import com.cyletia.galaxyfolds20launcher.activities.WallpaperActivity;
import com.cyletia.galaxyfolds20launcher.activities.WallpaperSetActivity;
import com.cyletia.galaxyfolds20launcher.common.Preferences;
import com.cyletia.galaxyfolds20launcher.fragment.AllAppsActivity;
import com.cyletia.galaxyfolds20launcher.fragment.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;

import java.lang.reflect.Field;
import java.util.Date;

/** The settings menu and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Opens the settings from the control panel's launcher-settings button. */
    private static SettingActivity settings() {
        // Apps are added before home starts so its first load gives the preview pagers and grids
        // content.
        Launch.addApps(3);
        MainActivity main = Launch.home();
        ((ViewPager) main.findViewById(R.id.pagerView)).setCurrentItem(0);
        main.findViewById(R.id.btn_launchersetting).performClick();
        return Robolectric.buildActivity(SettingActivity.class, nextStarted()).setup().get();
    }

    /** Taps a button and builds the screen that it starts. */
    private static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        // Idles so main-looper work posted by the click runs before the recorded start is read.
        idle();
        Intent intent = nextStarted();
        // Checking the class before building fails fast when a button starts the wrong screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the label, checks the dropdown's rows and picks one. */
    private static ListAdapter dropdown(Activity screen, int rows, int checked) {
        // Every picker screen uses txt_fontcolor as both label and tap target, and each dialog row
        // holds the RadioButton r1.
        screen.findViewById(R.id.txt_fontcolor).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        assertEquals(rows, list.getAdapter().getCount());
        for (int i = 0; i < rows; i++) {
            // Exactly one row may be checked, the one at index checked, e.g. 3 for the transform
            // saved in the transition test.
            assertEquals(i == checked, ((RadioButton) list.getAdapter().getView(i, null, list).findViewById(R.id.r1)).isChecked());
        }
        return list.getAdapter();
    }

    private static void pick(ListAdapter rows, int position) {
        // Inflates a fresh row without a parent and clicks its rl_layout; the tests rely on that
        // click saving the choice and dismissing the latest dialog.
        rows.getView(position, null, null).findViewById(R.id.rl_layout).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static String font(Typeface typeface) {
        // The shadow typeface records how it was created; for asset fonts the family name is the
        // asset path, e.g. fonts/CutiveMono.ttf.
        return ((ShadowTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
    }

    private static boolean themeSent() {
        // Scans every broadcast recorded so far in this test, matching by action only.
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            if (LauncherActivity.UPDATE_THEME.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void menuOpensScreensAtOnceOrThroughInterstitialEveryTwentySeconds() throws Exception {
        SettingActivity settings = settings();
        // datecount is private, so reflection sets it to control how long ago the last timed open
        // happened.
        Field datecount = SettingActivity.class.getDeclaredField("datecount");
        datecount.setAccessible(true);
        int[] buttons = {R.id.btn_wallpaper, R.id.btn_transition, R.id.btn_fontstyle, R.id.btn_fontcolor};
        Class<?>[] screens = {WallpaperActivity.class, TransitionActivity.class, FontStyleActivity.class, FontColorActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // 19 seconds ago is under the twenty-second mark: the screen still opens and datecount
            // keeps the same Date object.
            Date recent = new Date(System.currentTimeMillis() - 19000);
            datecount.set(settings, recent);
            settings.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
            assertSame(recent, datecount.get(settings));

            // 20 seconds ago reaches the mark: the screen opens and datecount is reset to now,
            // which the under-1000 ms check confirms.
            datecount.set(settings, new Date(System.currentTimeMillis() - 20000));
            settings.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
            assertTrue(System.currentTimeMillis() - ((Date) datecount.get(settings)).getTime() < 1000);
        }
        // img_back returns by starting MainActivity, recorded like any other start.
        settings.findViewById(R.id.img_back).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void wallpaperIsPreviewedAndSet() {
        WallpaperActivity wallpapers = open(settings(), R.id.btn_wallpaper, WallpaperActivity.class);
        GridView grid = wallpapers.findViewById(R.id.vgv);
        // Four wallpapers are offered; position 1 is the second, and its drawable id, not the
        // index, travels as the POSITION extra.
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 0);
        Intent intent = nextStarted();
        assertEquals(R.drawable.wallpaper_2, intent.getIntExtra("POSITION", 0));
        WallpaperSetActivity set = Robolectric.buildActivity(WallpaperSetActivity.class, intent).setup().get();
        // The preview is captured before setting so its bitmap can be compared with what
        // WallpaperManager received.
        BitmapDrawable preview = (BitmapDrawable) ((ImageView) set.findViewById(R.id.imgview)).getDrawable();
        assertEquals(R.drawable.wallpaper_2, imageRes(set.findViewById(R.id.imgview)));

        set.findViewById(R.id.btn_setwallpaper).performClick();
        // sameAs compares pixels, so the system-slot wallpaper must match the preview exactly.
        assertTrue(preview.getBitmap().sameAs(shadowOf(WallpaperManager.getInstance(set)).getBitmap(WallpaperManager.FLAG_SYSTEM)));
        assertEquals("Wallpaper Set Successfully", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_toast)).getText().toString());
        Intent back = nextStarted();
        assertEquals(WallpaperActivity.class.getName(), back.getComponent().getClassName());
        // Returning to the list uses CLEAR_TOP, and the set screen finishes itself.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(set.isFinishing());
    }

    @Test
    public void transitionPickIsAppliedSavedAndLabelled() throws Exception {
        // Saving transform 3 before opening lets the label and the checked row be traced back to
        // Preferences.
        Preferences.setTransform(3, app());
        TransitionActivity screen = open(settings(), R.id.btn_transition, TransitionActivity.class);
        TextView label = screen.findViewById(R.id.txt_fontcolor);
        assertEquals("DepthPageTransformer", label.getText().toString());
        ViewPager preview = screen.findViewById(R.id.container);
        // The preview pager has one page per launcher page in appsList.
        assertEquals(LauncherActivity.appsList.size(), preview.getAdapter().getCount());

        // Eleven transforms with row 3 checked from the saved value; row 8 is then picked.
        pick(dropdown(screen, 11, 3), 8);
        // The pager's transformer is read from its private mPageTransformer field by reflection.
        Field transformer = ViewPager.class.getDeclaredField("mPageTransformer");
        transformer.setAccessible(true);
        assertTrue(transformer.get(preview) instanceof StackTransformer);
        assertEquals(8, Preferences.getTransform(screen));
        assertEquals("StackTransformer", label.getText().toString());
    }

    @Test
    public void fontPickIsSavedBroadcastAndDrawn() {
        FontStyleActivity screen = open(settings(), R.id.btn_fontstyle, FontStyleActivity.class);
        // Fourteen fonts with row 0 checked, since nothing was saved beforehand.
        ListAdapter rows = dropdown(screen, 14, 0);
        for (int i = 0; i < 14; i++) {
            TextView row = rows.getView(i, null, null).findViewById(R.id.t1);
            // Each row previews its own font, loaded from fonts/<name>.ttf with the name at the
            // same index of transformValues.
            assertEquals("fonts/" + FontStyleActivity.transformValues[i] + ".ttf", font(row.getTypeface()));
        }
        // Row 5 is CutiveMono, as the asserted path shows; picking it saves index 5, sends
        // UPDATE_THEME and restyles the label.
        pick(rows, 5);
        assertEquals(5, Preferences.getFont(screen));
        assertTrue(themeSent());
        assertEquals("fonts/CutiveMono.ttf", font(((TextView) screen.findViewById(R.id.txt_fontcolor)).getTypeface()));
        // Lets queued layout and theme work run before the preview's first grid is read through
        // getChildAt.
        idle();
        GridView grid = (GridView) ((ViewPager) screen.findViewById(R.id.container)).getChildAt(0);
        TextView cell = grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_title);
        assertEquals("fonts/CutiveMono.ttf", font(cell.getTypeface()));
    }

    @Test
    public void colourPickIsSavedBroadcastAndShown() {
        FontColorActivity screen = open(settings(), R.id.btn_fontcolor, FontColorActivity.class);
        ListAdapter rows = dropdown(screen, 7, 0);
        // Row 2 shows its colour as its own text colour, and picking it stores that same ARGB int.
        assertEquals(0xFFFFEB3B, ((TextView) rows.getView(2, null, null).findViewById(R.id.t1)).getCurrentTextColor());
        pick(rows, 2);
        assertEquals(0xFFFFEB3B, Preferences.getFontColor(screen));
        assertTrue(themeSent());
        assertEquals(0xFFFFEB3B, ((TextView) screen.findViewById(R.id.txt_fontcolor)).getCurrentTextColor());

        // homeActivity is the static reference to the running home screen; its apps button opens
        // the drawer, whose first grid must already use the saved colour.
        LauncherActivity.homeActivity.findViewById(R.id.img_Apps).performClick();
        ViewPager drawer = Robolectric.buildActivity(AllAppsActivity.class, nextStarted()).setup().get().findViewById(R.id.container);
        // instantiateItem builds page 0 directly instead of waiting for the pager's layout pass.
        GridView grid = (GridView) drawer.getAdapter().instantiateItem(drawer, 0);
        assertEquals(0xFFFFEB3B, ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_title)).getCurrentTextColor());
    }
}
