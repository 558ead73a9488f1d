package belvodor.app;

import android.app.Activity;

/**
 * Activity shown as an alert: fill alertParams, then call setupAlert.
 */
public class AlertActivity extends Activity {

    protected AlertParams alertParams = new AlertParams();

    /**
     * Shows alertParams.view as the content; without a view nothing is set.
     */
    protected void setupAlert() {
        // Calling this again replaces the content. A null view keeps whatever content is already
        // set.
        if (alertParams.view != null) {
            setContentView(alertParams.view);
        }
    }
}
