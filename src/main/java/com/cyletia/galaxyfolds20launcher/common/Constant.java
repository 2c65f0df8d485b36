/*
 * Reads the current battery charge, from 0 to 100, through the capacity property of the system
 * BatteryManager.
 */
package com.cyletia.galaxyfolds20launcher.common;

import android.content.Context;
import android.os.BatteryManager;

public class Constant {
    /**
     * The current charge in percent.
     */
    public static int getBatteryLevel(Context context) {
        return ((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE)).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }
}
