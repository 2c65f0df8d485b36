/*
 * Shows the app drawer as a ViewPager. Each page is one list from LauncherActivity.appsList, laid
 * out as a grid of AllAppsAdapter cells, and a tap on a cell starts that app. The page transformer
 * is chosen by name from the transition index saved in Preferences. appsList is read at every
 * count and page request, so an empty appsList gives a drawer with no pages.
 */
package com.cyletia.galaxyfolds20launcher.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyletia.galaxyfolds20launcher.R;
import com.cyletia.galaxyfolds20launcher.activities.TransitionActivity;
import com.cyletia.galaxyfolds20launcher.adapter.AllAppsAdapter;
import com.cyletia.galaxyfolds20launcher.common.Preferences;
import com.cyletia.galaxyfolds20launcher.model.AppDetail;

import java.util.ArrayList;

/**
 * The app drawer: one grid a page of LauncherActivity.appsList, swiped with the saved transition.
 */
public class AllAppsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_apps_activity);
        ViewPager pager = (ViewPager) findViewById(R.id.container);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // One page for each inner list; with two lists, as in the drawer test, the pager
                // has two pages.
                return LauncherActivity.appsList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Final so that the click listener can read this page's list; the listener's
                // position is a cell index within this page.
                final ArrayList<AppDetail> apps = LauncherActivity.appsList.get(position);
                GridView grid = (GridView) getLayoutInflater().inflate(R.layout.app_grid_layout, container, false);
                grid.setAdapter(new AllAppsAdapter(AllAppsActivity.this, apps, false, false));
                grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        startActivity(getPackageManager().getLaunchIntentForPackage(apps.get(position).packageName));
                    }
                });
                // The grid must be added to the container and also returned, because
                // isViewFromObject compares the returned object with the page view.
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The transformers are named after their classes, in the order setTrans applies them.
        try {
            // The saved index picks a class name and reflection creates that class; index 8 gives
            // StackTransformer, as the drawer test checks. If this fails, the error is printed and
            // the pager keeps its default page motion.
            pager.setPageTransformer(true, (ViewPager.PageTransformer) Class.forName("com.ToxicBakery.viewpager.transforms."
                    + TransitionActivity.transformValues[Preferences.getTransform(this)]).newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
