package cn.callalin.android.share.refactor.exceptions;

/**
 * 分享无法进行: 未安装目标应用
 */
public class UnInstallSpecifiedPackageException extends Exception {

    public UnInstallSpecifiedPackageException(String message) {
        super(message);
    }

    public UnInstallSpecifiedPackageException(Throwable cause) {
        super(cause);
    }
}
