/*
 * Shows the settings menu: a native ad and four buttons that open the wallpaper, transition, font
 * style and font colour screens. Every button applies the same throttle on datecount. When 20 or
 * more whole seconds have passed since the screen opened or since the last interstitial-led
 * launch, the target screen starts from the interstitial's callback and the clock restarts.
 * Otherwise the screen starts at once and the clock is not reset. Back starts MainActivity instead
 * of closing this screen.
 */
package com.cyletia.galaxyfolds20launcher.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyletia.galaxyfolds20launcher.R;
import com.cyletia.galaxyfolds20launcher.common.AdmobGeneral;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class SettingActivity extends Activity {
	ImageView btn_fontstyle,btn_wallpaper,btn_transition,btn_fontcolor;
	 /**
	  * Start of the current ad interval; it is set in onCreate and reset only inside the
	  * interstitial callbacks.
	  */
	 Date datecount;
	 @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

				setContentView(R.layout.setting_activity);
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

				 datecount =new Date();
				FrameLayout nativeAdDisplay = (FrameLayout) findViewById(R.id.admobNativeLarge);
				AdmobGeneral.getInstance().loadAdmobNativeWithLoader(this, nativeAdDisplay);

				 btn_wallpaper=(ImageView)findViewById(R.id.btn_wallpaper);
				 btn_transition=(ImageView)findViewById(R.id.btn_transition);
				 btn_fontstyle=(ImageView)findViewById(R.id.btn_fontstyle);
				 btn_fontcolor=(ImageView)findViewById(R.id.btn_fontcolor);


			 View btn_back =  findViewById(R.id.img_back);
			 btn_back.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 onBackPressed();
				 }
			 });
				 btn_wallpaper.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							// toSeconds truncates, so a click 19,900 ms after datecount counts as
							// 19 s and skips the ad, while 20,000 ms counts as 20 s and shows it.
							long diff = new Date().getTime() - datecount.getTime();
							long timeinSeconds = TimeUnit.MILLISECONDS.toSeconds(diff);
							// show an interstitial at most once every 20 seconds
							if (timeinSeconds >= 20) {
								 // The next screen starts only inside callbackCall, so whether it
								 // opens depends on AdmobGeneral invoking that callback.
								 AdmobGeneral.getInstance().displayAdmobInterstitial(SettingActivity.this, new AdmobGeneral.AdmobCallback() {
									@Override
									public void callbackCall() {
										Intent i = new Intent(getApplicationContext(), WallpaperActivity.class);
										startActivity(i);
										// Resetting after the launch makes the next 20-second
										// window start from this ad.
										datecount = new Date();
									}
								});

							} else {
								Intent i = new Intent(getApplicationContext(), WallpaperActivity.class);
								// There is no reset here, so direct launches do not push back the
								// next interstitial.
								startActivity(i);
							}

						}

					});
				 btn_transition.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							long diff = new Date().getTime() - datecount.getTime();
							long timeinSeconds = TimeUnit.MILLISECONDS.toSeconds(diff);
							if (timeinSeconds >= 20) {
								 AdmobGeneral.getInstance().displayAdmobInterstitial(SettingActivity.this, new AdmobGeneral.AdmobCallback() {
									@Override
									public void callbackCall() {
										Intent i = new Intent(getApplicationContext(), TransitionActivity.class);
										startActivity(i);
										datecount = new Date();
									}
								});

							} else {

								Intent i = new Intent(getApplicationContext(), TransitionActivity.class);
								startActivity(i);
							}

						}

					});
				 btn_fontstyle.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {

							long diff = new Date().getTime() - datecount.getTime();
							long timeinSeconds = TimeUnit.MILLISECONDS.toSeconds(diff);
							if (timeinSeconds >= 20) {
								 AdmobGeneral.getInstance().displayAdmobInterstitial(SettingActivity.this, new AdmobGeneral.AdmobCallback() {
									@Override
									public void callbackCall() {
										Intent i = new Intent(getApplicationContext(), FontStyleActivity.class);
										startActivity(i);
										datecount = new Date();
									}
								});

							} else {
								Intent i = new Intent(getApplicationContext(), FontStyleActivity.class);
								startActivity(i);
							}
						}

					});
				 btn_fontcolor.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							long diff = new Date().getTime() - datecount.getTime();
							long timeinSeconds = TimeUnit.MILLISECONDS.toSeconds(diff);
							if (timeinSeconds >= 20) {
								 AdmobGeneral.getInstance().displayAdmobInterstitial(SettingActivity.this, new AdmobGeneral.AdmobCallback() {
									@Override
									public void callbackCall() {
										Intent i = new Intent(getApplicationContext(), FontColorActivity.class);
										startActivity(i);
										datecount = new Date();
									}
								});

							} else {
								Intent i=new Intent(getApplicationContext(),FontColorActivity.class);
								startActivity(i);
							}
						}
					});

		}
	/**
	 * This does not call super, so the activity is not finished; MainActivity is started on top of
	 * it.
	 */
	@Override
	public void onBackPressed() {
		Intent i 		= 	new Intent(getApplicationContext(), MainActivity.class);
		startActivity(i);
	}
}
