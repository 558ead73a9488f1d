/*
 * Implements MenuItem as a plain value holder, so a view can carry an item id as its tag and menu
 * code can treat it as a menu item. Group, id and order are fixed at construction. The title,
 * condensed title, icon and enabled flag can change, and every setter returns this for chaining.
 * The resource-id setters work only when a context was given. Each other MenuItem method ignores
 * its arguments and answers with a fixed default.
 */
package common;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * The app's one MenuItem: a view tag whose getItemId() is the id it was made with, and the item
 * kept by ActionMenu (group, order, title, icon, enabled). Checkable, visible, shortcut, intent and
 * action-view parts are not kept.
 */
public class ViewIdTag implements MenuItem {

    /**
     * Null after the single-id constructor; only setTitle(int) and setIcon(int) read it.
     */
    private final Context context;
    private final int groupId;
    private final int itemId;
    private final int order;
    private CharSequence title;
    private CharSequence titleCondensed;
    private Drawable icon;
    /**
     * Starts true, so an item is enabled until setEnabled(false).
     */
    private boolean enabled = true;

    /**
     * A tag with only an id, as the top bar's buttons use; it has no context, so setTitle(int) and
     * setIcon(int) leave it unchanged.
     */
    public ViewIdTag(int id) {
        // Group 0, order 0 and a null title, so toString falls back to the id.
        this(null, 0, id, 0, null);
    }

    public ViewIdTag(Context context, int group, int id, int order, CharSequence title) {
        this.context = context;
        this.groupId = group;
        this.itemId = id;
        this.order = order;
        this.title = title;
    }

    @Override
    public int getItemId() {
        return itemId;
    }

    @Override
    public int getGroupId() {
        return groupId;
    }

    @Override
    public int getOrder() {
        return order;
    }

    @Override
    public MenuItem setTitle(CharSequence title) {
        // Null is accepted; getTitle then returns null and toString uses the id.
        this.title = title;
        return this;
    }

    @Override
    public MenuItem setTitle(int title) {
        if (context != null) {
            // getText keeps any styling in the string resource.
            this.title = context.getText(title);
        }
        return this;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence title) {
        this.titleCondensed = title;
        return this;
    }

    /**
     * The condensed title when one was set, else the title.
     */
    @Override
    public CharSequence getTitleCondensed() {
        return titleCondensed != null ? titleCondensed : title;
    }

    @Override
    public MenuItem setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    @Override
    public MenuItem setIcon(int iconRes) {
        if (context != null) {
            // An unknown resource id throws Resources.NotFoundException from here.
            this.icon = context.getResources().getDrawable(iconRes);
        }
        return this;
    }

    @Override
    public Drawable getIcon() {
        return icon;
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public MenuItem setIntent(Intent intent) {
        // The intent is discarded, so getIntent keeps returning null.
        return this;
    }

    @Override
    public Intent getIntent() {
        return null;
    }

    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar) {
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar) {
        return this;
    }

    @Override
    public char getNumericShortcut() {
        // 0 means no shortcut; the setters store nothing.
        return 0;
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar) {
        return this;
    }

    @Override
    public char getAlphabeticShortcut() {
        return 0;
    }

    @Override
    public MenuItem setCheckable(boolean checkable) {
        return this;
    }

    @Override
    public boolean isCheckable() {
        return false;
    }

    @Override
    public MenuItem setChecked(boolean checked) {
        return this;
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public MenuItem setVisible(boolean visible) {
        // Visibility is not stored; isVisible stays true.
        return this;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public boolean hasSubMenu() {
        return false;
    }

    @Override
    public SubMenu getSubMenu() {
        return null;
    }

    @Override
    public MenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener listener) {
        // The listener is dropped and never called.
        return this;
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    @Override
    public void setShowAsAction(int actionEnum) {
    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum) {
        return this;
    }

    @Override
    public MenuItem setActionView(View view) {
        // Action views are not stored, so getActionView stays null.
        return this;
    }

    @Override
    public MenuItem setActionView(int resId) {
        return this;
    }

    @Override
    public View getActionView() {
        return null;
    }

    @Override
    public MenuItem setActionProvider(ActionProvider actionProvider) {
        // Providers are dropped too; getActionProvider stays null.
        return this;
    }

    @Override
    public ActionProvider getActionProvider() {
        return null;
    }

    @Override
    public boolean expandActionView() {
        // With no action view, expand and collapse both report false and nothing changes.
        return false;
    }

    @Override
    public boolean collapseActionView() {
        return false;
    }

    @Override
    public boolean isActionViewExpanded() {
        return false;
    }

    @Override
    public MenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener listener) {
        return this;
    }

    /**
     * The title, as Android's own menu items print, so a logged item shows what it is.
     */
    @Override
    public String toString() {
        // Example: new ViewIdTag(10000) prints "item 10000".
        return title != null ? title.toString() : "item " + itemId;
    }
}
