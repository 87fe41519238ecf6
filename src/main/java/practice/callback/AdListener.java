package practice.callback;

/**
 * 广告监听器
 */
public interface AdListener {
    /**
     * 广告展示回调
     */
    void onAdShow();

    /**
     * 广告关闭回调
     */
    void onDismiss();
}
