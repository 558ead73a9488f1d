/*
 * Base class for the wink pages. After the view is inflated, it looks up the shared progress and
 * tips views by id, and subclasses switch the progress indicator with showProgress.
 */
package com.belvodor.wink.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodor.material.MaterialProgressBar;
import com.belvodor.widget.ViewPagerFragment;
import com.belvodor.wink.R;

public class ResourceFragment extends ViewPagerFragment {
    protected View tipsView;
    protected View progressView;
    protected MaterialProgressBar progressIcon;
    protected TextView progressText;
    protected TextView tipsText;
    protected ImageView tipsIcon;

    /**
     * Shows or hides the progress container and its icon together; when the layout has no progress
     * view, the call does nothing.
     */
    protected final void showProgress(boolean show) {
        if (progressView != null) {
            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            progressIcon.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Subclasses call super first in their own onViewCreated so that these views are found
        // before they call showProgress.
        super.onViewCreated(view, savedInstanceState);
        tipsView = view.findViewById(R.id.tips);
        progressView = view.findViewById(R.id.progress);
        progressIcon = (MaterialProgressBar) view
                .findViewById(R.id.progress_icon);
        progressText = (TextView) view.findViewById(R.id.progress_text);
        tipsText = (TextView) view.findViewById(R.id.tips_text);
        tipsIcon = (ImageView) view.findViewById(R.id.tips_icon);
    }
}
