package cn.callalin.android.core.permission.exception;

/**
 * The app lacks a permission that the operation needs.
 */
public class PermissionException extends Exception {
    public PermissionException(String message) {
        super(message);
    }
}
