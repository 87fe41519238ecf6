/*
 * Single callback fired with the new position whenever it changes.
 */
package practice.callback;

/**
 * 位置监听器
 */
public interface PositionListener {
    void onPositionChanged(int position);
}
