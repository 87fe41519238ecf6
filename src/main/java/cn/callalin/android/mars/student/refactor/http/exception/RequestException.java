package cn.callalin.android.mars.student.refactor.http.exception;

/**
 * 请求失败：message 为提示文字，errorCode 为接口返回的错误码（没有时为 -1）
 */
public class RequestException extends Exception {
    private int errorCode = -1;

    public RequestException(String message) {
        super(message);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
