/*
 * Checks the app drawer in two ways. Three adapters must keep the "Phone" cell and the other cells
 * in separate recycle types. The drawer's pages, transition, label colour, label truncation and
 * app start must follow the apps added and the preferences saved before it opens. Apps are
 * registered through Launch before the home screen starts, so the launcher's lists already hold
 * them.
 */
package com.cyletia.galaxyfolds20launcher;

import static com.cyletia.galaxyfolds20launcher.Launch.idle;
import static com.cyletia.galaxyfolds20launcher.Launch.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ToxicBakery.viewpager.transforms.StackTransformer;
import com.cyletia.galaxyfolds20launcher.activities.MainActivity;
import com.cyletia.galaxyfolds20launcher.adapter.AllAppsAdapter;
import com.cyletia.galaxyfolds20launcher.adapter.IconShapeAdapter;
import com.cyletia.galaxyfolds20launcher.adapter.TransitionAdapter;
import com.cyletia.galaxyfolds20launcher.common.Preferences;
import com.cyletia.galaxyfolds20launcher.fragment.AllAppsActivity;
import com.cyletia.galaxyfolds20launcher.fragment.LauncherActivity;
import com.cyletia.galaxyfolds20launcher.model.AppDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The app drawer. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void customAndOtherAppCellsAreRecycledApart() {
        Launch.addApp("com.example.phone", "Phone", true);
        MainActivity main = Launch.home();
        ArrayList<AppDetail> apps = LauncherActivity.apps;
        // Each adapter gets the same app list and must report two view types.
        BaseAdapter[] adapters = {new AllAppsAdapter(main, apps, false, false), new IconShapeAdapter(main, apps), new TransitionAdapter(main, apps)};
        for (BaseAdapter adapter : adapters) {
            assertEquals(2, adapter.getViewTypeCount());
            for (int i = 0; i < apps.size(); i++) {
                // Type 0 for the "Phone" row and type 1 for every other row, so the grid never
                // reuses a cell of one kind for the other.
                assertEquals(apps.get(i).appName.equals("Phone") ? 0 : 1, adapter.getItemViewType(i));
            }
        }
    }

    @Test
    public void drawerShowsPagesInSavedColourAndTransitionAndStartsApps() throws Exception {
        // Enough apps to go past one page; with the two added below, the launcher makes two pages,
        // as asserted later.
        Launch.addApps(25);
        // added last, so the last page holds them
        Launch.addApp("com.example.zcalc", "Calculator Pro", false);
        Launch.addApp("com.example.znotes", "Notes Daily", false);
        MainActivity main = Launch.home();
        // The colour and the transition are saved before the drawer is built, because the drawer
        // reads them while it is built.
        Preferences.setFontColor(0xFFFFEB3B, main);
        Preferences.setTransform(8, main);
        main.findViewById(R.id.img_Apps).performClick();
        // The drawer is built from the intent that the dock button started.
        AllAppsActivity drawer = Robolectric.buildActivity(AllAppsActivity.class, nextStarted()).setup().get();
        idle();

        ViewPager pager = drawer.findViewById(R.id.container);
        assertEquals(2, LauncherActivity.appsList.size());
        assertEquals(2, pager.getAdapter().getCount());
        // The transformer is read from the pager's private field by reflection; saved index 8 must
        // give StackTransformer.
        Field transformer = ViewPager.class.getDeclaredField("mPageTransformer");
        transformer.setAccessible(true);
        assertTrue(transformer.get(pager) instanceof StackTransformer);

        int page = LauncherActivity.appsList.size() - 1;
        GridView grid = (GridView) pager.getAdapter().instantiateItem(pager, page);
        // An index stays -1 if its name is not on the page.
        int calc = -1, notes = -1;
        for (int i = 0; i < LauncherActivity.appsList.get(page).size(); i++) {
            String name = LauncherActivity.appsList.get(page).get(i).appName;
            calc = name.equals("Calculator Pro") ? i : calc;
            notes = name.equals("Notes Daily") ? i : notes;
        }
        View cell = grid.getAdapter().getView(calc, null, grid);
        TextView title = cell.findViewById(R.id.item_title);
        // "Calculator Pro" is cut to its first nine characters plus two dots, while the
        // eleven-character "Notes Daily" is shown whole.
        assertEquals("Calculato..", title.getText().toString());
        assertEquals(0xFFFFEB3B, title.getCurrentTextColor());
        // The icon view must hold a bitmap drawn from the app's icon.
        assertTrue(((BitmapDrawable) ((ImageView) cell.findViewById(R.id.imageViewApp)).getDrawable()).getBitmap() != null);
        TextView eleven = grid.getAdapter().getView(notes, null, grid).findViewById(R.id.item_title);
        assertEquals("Notes Daily", eleven.getText().toString());

        // Clicking the cell starts the launch intent of its package.
        grid.performItemClick(cell, calc, 0);
        assertEquals("com.example.zcalc", nextStarted().getPackage());
    }
}
