package result;

public interface ResultCallback<T> {
    void onResult(T value);
}
