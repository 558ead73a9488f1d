package belvodor.app;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.belvodor.widget.ActionBottomBarView;
import com.belvodor.widget.MenuItemListener;
import com.belvodor.wink.R;

/**
 * Activity whose action menu is shown in the layout's bottom bar (id bottom_bar). A clicked item
 * goes through onMenuItemSelected like an options menu item: first to onOptionsItemSelected, then
 * to the visible fragments that have options menus.
 */
public class ActionMenuActivity extends DialogActivity implements MenuItemListener {

    private Menu actionMenu;

    /**
     * Sets the menu to show; call refreshActionMenu to show it. Null clears it.
     */
    public void setActionMenu(Menu menu) {
        this.actionMenu = menu;
    }

    /**
     * Puts the action menu into the bottom bar: visible when the menu has items, gone when it is
     * empty or null. Does nothing when the layout has no bottom bar.
     */
    public void refreshActionMenu() {
        View view = findViewById(R.id.bottom_bar);
        if (!(view instanceof ActionBottomBarView)) {
            return;
        }
        ActionBottomBarView bottomBar = (ActionBottomBarView) view;
        bottomBar.setItemListener(this);
        if (actionMenu != null && actionMenu.size() > 0) {
            // Only an ActionMenu can be shown here. Any other non-empty Menu passed to
            // setActionMenu fails this cast.
            bottomBar.setMenu((ActionMenu) actionMenu);
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setMenu(null);
            bottomBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(MenuItem item) {
        // FEATURE_OPTIONS_PANEL makes Activity.onMenuItemSelected treat the click as an options
        // item.
        onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
    }
}
