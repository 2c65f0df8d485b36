/*
 * Builds the launcher's home page: a clock, a search box and five shortcut icons, with the taps
 * handled by this fragment's own onClick. onCreateView inflates the layout, binds the views, fills
 * the clock once through updateTime and wires the listeners; the activity calls updateTime again
 * on each time tick. The search box switches between no input type and text input:
 * MyOnClickListener turns text input on and shows the keyboard, and Enter in MyOnKeyListener turns
 * it off through hideSoftKeyboard. A non-empty query starts a web search and an empty one falls
 * through to open the app drawer; the phone, contacts and message icons launch packages stored in
 * Preferences.
 */
package com.cyletia.galaxyfolds20launcher.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.cyletia.galaxyfolds20launcher.R;
import com.cyletia.galaxyfolds20launcher.common.CustomTextView;
import com.cyletia.galaxyfolds20launcher.common.DateAndTime;
import com.cyletia.galaxyfolds20launcher.common.Preferences;

@SuppressLint("NewApi")
public class HomeFragment extends Fragment implements View.OnClickListener {
	/**
	 * The inflated layout that every view below is looked up from; it is also the view
	 * onCreateView returns.
	 */
	ViewGroup rootView;

	CustomTextView tvDate;
	CustomTextView tvHour;
	CustomTextView tvMinute;

	EditText etSearch;
	ImageView search;
	CustomTextView txt_Apps;
	CustomTextView txt_Phone;
	CustomTextView txt_Contacts;
	CustomTextView txt_Message;
	CustomTextView txt_Camera;
	ImageView img_Apps;
	ImageView img_Phone;
	ImageView img_Contacts;
	ImageView img_Message;
	ImageView img_Camera;

	@SuppressLint("WrongConstant")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(R.layout.home_fragment, container, false);
		tvHour = (CustomTextView) rootView.findViewById(R.id.textViewHour);
		tvMinute = (CustomTextView) rootView.findViewById(R.id.textViewMinute);
		tvDate = (CustomTextView) rootView.findViewById(R.id.textViewDate);
		// Runs only after the three clock views are bound, so the first display already shows the
		// time instead of waiting for the next tick.
		updateTime();

		etSearch = (EditText) rootView.findViewById(R.id.editTextSearch);
		// The key listener closes the keyboard on Enter, and the click listener reopens it with
		// text input on each tap of the field.
		etSearch.setOnKeyListener(new MyOnKeyListener());
		etSearch.setOnClickListener(new MyOnClickListener());
		search = (ImageView) rootView.findViewById(R.id.imageViewSearch);
		search.setOnClickListener(this);


        img_Apps=(ImageView)rootView.findViewById(R.id.img_Apps);
        img_Phone=(ImageView)rootView.findViewById(R.id.img_Phone);
        img_Contacts=(ImageView)rootView.findViewById(R.id.img_Contacts);
        img_Message=(ImageView)rootView.findViewById(R.id.img_Message);
        img_Camera=(ImageView)rootView.findViewById(R.id.img_Camera);

        img_Apps.setOnClickListener(this);
        img_Phone.setOnClickListener(this);
        img_Contacts.setOnClickListener(this);
        img_Message.setOnClickListener(this);
        img_Camera.setOnClickListener(this);

        // The label views are bound but get no listener, so only the search icon and the five
        // image views reach onClick.
        txt_Apps=(CustomTextView)rootView.findViewById(R.id.txt_Apps);
        txt_Phone=(CustomTextView)rootView.findViewById(R.id.txt_Phone);
        txt_Contacts=(CustomTextView)rootView.findViewById(R.id.txt_Contacts);
        txt_Message=(CustomTextView)rootView.findViewById(R.id.txt_Message);
        txt_Camera=(CustomTextView)rootView.findViewById(R.id.txt_Camera);
		return rootView;
	}

	/**
	 * Fills hour, minute and date from DateAndTime. The activity's minute tick can call this
	 * before onCreateView has bound the views; the null field then throws, the catch only logs it,
	 * and the clock keeps its old text.
	 */
	public void updateTime() {
		try {

			tvHour.setText(DateAndTime.hour());
			tvMinute.setText(DateAndTime.minute());
			tvDate.setText(DateAndTime.date());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("WrongConstant")
	public void hideSoftKeyboard(EditText editText) {
		// The input type is set to none before the keyboard is hidden. MyOnClickListener gives the
		// text input type back on the next tap.
		editText.setInputType(InputType.TYPE_NULL);
		((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	class MyOnKeyListener implements View.OnKeyListener {
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Enter hides the keyboard and clears focus; other keys go on typing. Returning false
			// lets the EditText still handle the key.
			if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
				hideSoftKeyboard(etSearch);
				etSearch.clearFocus();
			}
			return false;
		}
	}

	class MyOnClickListener implements View.OnClickListener {
		@SuppressLint("WrongConstant")
		public void onClick(View v) {
			etSearch.setInputType(InputType.TYPE_CLASS_TEXT);
			etSearch.requestFocus();
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(etSearch,InputMethodManager.SHOW_IMPLICIT);
		}
	}

	@SuppressLint("WrongConstant")
	@Override
	public void onClick(View v) {
		Intent intent;
		// Dispatches on the id of the tapped view, for the search icon and the five image views
		// that registered this fragment as their listener.
		switch (v.getId()) {
			case R.id.imageViewSearch:
				// For example, with the text "weather" a web search starts with that query and the
				// case ends at its break. With empty text no break is reached, so control falls
				// into the img_Apps case and opens the app drawer.
				if (!etSearch.getText().toString().isEmpty()) {
					intent = new Intent(Intent.ACTION_WEB_SEARCH);
					intent.setPackage("com.google.android.googlequicksearchbox");
					intent.putExtra("query", etSearch.getText().toString());
					startActivity(intent);
					// The Handler is created during a click on the main thread, so the field is
					// emptied on that thread 1000 ms after the search activity was started.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							etSearch.setText("");
						}
					}, 1000L);
					break;
				}
				// an empty query opens the app drawer instead


            case R.id.img_Apps:
                intent = new Intent(getContext(), AllAppsActivity.class);
                startActivity(intent);
                // The drawer slides in with the app's own enter animation while this screen uses
                // the platform fade-out.
                getActivity().overridePendingTransition(R.anim.transition_apps_enter, android.R.anim.fade_out);
            break;
            case R.id.img_Phone:
                // Opens the dialer, then also launches the package stored as task one.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                startActivity(callIntent);
                try {
                    // If the stored package yields no launch intent, the failure is caught and
                    // only logged, so this tap just does nothing.
                    getActivity().startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(Preferences.getTaskOne(getContext())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            break;
            case R.id.img_Contacts:

                try {
                    getActivity().startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(Preferences.getTaskTwo(getContext())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            break;
            case R.id.img_Message:
                try {
                    getActivity().startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(Preferences.getTaskThree(getContext())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            break;
            case R.id.img_Camera:
                // Asks any camera app for a picture without passing an output location.
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivity(cameraIntent);
            break;
			default:
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
