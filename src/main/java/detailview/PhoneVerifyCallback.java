package detailview;

public interface PhoneVerifyCallback {
    void onVerifySmsCode(Boolean verified);

    void onVerifySmsCodeError(int errorCode, String message);

    void onVerifySmsCodeNetError(String reason);
}
