/*
 * Builds a quick-control panel of tiles. Shortcut tiles start system screens and the app's
 * settings activity, and toggle tiles switch the torch, Wi-Fi, Bluetooth and ringer mode, swapping
 * each tile's icon as they go. Three broadcast receivers keep the panel current. The ringer
 * receiver is registered from onCreateView to onDestroyView, and the battery and power receivers
 * from onResume to onPause. The battery receiver stores the latest level in a shared field that
 * the power receiver shows on disconnect, and it fills the charge-time label from getHour and
 * getMin.
 */
package com.cyletia.galaxyfolds20launcher.fragment;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cyletia.galaxyfolds20launcher.R;
import com.cyletia.galaxyfolds20launcher.activities.SettingActivity;
import com.cyletia.galaxyfolds20launcher.common.AdmobGeneral;
import com.cyletia.galaxyfolds20launcher.common.Constant;
import com.cyletia.galaxyfolds20launcher.common.CustomTextView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.text.DecimalFormat;
import java.util.List;

@SuppressLint("NewApi")
public class ControlFragment extends Fragment {
    /**
     * Fetched again by isAudioOn and voicemodeClick before each use, so it holds the audio service
     * from the latest call.
     */
    AudioManager myAudioManager;
    ImageView img_wifi, img_sound, img_torch, img_bluetooth, img_battery;
    LinearLayout btn_camera, btn_gallery, btn_calendar, btn_clock, btn_settings, btn_wifi, btn_bluetooth, btn_hotspot, btn_sound, btn_torch, btn_launchersetting;
    CustomTextView txt_light, txt_batterylife, txt_batterylabel;
    /**
     * batteryFilter matches BATTERY_CHANGED, and filter matches power connect and disconnect. Both
     * are built at the end of onCreateView and only used when onResume registers the receivers.
     */
    IntentFilter batteryFilter, filter;
    /**
     * batteryReceiver goes with batteryFilter and powerReceiver with filter, and both are paired
     * in onResume and onPause.
     */
    BroadcastReceiver batteryReceiver, powerReceiver;
    /**
     * The last level seen by BatteryStateReceiver. It stays 0 until the first battery broadcast,
     * and MyBroadcastReceiver prints it when power is disconnected.
     */
    int levelBattery;
    /**
     * Read once in onCreateView from the package manager. When false, the torch tile only shows a
     * toast and never touches the camera service.
     */
    boolean hasCameraFlash = false;

