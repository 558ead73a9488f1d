/*
 * Fetches paged wink, brand and category lists from the configured server, each call on a new
 * thread, and posts the outcome to a ResultCallback on the main looper. The public query methods
 * only build a relative path. query adds the server address read at call time, HttpRequest fetches
 * the body, and parse maps the JSON array to model objects. Brands and categories both come back
 * as WinkBrandItem lists.
 */
package common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.belvodor.wink.R;
import com.belvodor.wink.model.AndroidWinkItem;
import com.belvodor.wink.model.WinkBrandItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the wink server for lists in the background and answers on the main thread: code 1 with a
 * List, or an error code, a message and null.
 */
public class SearchRequest {
    private final Context context;

    public SearchRequest(Context context) {
        // Only the application context is kept, so the background thread holds no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The server address: the "server_url" setting, else R.string.server_url.
     */
    public static String getServerUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("server_url",
                context.getString(R.string.server_url));
    }

    public void queryWinks(int offset, int brand, int category, ResultCallback cb) {
        // Example: offset 20, brand 3, category 0 gives winks?offset=20&brand=3&category=0. The
        // path is appended with no separator, so the server URL must end with its own slash.
        query("winks?offset=" + offset + "&brand=" + brand + "&category=" + category, false, cb);
    }

    public void queryBrands(int offset, ResultCallback cb) {
        query("brands?offset=" + offset, true, cb);
    }

    public void queryCategories(int offset, ResultCallback cb) {
        query("categories?offset=" + offset, true, cb);
    }

    private void query(final String path, final boolean brands, final ResultCallback cb) {
        // The setting is read per request, so a changed server_url applies from the next query on.
        final String url = getServerUrl(context) + path;
        // The handler is bound to the main looper, not the caller's, so the callback runs on the
        // main thread whichever thread called.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = 1;
                String message = "";
                List<Object> items = null;
                byte[] body = new HttpRequest(url).getBytes();
                if (body == null) {
                    // Code 10 means no body came back, from a network error or a non-200 status;
                    // items stays null.
                    code = 10;
                    message = "request failed: " + url;
                } else {
                    try {
                        // Code 20 covers a body that is not a top-level JSON array and any element
                        // parse rejects. items is assigned only after the whole array parsed, so a
                        // failure never hands on a partial list.
                        items = parse(new JSONArray(new String(body, "UTF-8")), brands);
                    } catch (JSONException | UnsupportedEncodingException e) {
                        code = 20;
                        message = "bad answer: " + e.getMessage();
                    }
                }
                // The posted Runnable may capture only final locals, hence these copies.
                final int c = code;
                final String m = message;
                final List<Object> result = items;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onResult(c, m, result);
                    }
                });
            }
        }).start();
    }

    /**
     * Maps elements one to one, in array order. Only id is required: getInt for brands, getString
     * for winks. Other fields fall back to optString's and optLong's defaults.
     */
    private static List<Object> parse(JSONArray array, boolean brands) throws JSONException {
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++) {
            // An element that is not an object, or lacks id, aborts the whole list with
            // JSONException.
            JSONObject o = array.getJSONObject(i);
            if (brands) {
                WinkBrandItem item = new WinkBrandItem();
                item.id = o.getInt("id");
                item.name = o.optString("name");
                item.title = o.optString("title");
                item.description = o.optString("description");
                item.url = o.optString("url");
                items.add(item);
            } else {
                AndroidWinkItem item = new AndroidWinkItem();
                item.id = o.getString("id");
                item.name = o.optString("name");
                item.uri = o.optString("uri");
                item.path = o.optString("path");
                item.size = o.optLong("size");
                items.add(item);
            }
        }
        return items;
    }
}
