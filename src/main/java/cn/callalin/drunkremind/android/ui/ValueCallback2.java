package cn.callalin.drunkremind.android.ui;

/**
 * Receives the value of a task that finishes later.
 */
public interface ValueCallback2<T> {
    void onReceivedValue(T value);
}
