package cn.callalin.android.core.api.exception;

/**
 * The page or view a result was meant for is gone.
 */
public class WeakRefLostException extends RuntimeException {
    public WeakRefLostException(String message) {
        super(message);
    }
}
