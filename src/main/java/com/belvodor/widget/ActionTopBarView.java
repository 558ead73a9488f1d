/*
 * Builds a top bar from a home icon button, a title button that takes the leftover width and an
 * initially empty container for extra actions. Both buttons share one TopBarClickListener, which
 * passes the button's ViewIdTag to the listener field, so listeners see the home and title ids
 * rather than real menu entries.
 */
package com.belvodor.widget;

import com.belvodor.wink.R;
import common.ViewIdTag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * 
 * ActionBar View
 * 
 */
public class ActionTopBarView extends LinearLayout {

    /**
     * Package-private because TopBarClickListener reads it on each click; while null, taps are
     * ignored.
     */
    MenuItemListener listener;
    private ImageButton homeButton;
    private Button titleButton;

    private LinearLayout extraLayout;

    private OnClickListener clickListener = new TopBarClickListener(this);

    public ActionTopBarView(Context context) {
        this(context, null);
    }

    public ActionTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setBackgroundResource(R.drawable.top_bar_background);

        this.homeButton = (ImageButton) LayoutInflater.from(this.getContext())
                .inflate(R.layout.top_bar_home_button, this, false);
        // The tags are ViewIdTags, MenuItems whose id is the button's, for TopBarClickListener.
        this.homeButton.setTag(new ViewIdTag(android.R.id.home));
        this.homeButton.setOnClickListener(this.clickListener);
        this.addView(this.homeButton);

        this.titleButton = (Button) LayoutInflater.from(this.getContext())
                .inflate(R.layout.top_bar_title_button, this, false);
        // Weight 1 lets the title stretch over all the width that the home button and extraLayout
        // leave free.
        LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        this.titleButton.setTag(new ViewIdTag(android.R.id.title));
        this.titleButton.setOnClickListener(this.clickListener);
        this.addView(this.titleButton, lp);

        this.extraLayout = new LinearLayout(this.getContext());
        this.addView(this.extraLayout);
    }

    /**
     * Padding is chosen from the home button's visibility at call time, in raw pixels, so calling
     * showHomeButton afterwards keeps the 30 px left padding until the title is set again.
     */
    public final void setTitle(CharSequence title) {
        this.titleButton.setText(title);
        if (homeButton.getVisibility() == View.GONE) {
            titleButton.setPadding(30, 0, 0, 0);
        } else {
            titleButton.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Same as setTitle but takes the text from a string resource; the same padding rule applies.
     */
    public final void setTitleRes(int resId) {
        this.titleButton.setText(resId);
        if (homeButton.getVisibility() == View.GONE) {
            titleButton.setPadding(30, 0, 0, 0);
        } else {
            titleButton.setPadding(0, 0, 0, 0);
        }
    }

    public final void setListener(MenuItemListener menuItemListener) {
        this.listener = menuItemListener;
    }

    public final void setHomeIcon() {
        this.homeButton.setImageResource(R.drawable.top_bar_home_icon);
    }

    public final void showHomeButton() {
        this.homeButton.setVisibility(View.VISIBLE);
    }

    public final void setTitleColor(int color) {
        this.titleButton.setTextColor(color);
    }

    /**
     * Only empties extraLayout; the home and title buttons are untouched.
     */
    public final void clearActions() {
        this.extraLayout.removeAllViews();
    }

}
