package common;

/**
 * An upgrade the server offers: where to get it, its version name and what it brings.
 */
public class PendingAction {
    /**
     * TaskManager fills these with optString, so a field the server omits is empty.
     */
    public String path;
    public String version;
    public String description;
}
