/*
 * Lets the user choose the page-swipe animation and previews it on a ViewPager with one page per
 * app list in LauncherActivity.appsList. onCreate builds the pager and the dropdown label, then
 * applies the saved index through setTrans. Tapping the label opens a dialog that lists
 * transformValues through TransitionAdapterNew. setTrans maps an index to a transformer on mPager,
 * saves the index in Preferences and shows its name. Because setTrans uses both txt_fontcolor and
 * mPager, initializeSpinner must run and mPager must be assigned first.
 */
package com.cyletia.galaxyfolds20launcher.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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

import com.ToxicBakery.viewpager.transforms.AccordionTransformer;
import com.ToxicBakery.viewpager.transforms.BackgroundToForegroundTransformer;
import com.ToxicBakery.viewpager.transforms.CubeInTransformer;
import com.ToxicBakery.viewpager.transforms.CubeOutTransformer;
import com.ToxicBakery.viewpager.transforms.DepthPageTransformer;
import com.ToxicBakery.viewpager.transforms.ForegroundToBackgroundTransformer;
import com.ToxicBakery.viewpager.transforms.RotateDownTransformer;
import com.ToxicBakery.viewpager.transforms.RotateUpTransformer;
import com.ToxicBakery.viewpager.transforms.StackTransformer;
import com.ToxicBakery.viewpager.transforms.TabletTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomOutSlideTransformer;
import com.cyletia.galaxyfolds20launcher.R;
import com.cyletia.galaxyfolds20launcher.adapter.TransitionAdapter;
import com.cyletia.galaxyfolds20launcher.adapter.TransitionAdapterNew;
import com.cyletia.galaxyfolds20launcher.common.AdmobGeneral;
import com.cyletia.galaxyfolds20launcher.common.Preferences;
import com.cyletia.galaxyfolds20launcher.fragment.LauncherActivity;
import com.cyletia.galaxyfolds20launcher.model.AppDetail;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class TransitionActivity extends FragmentActivity {
	private ViewPager mPager;
	Context context;
	TextView txt_fontcolor;
	/**
	 * The order must match the cases in setTrans and the index stored in Preferences. Each label
	 * is the class name of the transformer that setTrans applies for it.
	 */
	public static String[] transformValues={"AccordionTransformer","CubeInTransformer","CubeOutTransformer","DepthPageTransformer","ForegroundToBackgroundTransformer","BackgroundToForegroundTransformer","RotateDownTransformer","RotateUpTransformer","StackTransformer","TabletTransformer","ZoomOutSlideTransformer"};
	private PageAdapter mAdapter;
	Dialog dropdown;
	 /**
	  * Set to each new instance in onCreate, keeping the most recently created activity reachable
	  * statically.
	  */
	 public static TransitionActivity act;
	@SuppressLint("ResourceType")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
		}

				setContentView(R.layout.transition_activity);

			 LinearLayout admobBanner = (LinearLayout) findViewById(R.id.admobBanner);
			AdmobGeneral.getInstance().loadAdmobbannerWithLoader(this, admobBanner);


		context = this;
		// context is set first because initializeSpinner reads the saved index with it.
		mAdapter = new PageAdapter(getSupportFragmentManager());
		initializeSpinner();
		mPager = (ViewPager) findViewById(R.id.container);
		mPager.setAdapter(mAdapter);
		// Runs after initializeSpinner so that txt_fontcolor exists; it also writes the same index
		// back to Preferences.
		setTrans(Preferences.getTransform(context));

		mPager.setCurrentItem(0);
		// Keeping two pages alive on each side of the current one lets the transformer animate
		// neighbouring pages without recreating them.
		mPager.setOffscreenPageLimit(2);
	}
	private void initializeSpinner() {
		txt_fontcolor=(TextView) findViewById(R.id.txt_fontcolor);
		txt_fontcolor.setText(transformValues[Preferences.getTransform(context)]);
		txt_fontcolor.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ResourceType")
			@Override
			public void onClick(View view) {
				// Each tap builds a new dialog, and setTrans dismisses the latest one.
				dropdown = new Dialog(TransitionActivity.this,5);
				dropdown.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dropdown.setContentView(R.layout.dropdown_spinner);
				ListView listView=(ListView)dropdown.findViewById(R.id.list);

				TransitionAdapterNew transitionAdapter=new TransitionAdapterNew(TransitionActivity.this,transformValues);
				listView.setAdapter(transitionAdapter);
				dropdown.show();
			}
		});

	}

	public void setTrans(int position)
	{


		// Each case matches the label at the same index in transformValues; any other value leaves
		// the current transformer in place but is still saved below.
		switch (position) {
			case 0:

				// Passing true sets reverse drawing order, so earlier pages are drawn over later
				// ones while they overlap.
				mPager.setPageTransformer(true, new AccordionTransformer());
				break;

			case 1:

				mPager.setPageTransformer(true, new CubeInTransformer());
				break;

			case 2:

				mPager.setPageTransformer(true, new CubeOutTransformer());
				break;
			case 3:

				mPager.setPageTransformer(true, new DepthPageTransformer());
				break;

			case 4:

				mPager.setPageTransformer(true, new ForegroundToBackgroundTransformer());
				break;
			case 5:

				mPager.setPageTransformer(true, new BackgroundToForegroundTransformer());
				break;

			case 6:

				mPager.setPageTransformer(true, new RotateDownTransformer());
				break;

			case 7:

				mPager.setPageTransformer(true, new RotateUpTransformer());
				break;
			case 8:

				mPager.setPageTransformer(true, new StackTransformer());
				break;
			case 9:

				mPager.setPageTransformer(true, new TabletTransformer());
				break;
			case 10:

				mPager.setPageTransformer(true, new ZoomOutSlideTransformer());
				break;
			default:
				break;

		}

		// Saving here lets the choice survive to the next onCreate, which reads it back through
		// Preferences.getTransform.
		Preferences.setTransform(position, context);

		// The label reads the stored value back rather than using position directly, so it shows
		// what Preferences holds.
		txt_fontcolor.setText(transformValues[Preferences.getTransform(context)]);
		// onCreate applies the saved transformer before any dropdown is open.
		if (dropdown != null) dropdown.dismiss();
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

			// position is 1-based: with three app lists, pages 0, 1 and 2 carry 1, 2 and 3 and
			// read appsList entries 0, 1 and 2.
			final int position = getArguments().getInt(EXTRA_POSITION);
			grid = (GridView) rootView.findViewById(R.id.vgv);
			grid.setVisibility(View.VISIBLE);

			// Copies the element references into a new ArrayList, so the adapter does not hold
			// LauncherActivity's own list object.
			apps = new ArrayList<AppDetail>();
			for (int i = 0; i < LauncherActivity.appsList.get(position - 1)
					.size(); i++) {
				apps.add(LauncherActivity.appsList.get(position - 1).get(i));
			}

			grid.setAdapter(new TransitionAdapter(getActivity(), apps));
			return rootView;
		}
	}


	private static final class PageAdapter extends FragmentPagerAdapter {

		public PageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// getItem is called to instantiate the fragment for the given page.
			PlaceholderFragment newFragment = new PlaceholderFragment();
			Bundle bundle = new Bundle();
			bundle.putInt(PlaceholderFragment.EXTRA_POSITION, position + 1);
			newFragment.setArguments(bundle);

			return newFragment;

		}

		@Override
		public int getCount() {
			if (LauncherActivity.appsList.size() > 0) {
				// There is one page per app list; an empty appsList gives no pages and so no
				// fragments.
				return LauncherActivity.appsList.size();
			}
			return 0;
		}
	}
	
}
