package cn.callalin.android.share.refactor.exceptions;

/**
 * 分享无法进行: 未初始化
 */
public class InitException extends Exception {

    public InitException(String message) {
        super(message);
    }

    public InitException(Throwable cause) {
        super(cause);
    }
}
