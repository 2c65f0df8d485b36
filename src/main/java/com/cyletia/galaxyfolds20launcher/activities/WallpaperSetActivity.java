/*
 * Shows one wallpaper drawable full screen under a banner ad and lets the user apply it as the
 * device wallpaper. onCreate reads the drawable id from the launching intent, displays it and
 * wires two buttons. The set button first asks AdmobGeneral to show an interstitial, and only its
 * callback calls setAsWallpaper. setAsWallpaper then applies the bitmap of the displayed image
 * through WallpaperManager, shows a custom toast and returns to WallpaperActivity through
 * onBackPressed.
 */
package com.cyletia.galaxyfolds20launcher.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cyletia.galaxyfolds20launcher.R;
import com.cyletia.galaxyfolds20launcher.common.AdmobGeneral;
import com.cyletia.galaxyfolds20launcher.common.CustomTextView;

public class WallpaperSetActivity extends Activity {
    RelativeLayout btn_setwallpaper;
    ImageView imgview;
    /**
     * Resource id read from the "POSITION" extra in onCreate; it is used only to fill imgview.
     */
    int wallpaperId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_set_activity);
        // Full-screen flags go on the window after the content view is set, so the layout is drawn
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        LinearLayout admobBanner = (LinearLayout) findViewById(R.id.admobBanner);

        // The banner is loaded into the admobBanner container from the inflated layout, so that
        // view must exist in wallpaper_set_activity.
        AdmobGeneral.getInstance().loadAdmobbannerWithLoader(WallpaperSetActivity.this,admobBanner);
        imgview = (ImageView) findViewById(R.id.imgview);
        btn_setwallpaper = (RelativeLayout) findViewById(R.id.btn_setwallpaper);

        // the extra carries the drawable resource id of the chosen wallpaper
        wallpaperId = getIntent().getExtras().getInt("POSITION");

        imgview.setImageResource(wallpaperId);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btn_setwallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The wallpaper is applied only inside callbackCall, so if AdmobGeneral never
                // invokes the callback, the tap changes nothing.
                AdmobGeneral.getInstance().displayAdmobInterstitial(WallpaperSetActivity.this, new AdmobGeneral.AdmobCallback() {
                    @Override
                    public void callbackCall() {

                        // The bitmap is taken from the ImageView's current drawable, the resource
                        // decoded for display, rather than decoded again from wallpaperId.
                        WallpaperSetActivity.this.setAsWallpaper(((BitmapDrawable) imgview.getDrawable()).getBitmap(), view);
                    }});

            }
        });
    }

    @SuppressLint("WrongConstant")
    public void setAsWallpaper(Bitmap bitmap, View view) {
        try {
            // If setBitmap throws, control jumps to the catch block, so no toast appears and the
            // activity stays open.
            WallpaperManager.getInstance(WallpaperSetActivity.this).setBitmap(bitmap);
            LayoutInflater inflater = getLayoutInflater();
            // The toast root is looked up under the tapped button; when no such view exists there,
            // inflate returns the newly inflated custom_toast layout itself.
            View layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) view.findViewById(R.id.custom_toast_layout));
            CustomTextView txt = (CustomTextView) layout.findViewById(R.id.txt_toast);
            txt.setText("Wallpaper Set Successfully");

            Toast toast = new Toast(getApplicationContext());
            toast.setDuration(Toast.LENGTH_LONG);
            // Bottom gravity with a y offset of 150 pixels lifts the toast above the bottom edge.
            toast.setGravity(Gravity.BOTTOM, 0, 150);
            toast.setView(layout);
            toast.show();
            // Navigation runs only after every earlier step succeeded, so any failure leaves the
            // user on this screen.
            onBackPressed();
        } catch (Exception e) {
            // Failures are only logged to the stack trace; nothing is shown to the user.
            e.printStackTrace();
        }
    }

    /**
     * Goes back to the WallpaperActivity below, or starts one, and finishes this activity so the
     * back stack does not grow.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), WallpaperActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
