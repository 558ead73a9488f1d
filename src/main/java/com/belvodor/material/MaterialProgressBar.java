/*
 * A ProgressBar subclass whose three constructors pass their arguments straight to the matching
 * ProgressBar constructors, so it can be built from code or inflated from XML with a style.
 */
package com.belvodor.material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The app's progress spinner: a plain ProgressBar.
 */
public class MaterialProgressBar extends ProgressBar {

    public MaterialProgressBar(Context context) {
        super(context);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
