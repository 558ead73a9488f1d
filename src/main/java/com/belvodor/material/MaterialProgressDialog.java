package com.belvodor.material;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A dialog that shows only a spinning progress bar. Call init before show.
 */
public class MaterialProgressDialog extends Dialog {

    public MaterialProgressDialog(Context context) {
        super(context);
    }

    /**
     * Drops the title and sets an indeterminate MaterialProgressBar as the content.
     */
    public void init() {
        // Window features must be requested before any content is set, so this line has to stay
        // above setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        MaterialProgressBar progressBar = new MaterialProgressBar(getContext());
        progressBar.setIndeterminate(true);
        setContentView(progressBar);
    }
}
