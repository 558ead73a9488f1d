package belvodor.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import common.ViewIdTag;

import java.util.ArrayList;

/**
 * Base fragment of the app: keeps its host in {@link #activity}, takes part in the options menu,
 * and drives the host's action menu and dialogs.
 */
public class Fragment extends android.app.Fragment {

    /**
     * The host activity, set on attach and cleared on detach.
     */
    public Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Cleared again in onDetach, so every use below checks for null first.
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the host's options dispatch skips this fragment and onOptionsItemSelected
        // never gets bottom bar clicks.
        setHasOptionsMenu(true);
    }

    /**
     * Finishes the host activity.
     */
    public void finish() {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Sets the host activity's title.
     */
    public void setTitle(CharSequence title) {
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    /**
     * Hook for subclasses to load their data; does nothing here.
     */
    protected void initData() {
    }

    /**
     * Shows the item menu; subclasses build it in showItemMenu.
     */
    public void showMenu(Menu menu) {
        showItemMenu(menu);
    }

    /**
     * Lists the menu's item titles and a Cancel entry (id android.R.string.cancel) in a dialog; the
     * chosen item goes to this fragment's onOptionsItemSelected.
     */
    public void showItemMenu(Menu menu) {
        if (activity == null) {
            return;
        }
        // The items are copied so the dialog's positions stay tied to the same items even if the
        // menu changes while it is open. A null menu leaves only Cancel.
        ArrayList<MenuItem> items = new ArrayList<MenuItem>();
        if (menu != null) {
            for (int i = 0; i < menu.size(); i++) {
                items.add(menu.getItem(i));
            }
        }
        // Cancel is always last. Its item id is the string resource id android.R.string.cancel,
        // and choosing it reaches onOptionsItemSelected like any other item.
        items.add(new ViewIdTag(activity, 0, android.R.string.cancel, 0,
                activity.getText(android.R.string.cancel)));
        CharSequence[] titles = new CharSequence[items.size()];
        // titles[i] belongs to items.get(i), and ItemMenuClickListener relies on that to map the
        // chosen position back to an item.
        for (int i = 0; i < titles.length; i++) {
            titles[i] = items.get(i).getTitle();
        }
        new AlertDialog.Builder(activity)
                .setItems(titles, new ItemMenuClickListener(this, items))
                .show();
    }

    /**
     * Clears the host's action menu. Does nothing while the fragment is not attached or the host
     * has no action menu.
     */
    protected void resetActionMenu() {
        // instanceof is false for null, so a detached fragment does nothing here.
        if (activity instanceof ActionMenuActivity) {
            ActionMenuActivity host = (ActionMenuActivity) activity;
            host.setActionMenu(null);
            host.refreshActionMenu();
        }
    }

    /**
     * Clears the host's action menu; an empty menu hides the bottom bar.
     */
    protected void hideActionMenu() {
        resetActionMenu();
    }

    /**
     * Shows a dialog with OK and Cancel buttons.
     */
    protected void showConfirmDialog(String title, String message,
            DialogInterface.OnClickListener okListener,
            DialogInterface.OnClickListener cancelListener) {
        if (activity == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener)
                .setNegativeButton(android.R.string.cancel, cancelListener)
                .show();
    }
}
