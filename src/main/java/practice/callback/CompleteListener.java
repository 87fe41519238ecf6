/*
 * Callback fired when some work finishes; it carries no result.
 */
package practice.callback;

/**
 * 完成监听器
 */
public interface CompleteListener {
    void onCompleted();
}
