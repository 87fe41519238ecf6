package eventbus;

import android.app.Activity;

/**
 * 请求退出登录的事件：由哪个页面发出，以及是否已有订阅者处理
 */
public class SyncExitEvent {

    private final Activity activity;
    private boolean handled;

    public SyncExitEvent(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }
}
