/*
 * Stores the application context in a static field when the process starts, for code that has no
 * context of its own.
 */
package com.cyletia.galaxyfolds20launcher.common;

import android.app.Application;
import android.content.Context;

public class ApplicationLoader extends Application {
    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
    }
}
