/*
 * Hosts the launcher as a two-page ViewPager, a ControlFragment at page 0 and the HomeFragment at
 * page 1, and keeps the static list of installed launcher apps split into drawer pages. onCreate
 * registers the package, install/uninstall, theme and time-tick receivers, starts loadApps on a
 * background thread, builds the pager and posts the package name to a remote endpoint. loadApps
 * rebuilds the static apps and appsList from the package manager, fills empty shortcut preferences
 * from app labels and hands the pages to createIcon to render icons in the background. Package
 * events come back through receiveBroadCast as APP_INSTALL or APP_UNINSTALL, which
 * MyBroadcastReceiver turns into a reload.
 */
package com.cyletia.galaxyfolds20launcher.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyletia.galaxyfolds20launcher.R;
import com.cyletia.galaxyfolds20launcher.common.AppInstallReceiver;
import com.cyletia.galaxyfolds20launcher.common.ApplicationLoader;
import com.cyletia.galaxyfolds20launcher.common.Preferences;
import com.cyletia.galaxyfolds20launcher.customview.CircleIndicator;
import com.cyletia.galaxyfolds20launcher.customview.ImageBitmap;
import com.cyletia.galaxyfolds20launcher.model.AppDetail;
import com.cyletia.galaxyfolds20launcher.model.AppModel;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class LauncherActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {
    private ViewPager mPager;
    private ScreenSlidePagerAdapter mPagerAdapter;
    CircleIndicator defaultIndicator;
    /**
     * Set at the start of onCreate; loadApps and createIcon use it as their Context, so they
     * depend on onCreate having run.
     */
    public static LauncherActivity homeActivity;
    /**
     * The action strings in this group are used between receiveBroadCast, MyBroadcastReceiver and
     * UpdateThemeReceiver; each of these actions leads to a call to loadApps.
     */
    public static String APP_INSTALL = "install.receiver";
    public static String APP_UNINSTALL = "uninstall.receiver";
    public static String UPDATE_THEME = "updateTheme.receiver";
    /**
     * onDestroy treats a non-null br as the sign that all four receivers are still registered.
     */
    BroadcastReceiver br = new MyBroadcastReceiver();
    HomeFragment homeFragmentTwo;
    AppInstallReceiver appInstallReceiver;
    BroadcastReceiver tickReceiver;
    /**
     * Index of the page on screen; 1 is the home page. onPageSelected and onKeyDown keep it
     * current.
     */
    int currentPage = 1;
    boolean isLongPress = false;
    TextView textViewTitle;
    public AppModel appAttribs;
    /**
     * Every launcher activity found by the last loadApps, in query order; appsList holds the same
     * AppDetail objects split into drawer pages.
     */
    public static ArrayList<AppDetail> apps;
    /**
     * onActivityResult reloads the app list only for this request code with an OK result.
     */
    public static int UNINSTALL_REQUEST_CODE = 2222;

    public static ArrayList<ArrayList<AppDetail>> appsList = new ArrayList<ArrayList<AppDetail>>();

    @SuppressLint("ResourceType")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeActivity = this;
        appInstallReceiver = new AppInstallReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_INSTALL");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of the actions above.
        intentFilter.addDataScheme("package");
        registerReceiver(appInstallReceiver, intentFilter);

        Window window = homeActivity.getWindow();
        try {
            // The system bar steps below let the window draw its own bar background, drop the
            // translucent status flag and make the status bar transparent, each only on API levels
            // that have it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(homeActivity.getResources().getColor(android.R.color.transparent));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.main_fragment);
        // Stores 1 under "isvalid" on each start; fetchData may replace it later with the server's
        // answer.
        PreferenceManager.getDefaultSharedPreferences(ApplicationLoader.applicationContext).edit().putInt("isvalid", 1).commit();
        textViewTitle = ((TextView) findViewById(R.id.title));
        homeFragmentTwo = new HomeFragment();
        // loadApps runs off the main thread here, on the fresh list. Later reloads come from
        // receivers and onActivityResult on the main thread.
        appsList = new ArrayList<ArrayList<AppDetail>>();
        new Thread(new MyRunnable()).start();
        // Registers br for the install and uninstall actions and updateTheme for the theme action.
        appInstallReceiver();

        mPager = ((ViewPager) findViewById(R.id.pagerView));
        mPager.addOnPageChangeListener(this);
        defaultIndicator = ((CircleIndicator) findViewById(R.id.indicator_default));
        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);
        defaultIndicator.setViewPager(mPager);
        // Opens on the home page rather than the control page.
        mPager.setCurrentItem(currentPage);
        tickReceiver = new TickReceiver();
        // TIME_TICK is sent once a minute and can only be received by a receiver registered in
        // code, as here.
        registerReceiver(tickReceiver, new IntentFilter("android.intent.action.TIME_TICK"));
        fetchData();
    }



    public void onResume() {
        super.onResume();

    }

    public class TickReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            // compareTo returning 0 means the action string is equal to TIME_TICK.
            if (intent.getAction().compareTo("android.intent.action.TIME_TICK") == 0) {
                // homeFragmentTwo may have been replaced by instantiateItem, so the tick reaches
                // the fragment the pager shows.
                homeFragmentTwo.updateTime();
            }
        }
    }

    /**
     * Re-broadcasts package events as the app's own actions. PACKAGE_ADDED or PACKAGE_INSTALL
     * becomes APP_INSTALL; any other action, for example PACKAGE_REMOVED, becomes APP_UNINSTALL.
     */
    public static void receiveBroadCast(Context ctx, Intent intent) {
        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED") || intent.getAction().equals("android.intent.action.PACKAGE_INSTALL")) {
            ctx.sendBroadcast(new Intent(APP_INSTALL));
            return;
        }
        ctx.sendBroadcast(new Intent(APP_UNINSTALL));
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the listed keys the search box is emptied, the pager goes back to the home page and
        // the title is hidden, and false lets the key go on to default handling. Every other key
        // returns true and is consumed here.
        if (((keyCode == KeyEvent.KEYCODE_HOME) || (keyCode == KeyEvent.KEYCODE_POWER) || (keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_MENU) || (keyCode == KeyEvent.KEYCODE_SEARCH))) {
            if (homeFragmentTwo.etSearch != null) {
                homeFragmentTwo.etSearch.setText("");
                homeFragmentTwo.etSearch.clearFocus();
            }
            if (currentPage != 1) {
                currentPage = 1;
                mPager.setCurrentItem(currentPage);
            }
            hideMenu();
            return false;
        }
        return true;
    }

    class UpdateThemeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadApps();
        }
    }

    class MyRunnable implements Runnable {
        @Override
        public void run() {
            loadApps();
        }
    }

    public void onDestroy() {
        // br is set to null so a second pass does not unregister the receivers again.
        if (br != null) {
            try {
                unregisterReceiver(br);
                unregisterReceiver(updateTheme);
                unregisterReceiver(appInstallReceiver);
                unregisterReceiver(tickReceiver);
                br = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // appsList is static, so it is emptied here rather than left holding this activity's
        // pages.
        appsList.clear();
        super.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A reload is run only when the uninstall screen reports success; its exceptions are
        // logged and the old list stays.
        if ((requestCode == UNINSTALL_REQUEST_CODE) && (resultCode == RESULT_OK)) {
            try {
                loadApps();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void appInstallReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(APP_INSTALL);
        intentFilter.addAction(APP_UNINSTALL);
        registerReceiver(br, intentFilter);
        registerReceiver(updateTheme, new IntentFilter(UPDATE_THEME));
    }

    @SuppressLint("WrongConstant")
    public void hideMenu() {
        isLongPress = false;
        if (textViewTitle != null) {
            textViewTitle.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds both static lists from scratch. It runs on a background thread from onCreate and on
     * the main thread from the receivers and onActivityResult.
     */
    public void loadApps() {
        if (appsList != null) {
            appsList.clear();
        }


        appAttribs = new AppModel(homeActivity);
        PackageManager packageManager = getPackageManager();
        // The existing apps list is reused when there is one, so other holders of that reference
        // see the rebuilt contents.
        if (apps != null) {
            apps.clear();
        } else {
            apps = new ArrayList<AppDetail>();
        }

        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Retrieve all launcher activities
        List<ResolveInfo> launcherActivities = packageManager.queryIntentActivities(intent, 0);

        ArrayList<AppDetail> applist = new ArrayList<AppDetail>();
        int i = 0;
        for (ResolveInfo ri : launcherActivities) {

            // Screen metrics are read again for each app; if the first read throws, the catch
            // tries the same call once more.
            DisplayMetrics metrics = new DisplayMetrics();
            try {
                this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            } catch (Exception e) {
                this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            }
            int height_pixel = metrics.heightPixels;

            // Page size depends on screen height: up to 1300 pixels gives 20 apps per page,
            // anything taller 24. For example, 45 apps at a height of 1080 give pages of 20, 20
            // and 5, and at 2400 give 24 and 21. A page is closed only when the next app arrives,
            // so exactly 40 apps at 20 per page give two full pages.
            if (height_pixel <= 1200) {
                if (i == 20) {
                    appsList.add(applist);
                    applist = new ArrayList<AppDetail>();
                    i = 0;
                }
            } else if (height_pixel <= 1300) {
                if (i == 20) {
                    appsList.add(applist);
                    applist = new ArrayList<AppDetail>();
                    i = 0;
                }
            } else if (height_pixel <= 2000) {
                if (i == 24) {
                    appsList.add(applist);
                    applist = new ArrayList<AppDetail>();
                    i = 0;
                }
            } else if (height_pixel <= 3000) {
                if (i == 24) {
                    appsList.add(applist);
                    applist = new ArrayList<AppDetail>();
                    i = 0;
                }
            } else {
                if (i == 24) {
                    appsList.add(applist);
                    applist = new ArrayList<AppDetail>();
                    i = 0;
                }
            }


            AppDetail app = new AppDetail();
            app.appName = ri.loadLabel(packageManager).toString();

            app.packageName = ri.activityInfo.packageName;
            // A custom icon stored for the app's label takes precedence; otherwise the activity's
            // own icon is loaded.
            if (appAttribs.getCustomIcon(app.appName.toString()) != null) {
                app.icon = appAttribs.getCustomIcon(app.appName.toString());
            } else if (appAttribs.appPackages.contains(ri.activityInfo.packageName) || (appAttribs.appPackages.contains(app.appName))) {
                app.icon = ri.activityInfo.loadIcon(packageManager);
            } else {
                app.icon = ri.activityInfo.loadIcon(packageManager);
            }

            // True when the FLAG_SYSTEM bit is set in the app's flags.
            app.isSystemPackage = ((ri.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
            apps.add(app);

            applist.add(app);

            i++;

            // Each shortcut slot is filled only while its getter reports empty, taking the package
            // of the first app whose label matches, such as "Phone" for task one. The match
            // ignores case.
            if (Preferences.getTaskOne(homeActivity).isEmpty()) {
                if (app.appName.toString().equalsIgnoreCase("Phone")) {
                    Preferences.setTaskOne(app.packageName.toString(), homeActivity);
                }
            }

            if (Preferences.getTaskTwo(homeActivity).isEmpty()) {
                if (app.appName.toString().equalsIgnoreCase("Contacts")) {
                    Preferences.setTaskTwo(app.packageName.toString(), homeActivity);
                }
            }

            if (Preferences.getTaskThree(homeActivity).isEmpty()) {
                if (app.appName.toString().equalsIgnoreCase("Messages")) {
                    Preferences.setTaskThree(app.packageName.toString(), homeActivity);
                }
            }
            if (Preferences.getTaskFour(homeActivity).isEmpty()) {
                // Task four matches the label "Browser" or "Internet", or one fixed package name.
                if (app.appName.toString().equalsIgnoreCase("Browser") || app.appName.toString().equalsIgnoreCase("Internet") || app.packageName.toString().equalsIgnoreCase("com.android.chrome")) {
                    Preferences.setTaskFour(app.packageName, homeActivity);
                }
            }


        }

        // Adds the last, partly filled page; with no launcher activities appsList stays empty.
        if (applist.size() > 0) {
            appsList.add(applist);
        }

        Preferences.setIsFirstTime(true, homeActivity);
        // The createIcon constructor copies appsList, so the task works on the pages built by this
        // call.
        new createIcon().execute();
    }


    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent i) {
            // br is registered only for these two actions; either one reloads the app list.
            if (i.getAction().equals(LauncherActivity.APP_INSTALL) || i.getAction().equals(LauncherActivity.APP_UNINSTALL)) {
                loadApps();
            }
        }
    }

    /**
     * Field initialisers run when the activity is constructed, before onCreate, so this receiver
     * already exists when appInstallReceiver registers it.
     */
    private BroadcastReceiver updateTheme = new UpdateThemeReceiver();

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Leaving or reaching any page empties the search box and hides the title.
        if (homeFragmentTwo.etSearch != null) {
            homeFragmentTwo.etSearch.setText("");
            homeFragmentTwo.etSearch.clearFocus();
        }
        currentPage = position;
        hideMenu();
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        hideMenu();
    }

    public class ScreenSlidePagerAdapter extends FragmentPagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getCount is 2, so only positions 0 and 1 are asked for and the null default is not
            // reached.
            switch (position) {

                case 0:
                    return new ControlFragment();
                case 1:
                    return homeFragmentTwo;
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        // A recreated activity gets back the pager's restored page 1, not the new homeFragmentTwo.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            if (position == 1) {
                homeFragmentTwo = (HomeFragment) fragment;
            }
            return fragment;
        }
    }

    public class createIcon extends AsyncTask<Void, Void, Void> {
        // The pages as loadApps left them: a reload clears appsList while this task runs.
        ArrayList<ArrayList<AppDetail>> pages = new ArrayList<ArrayList<AppDetail>>(appsList);

        @Override
        public Void doInBackground(Void... params) {
            // Renders an icon for each app on each page; a failure on one app is logged and the
            // loop moves on to the next.
            for (int k = 0; k < pages.size(); k++) {
                for (int i = 0; i < pages.get(k).size(); i++) {


                    try {
                        new ImageBitmap().createIcon(homeActivity, String.valueOf(pages.get(k).get(i).appName), pages.get(k).get(i).icon);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

    }

    /**
     * Posts the package name as "PName", and only when isInternetConnected reports a network;
     * failures are ignored.
     */
    private void fetchData() {
        if (isInternetConnected(getApplicationContext())) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            params.put("PName", "" + getPackageName());
            client.post("http://analytics.example/", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    try {
                        String resp = "" + new String(bytes);
                        // Only a body equal to "0", "1" or "2" is stored under "isvalid". The
                        // check runs before trim, so a body with surrounding whitespace is
                        // ignored, and any exception is swallowed.
                        if (resp.equals("2") || resp.equals("1") || resp.equals("0")) {
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("isvalid", Integer.parseInt(resp.trim())).commit();
                        }
                    } catch (Exception ed) {
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                }
            });
        }
    }

    /**
     * Returns true when network type 0 is connected or connecting, otherwise the state of network
     * type 1. A missing manager or a missing or disconnected type 1 returns false.
     */
    public static boolean isInternetConnected(Context paramContext) {
        try {
            ConnectivityManager localConnectivityManager = (ConnectivityManager) paramContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (localConnectivityManager == null) {
                return false;
            }
            NetworkInfo localNetworkInfo1 = localConnectivityManager.getNetworkInfo(0);
            NetworkInfo localNetworkInfo2 = localConnectivityManager.getNetworkInfo(1);
            if ((localNetworkInfo1 != null) && (localNetworkInfo1.isConnectedOrConnecting())) {
                return true;
            }
            if (localNetworkInfo2 == null) {
                return false;
            }
            if (!localNetworkInfo2.isConnectedOrConnecting()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception was thrown above; every other false result returns
        // without this message.
        Toast.makeText(paramContext, "Please connect to Internet...", Toast.LENGTH_LONG).show();
        return false;
    }


}
