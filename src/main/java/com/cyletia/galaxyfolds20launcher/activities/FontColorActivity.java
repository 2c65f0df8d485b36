/*
 * Lets the user pick the colour of the launcher's app names. Tapping the sample label opens a
 * dialog that lists the colour names. setFontcolor then takes the picked row, stores its colour in
 * Preferences, broadcasts LauncherActivity.UPDATE_THEME so the launcher redraws, and recolours the
 * sample. The click handler creates the dropdown field and setFontcolor closes it, so setFontcolor
 * must run only after a tap has shown the dialog.
 */
package com.cyletia.galaxyfolds20launcher.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyletia.galaxyfolds20launcher.R;
import com.cyletia.galaxyfolds20launcher.adapter.FontColorAdapter;
import com.cyletia.galaxyfolds20launcher.common.AdmobGeneral;
import com.cyletia.galaxyfolds20launcher.common.Preferences;
import com.cyletia.galaxyfolds20launcher.fragment.LauncherActivity;

/**
 * Font-colour screen: a dropdown picks the colour of the launcher's app names.
 */
public class FontColorActivity extends Activity {
	TextView txt_fontcolor;
	/**
	 * Parallel to colorCodes: entry i of both arrays belongs to the same colour, so position 2 is
	 * "Yellow" with 0xFFFFEB3B.
	 */
	String[] names = {"White", "Black", "Yellow", "Orange", "Pink", "Cyan", "Lime"};
	int[] colorCodes = {0xFFFFFFFF, 0xFF000000, 0xFFFFEB3B, 0xFFFF9800, 0xFFFF80AB, 0xFF00E5FF, 0xFFC6FF00};
	Dialog dropdown;
	/**
	 * Set to the newest instance in onCreate, so other code can reach the running screen through
	 * the class.
	 */
	public static FontColorActivity act;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		setContentView(R.layout.font_color_activity);
		AdmobGeneral.getInstance().loadAdmobbannerWithLoader(this, (LinearLayout) findViewById(R.id.admobBanner));

		txt_fontcolor = (TextView) findViewById(R.id.txt_fontcolor);
		// The sample starts in the saved colour, which is white until the user picks one.
		txt_fontcolor.setTextColor(Preferences.getFontColor(this));
		txt_fontcolor.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ResourceType")
			@Override
			public void onClick(View view) {
				dropdown = new Dialog(FontColorActivity.this, 5);
				dropdown.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dropdown.setContentView(R.layout.dropdown_spinner);
				ListView listView = (ListView) dropdown.findViewById(R.id.list);
				listView.setAdapter(new FontColorAdapter(FontColorActivity.this, names, colorCodes));
				dropdown.show();
			}
		});
	}

	/**
	 * Saves the colour of the chosen row, tells the launcher, recolours the label and closes the
	 * dropdown.
	 */
	public void setFontcolor(int position) {
		Preferences.setFontColor(colorCodes[position], this);
		sendBroadcast(new Intent(LauncherActivity.UPDATE_THEME));
		txt_fontcolor.setTextColor(colorCodes[position]);
		dropdown.dismiss();
	}
}
