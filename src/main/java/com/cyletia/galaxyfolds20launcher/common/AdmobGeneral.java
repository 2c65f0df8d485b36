package com.cyletia.galaxyfolds20launcher.common;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here: it loads no ad and leaves every ad
 * container empty. Having no interstitial to show, it calls the callback at once.
 */
public class AdmobGeneral {
    private static AdmobGeneral instance;

    public interface AdmobCallback {
        void callbackCall();
    }

    public static AdmobGeneral getInstance() {
        if (instance == null) {
            instance = new AdmobGeneral();
        }
        return instance;
    }

    public void loadAdmobIntertialads(Context context) {
    }

    public void loadAdmobbannerWithLoader(Context context, LinearLayout container) {
    }

    public void loadAdmobNativeWithLoader(Context context, FrameLayout container) {
    }

    public void displayAdmobInterstitial(Activity activity, AdmobCallback callback) {
        callback.callbackCall();
    }
}
