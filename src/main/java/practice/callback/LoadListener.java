/*
 * Callbacks for the start of a load and for its failure.
 */
package practice.callback;

/**
 * 加载监听器
 */
public interface LoadListener {
    void onLoadStart();

    void onLoadFail();
}
