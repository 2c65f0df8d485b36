/*
 * Drives the control panel on page 0 of the launcher under Robolectric. Each test opens the panel,
 * taps a button, and checks one of these: the intent that was started, the service state the
 * shadows record, the icon or label shown, or a toast. Helpers from Launch start the activity, run
 * the main looper and pop the started intents, so each check follows an idle() that lets posted
 * work finish. Flash support, cameras, Wi-Fi, Bluetooth, the ringer mode and the battery are set
 * on the shadows before or between taps.
 */
package com.cyletia.galaxyfolds20launcher;

import static com.cyletia.galaxyfolds20launcher.Launch.app;
import static com.cyletia.galaxyfolds20launcher.Launch.idle;
import static com.cyletia.galaxyfolds20launcher.Launch.imageRes;
import static com.cyletia.galaxyfolds20launcher.Launch.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Vibrator;
import android.provider.CalendarContract;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyletia.galaxyfolds20launcher.activities.MainActivity;
import com.cyletia.galaxyfolds20launcher.activities.SettingActivity;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

/** The control panel, page 0 of the launcher's pager. */
@RunWith(RobolectricTestRunner.class)
public class ControlPanelTest {

    /**
     * Opens the launcher and moves its pager to the panel; idling lets the page change settle
     * before any view is clicked.
     */
    private static MainActivity panel() {
        MainActivity main = Launch.home();
        ((ViewPager) main.findViewById(R.id.pagerView)).setCurrentItem(0);
        idle();
        return main;
    }

