package listener;

/**
 * Listeners receive the change in sp, not the new total size.
 */
public interface TextSizeListener {

    /**
     * 字体变化时调用
     *
     * @param spSize 变化值
     */
    void onTextSizeChanged(int spSize);

}
