package detailview;

public interface PhoneAuthStatusCallback {
    void onGetPhoneNumberAuthStatus(Boolean verified);

    void onGetPhoneNumberAuthStatusError(int errorCode, String message);

    void onGetPhoneNumberAuthStatusNetError(String reason);
}