    /**
     * Undoes exactly the two registrations made in onResume, so each resume and pause cycle
     * registers and unregisters them once. The ringer receiver is left registered until
     * onDestroyView.
     */
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(this.powerReceiver);
        getActivity().unregisterReceiver(this.batteryReceiver);
    }

    /**
     * Inflates the layout and registers the ringer receiver. It then looks up every tile and
     * attaches its click handler, syncs the sound icon, and finally prepares the battery and power
     * filters and receivers for onResume. The torch, sound, Wi-Fi and Bluetooth handlers all write
     * into image views found here, so those lookups must happen before any tile can be tapped.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_control, container, false);
        // Decides once, for the fragment's life, whether the torch tile works at all.
        this.hasCameraFlash = getActivity().getPackageManager().hasSystemFeature("android.hardware.camera.flash");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.RINGER_MODE_CHANGED");
        // Uses the same receiver class as powerReceiver. This instance only ever sees the ringer
        // action, so it only runs isAudioOn.
        getActivity().registerReceiver(this.ringerReceiver, intentFilter);
        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.admobNativeLarge);
        // The ad container is handed to the shared helper together with the activity, and this
        // fragment keeps no reference to the ad.
        AdmobGeneral.getInstance().loadAdmobNativeWithLoader(getActivity(), frameLayout);

        this.btn_camera = (LinearLayout) rootView.findViewById(R.id.btn_camera);
        this.btn_gallery = (LinearLayout) rootView.findViewById(R.id.btn_gallery);
        this.btn_calendar = (LinearLayout) rootView.findViewById(R.id.btn_calendar);
        this.btn_clock = (LinearLayout) rootView.findViewById(R.id.btn_clock);
        this.btn_settings = (LinearLayout) rootView.findViewById(R.id.btn_settings);
        this.btn_launchersetting = (LinearLayout) rootView.findViewById(R.id.btn_launchersetting);

        this.btn_launchersetting.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                // Opens the app's own settings screen in a new task.
                Intent intent = new Intent(ControlFragment.this.getActivity(), SettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ControlFragment.this.startActivity(intent);
            }
        });

        this.btn_camera.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                // Started with startActivity, so no photo result comes back to this fragment.
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                ControlFragment.this.startActivity(intent);
            }
        });

        this.btn_gallery.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                Intent intent = new Intent();
                // Opens a picker for any image type. The chosen item is not returned here, because
                // startActivity is used.
                intent.setAction("android.intent.action.GET_CONTENT");
                intent.setType("image/*");
                intent.setFlags(268435456);
                ControlFragment.this.startActivity(intent);
            }
        });

        this.btn_calendar.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                Intent intent = new Intent("android.intent.action.INSERT");
                // INSERT on the events content URI opens a new-event editor, not the calendar's
                // day view.
                intent.setData(CalendarContract.Events.CONTENT_URI);
                ControlFragment.this.startActivity(intent);
            }
        });

        this.btn_clock.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                // Shows the alarm list of whichever clock app handles this action.
                Intent intent = new Intent("android.intent.action.SHOW_ALARMS");
                intent.setFlags(268435456);
                ControlFragment.this.startActivity(intent);
            }
        });

        this.btn_settings.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                ControlFragment.this.startActivity(new Intent("android.settings.SETTINGS"));
            }
        });

        this.txt_light = (CustomTextView) rootView.findViewById(R.id.txt_light);
        this.img_torch = (ImageView) rootView.findViewById(R.id.img_torch);
        this.img_wifi = (ImageView) rootView.findViewById(R.id.img_wifi);
        this.img_sound = (ImageView) rootView.findViewById(R.id.img_sound);
        this.img_bluetooth = (ImageView) rootView.findViewById(R.id.img_bluetooth);
        // Runs once the sound image view exists, so the icon starts out matching the current
        // ringer mode rather than the layout's default.
        isAudioOn();

        this.btn_torch = (LinearLayout) rootView.findViewById(R.id.btn_torch);
        this.btn_wifi = (LinearLayout) rootView.findViewById(R.id.btn_wifi);
        this.btn_bluetooth = (LinearLayout) rootView.findViewById(R.id.btn_bluetooth);
        this.btn_hotspot = (LinearLayout) rootView.findViewById(R.id.btn_hotspot);
        this.btn_sound = (LinearLayout) rootView.findViewById(R.id.btn_sound);

        this.img_battery = (ImageView) rootView.findViewById(R.id.img_battery);
        this.txt_batterylife = (CustomTextView) rootView.findViewById(R.id.txt_batterylife);
        this.txt_batterylabel = (CustomTextView) rootView.findViewById(R.id.txt_batterylabel);

        this.btn_torch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (ControlFragment.this.hasCameraFlash) {
                    // The label text is the torch state. Only the on-label may contain "ON", or
                    // the toggle stops alternating. A failed switch on puts label and icon back.
                    if (ControlFragment.this.txt_light.getText().toString().contains("ON")) {
                        ControlFragment.this.txt_light.setText("FLASHLIGHT OFF");
                        ControlFragment.this.flashLightOff();
                        ControlFragment.this.img_torch.setImageResource(R.drawable.img_menu_torchoff);
                        return;
                    }
                    ControlFragment.this.txt_light.setText("FLASHLIGHT ON");
                    ControlFragment.this.img_torch.setImageResource(R.drawable.img_menu_torchon);
                    ControlFragment.this.flashLightOn();
                    return;
                }
                // Reached only when the device reports no camera flash feature.
                Toast.makeText(ControlFragment.this.getActivity(), "Flash Light Not Found", Toast.LENGTH_SHORT).show();
            }
        });

        this.btn_wifi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ControlFragment.this.enableDisableWIFI();
            }
        });

        this.btn_bluetooth.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ControlFragment.this.enableDisableBluetooth();
            }
        });

        this.btn_hotspot.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The hotspot tile opens the data roaming settings screen.
                ControlFragment.this.startActivity(new Intent("android.settings.DATA_ROAMING_SETTINGS"));
            }
        });

        this.btn_sound.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View view) {
                // Above LOLLIPOP_MR1, meaning API 23 and up, the toggle runs only when
                // notification policy access is granted. Otherwise the tile opens the access
                // settings screen, and the user must tap again after granting.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    if (((NotificationManager) ControlFragment.this.getActivity().getSystemService(Context.NOTIFICATION_SERVICE)).isNotificationPolicyAccessGranted()) {
                        ControlFragment.this.voicemodeClick(view);
                    } else {
                        try {
                            ControlFragment.this.startActivity(new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS"));
                        } catch (Exception unused) {
                            // Without access, a switch into or out of silent is refused.
                            try {
                                ControlFragment.this.voicemodeClick(view);
                            } catch (SecurityException e) {
                                // setRingerMode throws before the icon line runs, so on this path
                                // the ringer mode and icon both stay unchanged.
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    ControlFragment.this.voicemodeClick(view);
                }
            }
        });



        this.filter = new IntentFilter();
        this.filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
        this.filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
        this.powerReceiver = new MyBroadcastReceiver();
        this.batteryFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        this.batteryReceiver = new BatteryStateReceiver();
        return rootView;
    }

    /**
     * Maps the current ringer mode to the sound icon. It is called at startup and by the ringer
     * receiver, so changes made outside this tile are reflected too. Any exception is only
     * printed.
     */
    @SuppressLint("WrongConstant")
    public void isAudioOn() {
        try {
            this.myAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            int ringerMode = this.myAudioManager.getRingerMode();
            // Normal, silent and vibrate each have their icon. Any other value leaves the icon
            // as it was.
            if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                this.img_sound.setImageResource(R.drawable.sound_normal);
            } else if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
                this.img_sound.setImageResource(R.drawable.sound_silent);
            } else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
                this.img_sound.setImageResource(R.drawable.sound_vibrate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Advances the ringer to the next mode and sets the matching icon. The cycle length depends on
     * whether the device can vibrate.
     */
    @SuppressLint("WrongConstant")
    public void voicemodeClick(View view) {
        this.myAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = this.myAudioManager.getRingerMode();
        // With no vibrator, the cycle is two steps, normal then silent then normal again, and a
        // phone already in vibrate mode is left alone. With a vibrator, it is three steps: normal,
        // silent, vibrate, then back to normal.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB || !((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).hasVibrator()) {
            if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                this.myAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                this.img_sound.setImageResource(R.drawable.sound_silent);
            } else if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
                this.myAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                this.img_sound.setImageResource(R.drawable.sound_normal);
            }
        } else if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            this.myAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            this.img_sound.setImageResource(R.drawable.sound_silent);
        } else if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
            this.myAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            this.img_sound.setImageResource(R.drawable.sound_vibrate);
        } else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
            this.myAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            this.img_sound.setImageResource(R.drawable.sound_normal);
        }
    }

    /**
     * Checks the Bluetooth system feature first, because the adapter methods below are only
     * reached on devices that report it. The icon is set from the state read before the change, so
     * it shows the requested state, not a confirmed one.
     */
    @SuppressLint({"NewApi", "WrongConstant"})
    public void enableDisableBluetooth() {
        if (!getActivity().getPackageManager().hasSystemFeature("android.hardware.bluetooth")) {
            Toast.makeText(getContext(), "Sorry, Bluetooth Not Support in This Device", Toast.LENGTH_LONG).show();
        } else if (isBlueToothEnable()) {
            this.img_bluetooth.setImageResource(R.drawable.img_menu_bluetoothoff);
            setBlueToothState(false);
        } else {
            this.img_bluetooth.setImageResource(R.drawable.img_menu_bluetoothon);
            setBlueToothState(true);
        }
    }

    public boolean isBlueToothEnable() {
        // Called only from enableDisableBluetooth, after the Bluetooth feature check has passed.
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    /**
     * Calls enable or disable only when the requested state differs from the current one, so
     * asking for the state already in place does nothing.
     */
    public void setBlueToothState(boolean enable) {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean isEnabled = defaultAdapter.isEnabled();
        if (enable && !isEnabled) {
            defaultAdapter.enable();
        } else if (!enable && isEnabled) {
            defaultAdapter.disable();
        }
    }

    /**
     * Asks Dexter for the two Wi-Fi permissions, then toggles Wi-Fi inside the checked callback.
     * The report is not inspected, so the toggle runs after every check, whatever the outcome.
     */
    public void enableDisableWIFI() {
        Dexter.withActivity(getActivity()).withPermissions("android.permission.ACCESS_WIFI_STATE", "android.permission.CHANGE_WIFI_STATE").withListener(new MultiplePermissionsListener() {
            @SuppressLint("NewApi")
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                // The icon is set after changeWifiStatus and follows the requested state. The
                // result returned by setWifiEnabled is not looked at.
                if (ControlFragment.this.isWifiEnable()) {
                    ControlFragment.this.changeWifiStatus(false);
                    ControlFragment.this.img_wifi.setImageResource(R.drawable.img_menu_wifioff);
                    return;
                }
                ControlFragment.this.changeWifiStatus(true);
                ControlFragment.this.img_wifi.setImageResource(R.drawable.img_menu_wifion);
            }

            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {

            }
        }).check();
    }

    public boolean isWifiEnable() {
        WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        // Counts as on whenever Wi-Fi is enabled, connected to a network or not, so the toggle
        // turns it off.
        if (!wifiManager.isWifiEnabled()) {
            return false;
        }
        return true;
    }

    @SuppressLint("WrongConstant")
    public void changeWifiStatus(boolean enable) {
        ((WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(enable);
    }

    /**
     * One class serves two receivers. As powerReceiver it handles power connect and disconnect,
     * and as ringerReceiver it handles ringer changes. Each instance gets only the actions in the
     * filter it was registered with.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Read from the received intent's "level" extra, defaulting to 0 when the extra is
            // absent. Only the connect branch uses it, to choose between Complete and CHARGING.
            int level = intent.getIntExtra("level", 0);
            if (action.equals("android.intent.action.ACTION_POWER_CONNECTED")) {
                int batteryLevel = Constant.getBatteryLevel(ControlFragment.this.getActivity());
                // The percentage written here is replaced at once by Complete or CHARGING below.
                // The battery level helper is still called on every connect.
                ControlFragment.this.txt_batterylife.setText(batteryLevel + " %");
                if (level == 100) {
                    ControlFragment.this.txt_batterylife.setText("Complete");
                    return;
                }
                ControlFragment.this.txt_batterylife.setText("CHARGING");
            } else if (action.equals("android.intent.action.ACTION_POWER_DISCONNECTED")) {
                // Shows the level stored by BatteryStateReceiver, so the text is only as fresh as
                // the last battery broadcast.
                ControlFragment.this.txt_batterylife.setText(ControlFragment.this.levelBattery + " %");
            } else if (action.equals("android.media.RINGER_MODE_CHANGED")) {
                ControlFragment.this.isAudioOn();
            }
        }
    }

    /**
     * Created at construction, so it is non-null when onCreateView registers it for ringer changes;
     * onDestroyView unregisters it.
     */
    private BroadcastReceiver ringerReceiver = new MyBroadcastReceiver();

    // Remaining charge time is estimated at 2.2 minutes per missing percent.
    public String getHour(int level) {
        // The minute total is truncated, then divided as integers. Level 37: 63 * 2.2 = 138.6,
        // cast to 138, 138 / 60 = 2, giving "02". Level 100 gives "00".
        return new DecimalFormat("00").format(((int) ((100 - level) * 2.2F)) / 60);
    }

    /**
     * Uses the same 2.2-minute-per-percent estimate as getHour but keeps the remainder. Level 37:
     * 63 * 2.2 = 138.6, cast to 138, and 138 % 60 = 18, giving "18". Level 0 gives 220 minutes,
     * which getHour and getMin show as "03" and "40".
     */
    public String getMin(int level) {
        return new DecimalFormat("00").format(((int) ((100 - level) * 2.2f)) % 60);
    }

    @SuppressLint("NewApi")
    private void flashLightOn() {
        CameraManager cameraManager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            // Always uses the first listed camera id. On an access failure the label and icon,
            // already switched by the caller, go back to off.
            cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], true);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            this.txt_light.setText("FLASHLIGHT OFF");
            this.img_torch.setImageResource(R.drawable.img_menu_torchoff);
        }
    }

    /**
     * Unlike flashLightOn, a failure here only prints the error. The label and icon, already set
     * to off by the caller, stay as off.
     */
    @SuppressLint("NewApi")
    private void flashLightOff() {
        CameraManager cameraManager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);
        try {
            cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], false);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles BATTERY_CHANGED. When charging on AC or USB, it shows the estimated time to full and
     * the charging state. Otherwise it shows the plain percentage and picks a level icon in steps
     * of ten.
     */
    class BatteryStateReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra("level", 0);
            // Stored before the switch, so a later power disconnect can show this level without
            // waiting for another broadcast.
            ControlFragment.this.levelBattery = level;
            // Only AC and USB power take the charging branch. Any other value, including the default
            // 0 when the extra is absent, shows the plain percentage.
            switch (intent.getIntExtra("plugged", 0)) {
                case BatteryManager.BATTERY_PLUGGED_AC:
                case BatteryManager.BATTERY_PLUGGED_USB:
                    String hour = ControlFragment.this.getHour(level);
                    String min = ControlFragment.this.getMin(level);
                    // Level 37 on USB gives "FULL CHARGE AFTER    02 HOURS   18 MINUTES". The
                    // label is written on every charging broadcast, even at level 100, where it
                    // reads 00 hours 00 minutes.
                    ControlFragment.this.txt_batterylabel.setText("FULL CHARGE AFTER    " + (hour + " HOURS" + "   " + min + " MINUTES"));
                    ControlFragment.this.txt_batterylife.setText(level + " %");
                    // At 100 the text becomes Complete, and the icon is left as it was.
                    if (level == 100) {
                        ControlFragment.this.txt_batterylife.setText("Complete");
                    } else {
                        // The text is set to CHARGING immediately before the check below, so the
                        // check matches and the charge icon is shown for every level under 100.
                        ControlFragment.this.txt_batterylife.setText("CHARGING");
                        if (ControlFragment.this.txt_batterylife.getText().toString().equals("CHARGING")) {
                            ControlFragment.this.img_battery.setImageResource(R.drawable.img_batterycharge);
                            return;
                        } else {
                            Log.w("msg", "Not Charge Mode");
                            return;
                        }
                    }
                    break;
                default:
                    ControlFragment.this.txt_batterylife.setText(level + " %");
                    // The text was just set to a percentage, so this comparison fails and the
                    // level icon below is always chosen.
                    if (ControlFragment.this.txt_batterylife.getText().toString().equals("CHARGING")) {
                        Log.w("msg", "Charge Mode");
                        return;
                    }
                    // Each check picks the first bucket whose upper bound the level is under.
                    // Level 45 fails the checks for 10 through 40 and stops at 50, showing
                    // img_battery_50. Level 5 shows img_battery_10.
                    if (level < 10) {
                        ControlFragment.this.img_battery.setImageResource(R.drawable.img_battery_10);
                        return;
                    }
                    if (level < 20) {
                        ControlFragment.this.img_battery.setImageResource(R.drawable.img_battery_20);
                        return;
                    }
                    if (level < 30) {
                        ControlFragment.this.img_battery.setImageResource(R.drawable.img_battery_30);
                        return;
                    }
                    if (level < 40) {
                        ControlFragment.this.img_battery.setImageResource(R.drawable.img_battery_40);
                        return;
                    }
                    if (level < 50) {
                        ControlFragment.this.img_battery.setImageResource(R.drawable.img_battery_50);
                        return;
                    }
                    if (level < 60) {
                        ControlFragment.this.img_battery.setImageResource(R.drawable.img_battery_60);
                        return;
                    }
                    if (level < 70) {
                        ControlFragment.this.img_battery.setImageResource(R.drawable.img_battery_70);
                        return;
                    }
                    if (level < 80) {
                        ControlFragment.this.img_battery.setImageResource(R.drawable.img_battery_80);
                        return;
                    } else if (level < 90) {
                        ControlFragment.this.img_battery.setImageResource(R.drawable.img_battery_90);
                        return;
                    } else {
                        // Levels 90 and up get no new icon, so the image stays as it was last set.
                        return;
                    }
            }
        }
    }

    /**
     * Pairs with the registration in onCreateView. It runs while the activity is still attached,
     * so getActivity can still be used.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(this.ringerReceiver);
    }

    /**
     * BATTERY_CHANGED is a sticky broadcast, so registering here delivers the current battery
     * state at once and the panel fills in on every resume. This runs after onCreateView, so both
     * filters and receivers already exist.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(this.batteryReceiver, this.batteryFilter);
        getActivity().registerReceiver(this.powerReceiver, this.filter);
    }
}
