package cn.callalin.android.core.api.exception;

/**
 * A fault in the app itself while making or reading a request.
 */
public class InternalException extends Exception {
    public InternalException() {
    }

    public InternalException(String message) {
        super(message);
    }

    public InternalException(Throwable cause) {
        super(cause);
    }

    public InternalException(String message, Throwable cause) {
        super(message, cause);
    }
}
