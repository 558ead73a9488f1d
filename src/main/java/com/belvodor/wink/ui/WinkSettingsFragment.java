/*
 * Shows the app's main settings screen by loading preferences from the settings_main XML resource
 * when the fragment is created.
 */
package com.belvodor.wink.ui;

import android.os.Bundle;

import com.belvodor.preference.PSPreferenceFragment;
import com.belvodor.wink.R;

public class WinkSettingsFragment extends PSPreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPreferences(R.xml.settings_main);
    }
}
