/*
 * Reports a switch being turned on or off through enable.
 */
package practice.callback;

/**
 * 开关监听器
 */
public interface ToggleListener {
    void onToggle(boolean enable);
}
