/*
 * Lets the user pick a launcher font and previews it on a grid built from the first app list.
 * onCreate sets up a transparent status bar, a banner ad, the dropdown label and a single-page
 * ViewPager. Tapping the label opens a dialog that lists transformValues through FontAdapter.
 * setFontstyle saves the chosen position in Preferences, rebuilds the pager, broadcasts
 * LauncherActivity.UPDATE_THEME and refreshes the preview through the static adapter that
 * PlaceholderFragment assigns. setFontstyle uses txt_fontcolor and dropdown, so it expects
 * onCreate to have run and the dropdown to have been opened.
 */
package com.cyletia.galaxyfolds20launcher.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyletia.galaxyfolds20launcher.R;
import com.cyletia.galaxyfolds20launcher.adapter.FontAdapter;
import com.cyletia.galaxyfolds20launcher.adapter.IconShapeAdapter;
import com.cyletia.galaxyfolds20launcher.common.AdmobGeneral;
import com.cyletia.galaxyfolds20launcher.common.AppUtils;
import com.cyletia.galaxyfolds20launcher.common.Preferences;
import com.cyletia.galaxyfolds20launcher.fragment.LauncherActivity;
import com.cyletia.galaxyfolds20launcher.model.AppDetail;

import java.util.ArrayList;

@SuppressLint("NewApi")
public 	class FontStyleActivity extends FragmentActivity {
	private ViewPager							mPager;
	Context context;
	TextView txt_fontcolor;
	/**
	 * Entries shown in the font dropdown, handed whole to FontAdapter; setFontstyle receives a
	 * position rather than a name.
	 */
	public static String[] transformValues={"Roboto-Bold","bold-font","CarroisGothicSC-Regular","Clockopia","ComingSoon","CutiveMono","DancingScript-Bold","DancingScript-Regular","EKLEKTIN","F021004D","FIRECAT","FLINPO__","lightfont","normal-font"};
private PageAdapter mAdapter;
	Dialog dropdown;
	/**
	 * Set to each new instance in onCreate, so the most recently created activity can be reached
	 * statically.
	 */
	public static FontStyleActivity act;
	 @SuppressLint("ResourceType")
	 @Override
		public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
			act = this;
			// The status bar colour can only be set from Lollipop up; the flag swap lets the
			// window draw a transparent bar.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
			}

					setContentView(R.layout.font_style_activity);

				 LinearLayout admobBanner = (LinearLayout) findViewById(R.id.admobBanner);
				 AdmobGeneral.getInstance().loadAdmobbannerWithLoader(this, admobBanner);

		 	// context must be assigned before initializeSpinner, which passes it to
		 	// AppUtils.getFont.
		 	context = this;
			initializeSpinner();

			 // getCount gives one page when LauncherActivity.appsList has any entry, and none
			 // otherwise.
			 mPager = (ViewPager) findViewById(R.id.container);
			 mAdapter = new PageAdapter(getSupportFragmentManager());
			 mPager.setAdapter(mAdapter);
			 mPager.setCurrentItem(0);



		}
	 private void initializeSpinner() {
		 txt_fontcolor=(TextView) findViewById(R.id.txt_fontcolor);
		 txt_fontcolor.setTypeface(AppUtils.getFont(context));
		 txt_fontcolor.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ResourceType")
			 @Override
			 public void onClick(View view) {

				// A fresh dialog is built on each tap and replaces the dropdown reference that
				// setFontstyle later dismisses.
				dropdown = new Dialog(FontStyleActivity.this,5);
				dropdown.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dropdown.setContentView(R.layout.dropdown_spinner);
				ListView listView=(ListView)dropdown.findViewById(R.id.list);

				FontAdapter fontAdapter=new FontAdapter(FontStyleActivity.this,transformValues);
				listView.setAdapter(fontAdapter);
				dropdown.show();
			 }
		 });

	 }

	public void setFontstyle(int position)
	{

		Preferences.setFont(position, context);
		// Setting a new adapter makes the pager rebuild its page, so
		// PlaceholderFragment.onCreateView runs again and reassigns the static adapter.
		mAdapter = new PageAdapter(getSupportFragmentManager());
		mPager.setAdapter(mAdapter);
		System.gc();

		sendBroadcast(new Intent(LauncherActivity.UPDATE_THEME));/*call launcher to update change*/
		txt_fontcolor.setTypeface(AppUtils.getFont(context));
		dropdown.dismiss();


		// adapter is whichever IconShapeAdapter a fragment created last; notifying it redraws that
		// grid.
		adapter.notifyDataSetChanged();

	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {

		ArrayList<AppDetail> apps;
		GridView grid;
		public ViewGroup rootView;


		private static final String EXTRA_POSITION = "EXTRA_POSITION";

		@SuppressLint("WrongConstant")
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
			rootView = (ViewGroup) inflater.inflate(
					R.layout.app_grid_layout, container, false);

			final int position = getArguments().getInt(EXTRA_POSITION);
			grid = (GridView) rootView.findViewById(R.id.vgv);
			grid.setVisibility(View.VISIBLE);

				apps = new ArrayList<AppDetail>();

				// Always copies the first app list, whatever position was passed, into a separate
				// list object for the adapter.
				for (int i = 0; i < LauncherActivity.appsList.get(0).size(); i++) {
					apps.add(LauncherActivity.appsList.get(0).get(i));
				}
			 adapter = new IconShapeAdapter(getActivity(), apps);
			grid.setAdapter(adapter);

			return rootView;
		}

	}

	/**
	 * Shared between the static fragment, which writes it in onCreateView, and setFontstyle, which
	 * reads it; it stays null until a page view has been created.
	 */
	static IconShapeAdapter adapter;
	/**
	 * Provides the single page of apps used to preview the font style.
	 */
	private static final class PageAdapter extends FragmentPagerAdapter {

		public PageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// getItem is called to instantiate the fragment for the given page.
			PlaceholderFragment newFragment = new PlaceholderFragment();
			Bundle bundle = new Bundle();
			// Arguments number pages from 1, so page 0 carries EXTRA_POSITION 1.
			bundle.putInt(PlaceholderFragment.EXTRA_POSITION, position + 1);
			newFragment.setArguments(bundle);

			return newFragment;

		}

		@Override
		public int getCount() {
			if (LauncherActivity.appsList.size() > 0) {
				return 1;
			}
			return 0;
		}
	}

}
