/*
 * Fragment base for pager pages with empty hooks; ViewPagerTabActivity calls onAttachContext each
 * time the page's tab is selected.
 */
package com.belvodor.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import belvodor.app.Fragment;

public class ViewPagerFragment extends Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onAttachContext(Context context) {
    }
}
