package detailview;

public interface SmsCodeCallback {
    void onSendSmsCode(Boolean sent);

    void onSendSmsCodeError(int errorCode, String message);

    void onSendSmsCodeNetError(String reason);
}
