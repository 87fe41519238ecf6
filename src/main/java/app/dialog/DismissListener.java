/*
 * Single-method callback with no arguments and no result, used to report a dismissal.
 */
package app.dialog;

public interface DismissListener {

    void onDismiss();

}
