package com.belvodor.widget;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

/**
 * 
 * This class represents a tab to be added to the tabbar.
 * 
 */
public final class TabItem {

    private Context context;
    private Drawable icon;
    private CharSequence title;
    private String tabId;
    private String className;
    private Bundle arguments;
    private Fragment fragment;

    /**
     * TabBar item's constructor.
     * 
     * @param ctx the context
     * @param id the tab id(which could be used to find a tab)
     * @param clz the fragment class name
     */
    public TabItem(Context ctx, String id, String clz) {
        this.context = ctx;
        this.tabId = id;
        this.className = clz;
        // Arguments are always null, so fragments are created without arguments.
        this.arguments = null;
    }

    /**
     * Set the tab title.
     * 
     * @param title the title
     */
    public final void setTitle(CharSequence title) {
        this.title = title;
    }

    /**
     * Get the tab title.
     */
    public final CharSequence getTitle() {
        return this.title;
    }

    /**
     * Get the tab icon.
     */
    public final Drawable getIcon() {
        return this.icon;
    }

    /**
     * Get the tab id.
     */
    public final String getTabId() {
        return this.tabId;
    }

    /**
     * Clear the tab icon.
     */
    public final void clearIcon() {
        this.icon = null;
    }

    /**
     * Get the contained fragment.
     */
    public final Fragment getFragment() {
        return this.fragment;
    }

    /**
     * Create the tab's fragment and return it.
     */
    public final Fragment instantiateFragment() {
        // Each call creates a new instance and replaces the stored one.
        this.fragment = Fragment.instantiate(this.context, this.className,
                this.arguments);
        return this.fragment;
    }
}
