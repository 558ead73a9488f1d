package common;

/**
 * Base of the app's static message helpers, which post through BaseApplication.
 */
public class BaseMessenger {
}
