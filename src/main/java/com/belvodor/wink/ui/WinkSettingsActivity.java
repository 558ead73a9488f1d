package com.belvodor.wink.ui;

import android.os.Bundle;

import belvodor.app.FragmentHostActivity;

/**
 * Shows the settings; the system's app-info screen opens it through APPLICATION_PREFERENCES.
 */
public class WinkSettingsActivity extends FragmentHostActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No back stack entry, so Back closes the activity instead of emptying the container.
        showFragment(WinkSettingsFragment.class.getName(), null, false);
    }
}
