package com.cyletia.galaxyfolds20launcher.activities;

import com.cyletia.galaxyfolds20launcher.fragment.LauncherActivity;

/**
 * The home screen that the manifest registers; the launcher itself is LauncherActivity.
 */
public class MainActivity extends LauncherActivity {
}
