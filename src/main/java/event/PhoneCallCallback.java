package event;

/**
 * Told the number once a call to it has been placed.
 */
public interface PhoneCallCallback {

    void onPhoneCalled(String phone);
}
