package com.belvodor.preference;

import android.preference.PreferenceFragment;

/**
 * Preference fragment that loads its screen from an XML resource.
 */
public class PSPreferenceFragment extends PreferenceFragment {

    /**
     * Adds the preferences of the given XML resource.
     */
    protected void loadPreferences(int xml) {
        // Each call merges the resource into the existing screen rather than replacing it.
        addPreferencesFromResource(xml);
    }
}