    /**
     * Clicks the view and drains the looper, so whatever the click posts has run before the test
     * asserts.
     */
    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        idle();
    }

    @Test
    public void shortcutsSendTheirIntents() {
        MainActivity main = panel();
        // Parallel to actions: button i must start an intent with action i.
        int[] buttons = {R.id.btn_camera, R.id.btn_gallery, R.id.btn_calendar, R.id.btn_clock, R.id.btn_settings, R.id.btn_hotspot};
        String[] actions = {"android.media.action.IMAGE_CAPTURE", Intent.ACTION_GET_CONTENT, Intent.ACTION_INSERT,
                "android.intent.action.SHOW_ALARMS", "android.settings.SETTINGS", "android.settings.DATA_ROAMING_SETTINGS"};
        for (int i = 0; i < buttons.length; i++) {
            tap(main, buttons[i]);
            Intent sent = nextStarted();
            assertEquals(actions[i], sent.getAction());
            // The gallery and calendar intents also carry a type or data, so those two buttons get
            // one more check each.
            if (buttons[i] == R.id.btn_gallery) {
                assertEquals("image/*", sent.getType());
            } else if (buttons[i] == R.id.btn_calendar) {
                assertEquals(CalendarContract.Events.CONTENT_URI, sent.getData());
            }
        }
        tap(main, R.id.btn_launchersetting);
        Intent settings = nextStarted();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        // The flags must be exactly FLAG_ACTIVITY_NEW_TASK, with no other bit set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, settings.getFlags());
    }

    @Test
    public void torchTogglesLabelIconAndFirstCamera() {
        // The flash feature and one camera are set up before the activity starts, so the torch tap
        // has something to switch.
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager cameras = (CameraManager) app().getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        MainActivity main = panel();
        TextView label = main.findViewById(R.id.txt_light);
        tap(main, R.id.btn_torch);
        assertEquals("FLASHLIGHT ON", label.getText().toString());
        assertEquals(R.drawable.img_menu_torchon, imageRes(main.findViewById(R.id.img_torch)));
        // The torch is switched on camera "0", the only camera registered here.
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        tap(main, R.id.btn_torch);
        assertEquals("FLASHLIGHT OFF", label.getText().toString());
        assertEquals(R.drawable.img_menu_torchoff, imageRes(main.findViewById(R.id.img_torch)));
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void torchWithoutFlashOnlySaysSo() {
        // With no flash feature declared, the tap only shows a toast and the label stays off.
        MainActivity main = panel();
        tap(main, R.id.btn_torch);
        assertEquals("Flash Light Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals("FLASHLIGHT OFF", ((TextView) main.findViewById(R.id.txt_light)).getText().toString());
    }

    /** The user answers Dexter's permission request. */
    private static void grantThroughDexter() {
        String[] permissions = {Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE};
        // The Wi-Fi tap first starts Dexter's permission activity. The test builds that activity
        // from the intent, grants both permissions and feeds a granted result back, as a user
        // would.
        Intent request = nextStarted();
        assertEquals(DexterActivity.class.getName(), request.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, request).setup().get();
        shadowOf(app()).grantPermissions(permissions);
        dexter.onRequestPermissionsResult(42, permissions, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
    }

    @Test
    public void wifiTurnsOffWhenOnEvenUnconnectedAndOnWhenOff() {
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts enabled but with no network connected, and the first tap must still turn it
        // off.
        wifi.setWifiEnabled(true);
        MainActivity main = panel();
        ImageView icon = main.findViewById(R.id.img_wifi);

        tap(main, R.id.btn_wifi);
        grantThroughDexter();
        assertFalse(wifi.isWifiEnabled());
        assertEquals(R.drawable.img_menu_wifioff, imageRes(icon));

        // The permissions are already granted, so the second tap acts without another Dexter
        // request.
        tap(main, R.id.btn_wifi);
        idle();
        assertTrue(wifi.isWifiEnabled());
        assertEquals(R.drawable.img_menu_wifion, imageRes(icon));
    }

    @Test
    public void bluetoothTogglesAdapterOrSaysItIsMissing() {
        MainActivity main = panel();
        tap(main, R.id.btn_bluetooth);
        // Without the Bluetooth feature the tap only shows a toast.
        assertEquals("Sorry, Bluetooth Not Support in This Device", ShadowToast.getTextOfLatestToast());

        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With the feature present and the adapter enabled, each tap flips the adapter and its
        // icon.
        adapter.enable();
        tap(main, R.id.btn_bluetooth);
        assertFalse(adapter.isEnabled());
        assertEquals(R.drawable.img_menu_bluetoothoff, imageRes(main.findViewById(R.id.img_bluetooth)));
        tap(main, R.id.btn_bluetooth);
        assertTrue(adapter.isEnabled());
        assertEquals(R.drawable.img_menu_bluetoothon, imageRes(main.findViewById(R.id.img_bluetooth)));
    }

    @Test
    public void soundAsksForAccessThenCyclesRingerModes() {
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        MainActivity main = panel();
        ImageView icon = main.findViewById(R.id.img_sound);
        // The icon shows the ringer mode that is current when the activity starts.
        assertEquals(R.drawable.sound_vibrate, imageRes(icon));
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // The launcher listens for ringer mode changes, so a change made elsewhere also updates
        // the icon.
        app().sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        idle();
        assertEquals(R.drawable.sound_normal, imageRes(icon));

        tap(main, R.id.btn_sound);
        // Without notification policy access, the tap opens the access settings and leaves the
        // mode as it was.
        assertEquals("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS", nextStarted().getAction());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        // Parallel arrays: starting from NORMAL, taps step through SILENT, VIBRATE and back to
        // NORMAL, each with its own icon.
        int[] modes = {AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_NORMAL};
        int[] icons = {R.drawable.sound_silent, R.drawable.sound_vibrate, R.drawable.sound_normal};
        for (int i = 0; i < modes.length; i++) {
            tap(main, R.id.btn_sound);
            assertEquals(modes[i], audio.getRingerMode());
            assertEquals(icons[i], imageRes(icon));
        }

        // Without a vibrator the vibrate step is skipped, so two taps from NORMAL go to SILENT and
        // then to NORMAL.
        shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).setHasVibrator(false);
        tap(main, R.id.btn_sound);
        tap(main, R.id.btn_sound);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(R.drawable.sound_normal, imageRes(icon));
    }

    private static void battery(int level, int plugged) {
        // Sends a battery change with only the level and plugged extras; plugged 0 means on
        // battery, and a nonzero value means the device is on a power source.
        app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("plugged", plugged));
        idle();
    }

    @Test
    public void batteryShowsLevelChargingAndPowerChanges() {
        // The controller is kept so that the activity can be paused and resumed later in the test.
        ActivityController<MainActivity> controller = Launch.homeController();
        MainActivity main = controller.get();
        TextView life = main.findViewById(R.id.txt_batterylife);
        ImageView icon = main.findViewById(R.id.img_battery);
        battery(45, 0);
        assertEquals("45 %", life.getText().toString());
        // A level of 45 percent shows the 50 percent battery icon.
        assertEquals(R.drawable.img_battery_50, imageRes(icon));
        battery(37, 1);
        assertEquals("CHARGING", life.getText().toString());
        // At 37 percent while plugged in, the panel must show exactly this remaining-time text.
        assertEquals("FULL CHARGE AFTER    02 HOURS   18 MINUTES", ((TextView) main.findViewById(R.id.txt_batterylabel)).getText().toString());
        assertEquals(R.drawable.img_batterycharge, imageRes(icon));

        // Pausing and resuming must leave the battery receiver working, which the broadcasts that
        // follow check.
        controller.pause().resume();
        battery(100, 2);
        // A full charge while plugged in reads Complete instead of a percent or CHARGING.
        assertEquals("Complete", life.getText().toString());
        app().sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        idle();
        // Unplugging shows the last level again, and plugging back in shows CHARGING.
        assertEquals("100 %", life.getText().toString());
        app().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle();
        assertEquals("CHARGING", life.getText().toString());
    }
}
