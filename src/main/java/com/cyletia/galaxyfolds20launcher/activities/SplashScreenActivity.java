/*
 * Shows a full-screen splash, starts loading an interstitial and reads the display metrics, then
 * replaces itself with MainActivity after a delay.
 */
package com.cyletia.galaxyfolds20launcher.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.cyletia.galaxyfolds20launcher.R;
import com.cyletia.galaxyfolds20launcher.common.AdmobGeneral;

public class SplashScreenActivity extends Activity{
	 
  
		@Override
		protected void onCreate(Bundle savedInstanceState) {   
            super.onCreate(savedInstanceState);   
            
            setContentView(R.layout.splashscreen_activity);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            
			AdmobGeneral.getInstance().loadAdmobIntertialads(this);
			  DisplayMetrics metrics	= 	new DisplayMetrics();
              // If reading through the application context throws, the catch fills metrics from
              // this activity's own window manager instead.
              try{
      	        ((Activity) getApplicationContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                } catch(Exception e){
               
      	        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                }
              // After 5000 ms (5 s) the main screen replaces this one, unless the user has left;
              // this handler runs on the main thread.
              new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (isFinishing()) return;
					 Intent i =new Intent(getApplicationContext(),MainActivity.class);
					startActivity(i);
					// finish removes the splash, so Back from MainActivity does not return to it.
					finish();
				}
				}, 5000);
           
		}
		
	
	}
