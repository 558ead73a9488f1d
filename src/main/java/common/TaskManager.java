/*
 * Runs the upgrade check for BaseApplication off the main thread. handleMessage accepts the one id
 * it was built with and queues queryUpgrade on a single worker thread. The worker wraps the
 * outcome in a new message and sends it back through BaseApplication.dispatch, so the answer
 * arrives as a separate message and not as a return value.
 */
package common;

import android.content.Context;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers the upgrade query (105100) in the background with 105101: arg1 1 and a PendingAction
 * when the server offers a newer version code, else arg1 0.
 */
public class TaskManager extends SafeHandler {
    private final Context context;
    /**
     * With a single thread, repeated queries run one after another, never in parallel.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public TaskManager(Context context) {
        super(new int[] {105100});
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 105100) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Message result = Message.obtain();
                    result.what = 105101;
                    result.obj = queryUpgrade();
                    // arg1 mirrors obj, so a receiver can test arg1 without casting obj.
                    result.arg1 = result.obj == null ? 0 : 1;
                    BaseApplication.getInstance().dispatch(result);
                }
            });
        }
    }

    private PendingAction queryUpgrade() {
        byte[] body = new HttpRequest(SearchRequest.getServerUrl(context) + "upgrade").getBytes();
        if (body == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(new String(body, "UTF-8"));
            // An equal version is no upgrade: server 12 against app 12 gives null, server 13 gives
            // an action.
            if (o.getInt("versionCode") <= BaseApplication.getVersionCode()) {
                return null;
            }
            PendingAction action = new PendingAction();
            action.version = o.optString("version");
            action.path = o.optString("path");
            action.description = o.optString("description");
            return action;
        } catch (JSONException | UnsupportedEncodingException e) {
            // A malformed body or a missing versionCode is logged and counts as no upgrade.
            Logger.error(e);
            return null;
        }
    }

    public void shutdown() {
        // Interrupts a running check; a query sent after this is rejected by the executor.
        executor.shutdownNow();
    }
}
