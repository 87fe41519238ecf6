package buycarview;

public interface SubscribeView {
    void onSubscribeResult(Boolean subscribed);

    void onSubscribeNetError(String message);

    void onSubscribeError(int errorCode, String message);
}
