package belvodor.app;

import com.belvodor.widget.TabItem;
import com.belvodor.widget.TabSelectionListener;
import com.belvodor.widget.TopTabBarView;
import com.belvodor.wink.R;

/**
 * Activity with a top tab bar (id tab_bar) and a bottom action bar. Subclasses give the layout
 * and call initViews from onCreate, then add their tabs and call initTabs.
 */
public abstract class TabBarActivity extends ActionMenuActivity implements
        TabSelectionListener {

    public TopTabBarView tabBar;

    protected abstract int getLayoutId();

    /**
     * Sets the layout, listens to the tab bar and hides the bottom bar until a menu is set.
     */
    protected void initViews() {
        setContentView(getLayoutId());
        // tab_bar must be a TopTabBarView in the given layout. tabBar stays null until here, so
        // addTab before initViews throws.
        tabBar = (TopTabBarView) findViewById(R.id.tab_bar);
        tabBar.setTabListener(this);
        refreshActionMenu();
    }

    public void addTab(TabItem item) {
        tabBar.addTab(item);
    }

    /**
     * Adds a tab for a fragment class; the class name is both the tab id and the fragment to
     * create, and the string resource is the title.
     */
    public void addTab(int titleRes, Class fragmentClass) {
        // The class name is the tab id, so adding the same fragment class twice gives two tabs
        // with one id.
        TabItem item = new TabItem(this, fragmentClass.getName(),
                fragmentClass.getName());
        item.setTitle(getString(titleRes));
        addTab(item);
    }

    /**
     * Selects the first tab.
     */
    protected void initTabs() {
        tabBar.selectTabAt(0);
    }
}
