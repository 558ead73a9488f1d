/*
 * Shows a menu as a bottom bar: a button at each side and a centered row of icon-and-title items,
 * rebuilt from an ActionMenu on every setMenu call. The constructor builds the three children
 * once. setMenu clears them and refills them: in compact mode the first two items go to the side
 * buttons and the rest to the row, otherwise every item goes to the row. Each filled view is
 * tagged with its MenuItem and shares one BottomBarClickListener, which reads itemListener at
 * click time, so setItemListener may come before or after setMenu.
 */
package com.belvodor.widget;

import com.belvodor.wink.R;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvodor.app.ActionMenu;

public class ActionBottomBarView extends RelativeLayout {

    /**
     * Package-private so BottomBarClickListener can read it on each click; while null, clicks are
     * dropped.
     */
    MenuItemListener itemListener;

    private boolean compactMode;

    private Button startButton;

    private LinearLayout moreLayout;

    private Button endButton;

    /**
     * One instance serves both side buttons and every row item, telling them apart only by their
     * MenuItem tag.
     */
    private View.OnClickListener clickListener = new BottomBarClickListener(
            this);

    /**
     * Set to false below API 16, where no animators are built, so every animation branch checks it
     * first.
     */
    private boolean animateEnabled = true;
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;

    public ActionBottomBarView(Context context) {
        this(context, null);
    }

    /**
     * Builds the child views; the one-argument constructor comes here with no attributes.
     */
    public ActionBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.startButton = (Button) LayoutInflater.from(getContext()).inflate(
                R.layout.bottom_bar_button, this, false);
        this.startButton.setOnClickListener(clickListener);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.addView(this.startButton, lp);

        this.moreLayout = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.bottom_bar_menu_layout, this, false);
        lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Layout transitions and scale animations need API 16
        if (Build.VERSION.SDK_INT < 16) {
            animateEnabled = false;
        } else {
            LayoutTransition trans = new LayoutTransition();
            // With the change types disabled, items already in the row jump to their new places
            // when one is added or removed; only the added or removed item slides.
            trans.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
            trans.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
            final float startPos = getContext().getResources()
                    .getDimension(R.dimen.bottom_bar_item_offset);
            // The target is null because the LayoutTransition aims the animator at each appearing
            // or disappearing child; durations are taken from the transition's defaults so the
            // slides keep its timing.
            showAnimator = ObjectAnimator.ofFloat(null, "translationY",
                    startPos, 0).setDuration(
                    trans.getDuration(LayoutTransition.APPEARING));
            hideAnimator = ObjectAnimator.ofFloat(null, "translationY", 0,
                    startPos).setDuration(
                    trans.getDuration(LayoutTransition.DISAPPEARING));
            trans.setAnimator(LayoutTransition.APPEARING, showAnimator);
            trans.setAnimator(LayoutTransition.DISAPPEARING, hideAnimator);
            this.moreLayout.setLayoutTransition(trans);
        }
        this.addView(this.moreLayout, lp);

        this.endButton = (Button) LayoutInflater.from(getContext()).inflate(
                R.layout.bottom_bar_button, this, false);
        this.endButton.setOnClickListener(clickListener);
        lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.addView(this.endButton, lp);
    }

    /**
     * Scales a view on both axes from 0 to 1 over 300 ms; each call builds a fresh animator, so
     * repeated setMenu calls never share one.
     */
    private static ObjectAnimator createShowAnimator(View v) {
        PropertyValuesHolder x = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder y = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
        return ObjectAnimator.ofPropertyValuesHolder(v, x, y).setDuration(300);
    }

    private static ObjectAnimator createHideAnimator(View v) {
        PropertyValuesHolder x = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
        PropertyValuesHolder y = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
        return ObjectAnimator.ofPropertyValuesHolder(v, x, y).setDuration(300);
    }

    public final void setItemListener(MenuItemListener l) {
        this.itemListener = l;
    }

    /**
     * Inflates one row entry and copies title, icon and enabled state from the item, setting the
     * enabled flag on title, icon and row alike so all three draw in one state. The row is tagged
     * with the item so the shared click listener can hand it to itemListener.
     */
    private void addMenuItem(MenuItem item) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.bottom_bar_menu_item, this, false);
        TextView title = (TextView) layout.findViewById(R.id.bottom_bar_item_title);
        title.setText(item.getTitle());
        title.setEnabled(item.isEnabled());
        ImageView icon = (ImageView) layout.findViewById(R.id.bottom_bar_item_icon);
        icon.setImageDrawable(item.getIcon());
        icon.setEnabled(item.isEnabled());
        layout.setTag(item);
        layout.setEnabled(item.isEnabled());
        layout.setOnClickListener(clickListener);
        this.moreLayout.addView(layout);
    }

    /**
     * Both side buttons are hidden and the row emptied before the menu is read, so a null menu
     * leaves an empty bar. In compact mode with four items, item 0 goes to the start button, item
     * 1 to the end button and items 2 and 3 to the row; with one item only the start button shows.
     */
    public final void setMenu(ActionMenu menu) {
        this.startButton.setVisibility(View.GONE);
        if (animateEnabled) {
            createHideAnimator(startButton).start();
        }
        this.endButton.setVisibility(View.GONE);
        if (animateEnabled) {
            createHideAnimator(endButton).start();
        }
        this.moreLayout.removeAllViews();
        if (menu == null) {
            return;
        }
        if (this.compactMode) {
            int count = menu.getCount();
            if (count > 0) {
                MenuItem item = menu.getMenuItem(0);
                this.startButton.setText(item.getTitle());
                this.startButton.setTag(item);
                this.startButton.setEnabled(item.isEnabled());
                this.startButton.setVisibility(View.VISIBLE);
                if (animateEnabled) {
                    createShowAnimator(startButton).start();
                }
            }

            if (count > 1) {
                MenuItem item = menu.getMenuItem(1);
                this.endButton.setText(item.getTitle());
                this.endButton.setTag(item);
                this.endButton.setEnabled(item.isEnabled());
                this.endButton.setVisibility(View.VISIBLE);
                if (animateEnabled) {
                    createShowAnimator(endButton).start();
                }
            }

            if (count > 2) {
                for (int i = 2; i < count; i++) {
                    addMenuItem(menu.getMenuItem(i));
                }
            }
        } else {
            // Outside compact mode the side buttons stay hidden and items 0 to count-1 all go to
            // the row in menu order.
            int count = menu.getCount();
            for (int i = 0; i < count; i++) {
                addMenuItem(menu.getMenuItem(i));
            }
        }
    }

    /**
     * Only clears the flag; the current layout stays until the next setMenu rebuilds it.
     */
    public final void disableCompactMode() {
        this.compactMode = false;
    }

}
