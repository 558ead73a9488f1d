package belvodor.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Activity that can show a simple message dialog.
 */
public class DialogActivity extends Activity {

    /**
     * Shows a dialog with a title, a message and one OK button that calls the listener; a null
     * listener only closes the dialog.
     */
    public void showAlertDialog(CharSequence title, CharSequence message,
            DialogInterface.OnClickListener listener) {
        // The dialog is built and shown in one step. No reference is kept, so only its button or
        // Back closes it.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
    }
}
