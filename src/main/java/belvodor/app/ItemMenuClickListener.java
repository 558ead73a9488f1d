package belvodor.app;

import android.content.DialogInterface;
import android.view.MenuItem;

import java.util.List;

/**
 * Hands the item chosen in a fragment's item menu to the fragment's onOptionsItemSelected.
 */
final class ItemMenuClickListener implements DialogInterface.OnClickListener {
    final Fragment fragment;
    final List<MenuItem> items;

    ItemMenuClickListener(Fragment fragment, List<MenuItem> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only list positions are passed on; negative values are button constants, not items.
        if (which >= 0 && which < items.size()) {
            fragment.onOptionsItemSelected(items.get(which));
        }
    }
}
