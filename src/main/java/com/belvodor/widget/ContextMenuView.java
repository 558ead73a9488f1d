/*
 * A LinearLayout holding a ContextMenuClickListener bound to itself and a package-private
 * menuListener that the listener reads on each click, plus four fixed ids 0 to 3.
 */
package com.belvodor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ContextMenuView extends LinearLayout {

    final private int firstId = 0;
    final private int secondId = 1;
    final private int thirdId = 2;
    final private int fourthId = 3;

    private View.OnClickListener clickListener = new ContextMenuClickListener(this);

    MenuItemListener menuListener;

    public ContextMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
