/*
 * Hosts WinkSingleBrandFragment for one brand. It copies the launching intent's "item" extra into
 * the fragment arguments, where the fragment reads it back with getParcelable under the same key.
 */
package com.belvodor.wink.ui;

import android.os.Bundle;

import belvodor.app.FragmentHostActivity;

public class WinkSingleBrandActivity extends FragmentHostActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = new Bundle();
        args.putInt("item", getIntent().getIntExtra("item", 1));
        args.putParcelable("item", getIntent().getParcelableExtra("item"));
        showFragment(WinkSingleBrandFragment.class.getName(), args, false);
    }
}
