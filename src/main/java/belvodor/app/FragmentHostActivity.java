package belvodor.app;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MenuItem;

import com.belvodor.widget.ActionTopBarView;
import com.belvodor.wink.R;

/**
 * Activity that shows one fragment under a top bar carrying the activity title and a home
 * button that closes the activity, with the bottom action bar below.
 */
public class FragmentHostActivity extends ActionMenuActivity {

    protected ActionTopBarView topBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_host_activity);
        // The layout must be set before this lookup, and top_bar has to be an ActionTopBarView or
        // the cast fails.
        topBar = (ActionTopBarView) findViewById(R.id.top_bar);
        topBar.setHomeIcon();
        topBar.showHomeButton();
        topBar.setTitle(getTitle());
        topBar.setListener(this);
        refreshActionMenu();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // topBar is null until onCreate has set the layout.
        if (topBar != null) {
            topBar.setTitle(title);
        }
    }

    /**
     * Home in the top bar finishes the activity and a title click does nothing; other items go
     * the options menu way.
     */
    @Override
    public void onItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id != android.R.id.title) {
            super.onItemClick(item);
        }
    }

    /**
     * Creates the fragment and puts it in fragment_container in place of the current one.
     */
    public void showFragment(String className, Bundle args, boolean addToBackStack) {
        // Through the import, Fragment here is android.app.Fragment, not this package's class.
        // className must name a public subclass with a public no-argument constructor.
        Fragment fragment = Fragment.instantiate(this, className, args);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, fragment);
        if (addToBackStack) {
            // With a back stack entry, Back pops this transaction and restores the previous
            // fragment.
            ft.addToBackStack(null);
        }
        ft.commit();
    }
}
