/*
 * Keeps an ordered ArrayList of ViewIdTag items that every add overload creates through addItem,
 * which places each item by its order value. Lookups and removals by id or group scan that list
 * from one end, and getCount and getMenuItem read the same list as size and getItem. Group
 * visibility, checkable state, shortcuts and identifier actions do nothing here.
 */
package belvodor.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import common.ViewIdTag;

import java.util.ArrayList;

/**
 * A plain list of menu items for the bottom bar and the item menus. Items are kept in order of
 * their order value, equal orders in the order they were added. Sub menus, intent options and
 * shortcuts are not supported.
 */
public class ActionMenu implements Menu {

    private final Context context;

    private final ArrayList<MenuItem> items = new ArrayList<MenuItem>();

    public ActionMenu(Context context) {
        this.context = context;
    }

    /**
     * Number of items, as the bottom bar reads it.
     */
    public final int getCount() {
        return items.size();
    }

    public final MenuItem getMenuItem(int index) {
        return items.get(index);
    }

    /**
     * Walks back from the end past items whose order is greater, then inserts there. With orders
     * [0, 2, 5], adding order 2 starts at i = 3, steps past 5 to i = 2, stops at the existing 2,
     * and gives [0, 2, 2, 5]. The new item therefore lands after every equal order.
     */
    private MenuItem addItem(int group, int id, int order, CharSequence title) {
        MenuItem item = new ViewIdTag(context, group, id, order, title);
        int i = items.size();
        // The strict > is what keeps equal orders in the order they were added; >= would put a new
        // item before its equals.
        while (i > 0 && items.get(i - 1).getOrder() > order) {
            i--;
        }
        items.add(i, item);
        return item;
    }

    @Override
    public MenuItem add(CharSequence title) {
        return addItem(0, 0, 0, title);
    }

    @Override
    public MenuItem add(int titleRes) {
        return addItem(0, 0, 0, context.getText(titleRes));
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        return addItem(groupId, itemId, order, title);
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, int titleRes) {
        return addItem(groupId, itemId, order, context.getText(titleRes));
    }

    @Override
    public SubMenu addSubMenu(CharSequence title) {
        return null;
    }

    @Override
    public SubMenu addSubMenu(int titleRes) {
        return null;
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        return null;
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
        return null;
    }

    @Override
    public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller,
            Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
        return 0;
    }

    @Override
    public void removeItem(int id) {
        // Only the first item with the id is removed, so a duplicate id stays in the menu.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getItemId() == id) {
                items.remove(i);
                return;
            }
        }
    }

    @Override
    public void removeGroup(int groupId) {
        // Going from the end means removing index i never shifts the indices still to be checked,
        // so neighbouring group members are not skipped.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getGroupId() == groupId) {
                items.remove(i);
            }
        }
    }

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
    }

    @Override
    public void setGroupVisible(int group, boolean visible) {
    }

    @Override
    public void setGroupEnabled(int group, boolean enabled) {
        for (MenuItem item : items) {
            if (item.getGroupId() == group) {
                item.setEnabled(enabled);
            }
        }
    }

    @Override
    public boolean hasVisibleItems() {
        // Counts every item, because this menu keeps no visibility state.
        return !items.isEmpty();
    }

    @Override
    public MenuItem findItem(int id) {
        // Returns the first item with the id in list order, or null when none matches.
        for (MenuItem item : items) {
            if (item.getItemId() == id) {
                return item;
            }
        }
        return null;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public MenuItem getItem(int index) {
        // A bad index throws IndexOutOfBoundsException from the ArrayList, the same as
        // getMenuItem.
        return items.get(index);
    }

    @Override
    public void close() {
    }

    @Override
    public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        return false;
    }

    @Override
    public boolean isShortcutKey(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean performIdentifierAction(int id, int flags) {
        return false;
    }

    @Override
    public void setQwertyMode(boolean isQwerty) {
    }
}
