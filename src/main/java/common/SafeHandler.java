package common;

import android.os.Handler;
import android.os.Looper;

/**
 * A main-thread handler that BaseApplication hands only the message ids it was built with.
 */
public class SafeHandler extends Handler {
    /**
     * The array is kept as given, not copied, so later changes to it change what takes() accepts.
     */
    private final int[] messageIds;

    public SafeHandler(int[] messageIds) {
        super(Looper.getMainLooper());
        this.messageIds = messageIds;
    }

    public final boolean takes(int what) {
        for (int id : messageIds) {
            if (id == what) {
                return true;
            }
        }
        return false;
    }
}
