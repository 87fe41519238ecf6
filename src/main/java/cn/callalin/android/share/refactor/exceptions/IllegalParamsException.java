package cn.callalin.android.share.refactor.exceptions;

/**
 * 分享无法进行: 参数不全
 */
public class IllegalParamsException extends RuntimeException {

    public IllegalParamsException(String message) {
        super(message);
    }

    public IllegalParamsException(Throwable cause) {
        super(cause);
    }
}
