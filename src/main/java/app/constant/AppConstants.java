/*
 * Holds app-wide constants; the private constructor throws, so even a reflective instantiation
 * fails.
 */
package app.constant;

public class AppConstants {

    public static final String LOG_TAG = "Mars";

    private AppConstants() {
        throw new AssertionError("Instantiating utility class.");
    }
}
