package common;

/**
 * Result of an asynchronous request: code 1 is success, any other code an error.
 */
public interface ResultCallback {
    /**
     * SearchRequest calls this on the main thread, and result is null unless code is 1.
     */
    void onResult(int code, String message, Object result);
}
