package callback;

public interface ApiCallback<T> {

    T request() throws Exception;

    void onApiStarted();

    void onApiSuccess(T result);

    void onApiFailure(Exception exception);

    void onApiFinished();
}
