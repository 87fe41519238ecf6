package cn.callalin.android.core.api.exception;

/**
 * The request failed on the way: no connection, a bad status or an unreadable body.
 */
public class HttpException extends Exception {
    public HttpException() {
    }

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
