package com.cyletia.galaxyfolds20launcher.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyletia.galaxyfolds20launcher.fragment.LauncherActivity;

/**
 * Receives the system's package broadcasts and hands them to the launcher.
 */
public class AppInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LauncherActivity.receiveBroadCast(context, intent);
    }
}
