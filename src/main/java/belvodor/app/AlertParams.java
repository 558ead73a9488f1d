package belvodor.app;

import android.view.View;

/**
 * What an AlertActivity shows.
 */
public class AlertParams {

    /**
     * The content view.
     */
    public View view;
}
