package logincallback;

public interface TokenCallback {

    void onSuccess(String token);

    void onError();
}
