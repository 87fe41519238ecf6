/*
 * Groups small listener interfaces used across the practice module. Being nested in an interface,
 * each one is implicitly public and static, so it is implemented as
 * PracticeCallbacks.StateListener and so on.
 */
package practice.callback;

/**
 * Practice 模块公共回调接口
 */
public interface PracticeCallbacks {

    /**
     * 页面生命周期回调
     */
    interface PageLifecycle {
        String getTitle();
        int getCurrentIndex();
        void onResume();
        void onDestroy();
        long getElapsedTime();
    }

    /**
     * 激活状态变化监听
     */
    interface StateListener {
        /**
         * onStateChanged receives one of these two values.
         */
        int STATE_ON = 1;
        int STATE_OFF = 0;
        void onStateChanged(int state);
    }

    /**
     * 退出监听
     */
    interface BackListener {
        void onBackPressed();
    }

    /**
     * 文本回调
     */
    interface TextListener {
        void onText(String title);
    }

    /**
     * 索引变化监听
     */
    interface IndexListener {
        void onIndexChanged(int index);
    }

    /**
     * 动作回调
     */
    interface ActionListener {
        void onAction();
    }
}
