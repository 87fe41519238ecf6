/*
 * Callback for three distinct actions, each passed one string value.
 */
package event;

public interface ActionCallback {

    void onFirstAction(String value);

    void onSecondAction(String value);

    void onThirdAction(String value);
}
