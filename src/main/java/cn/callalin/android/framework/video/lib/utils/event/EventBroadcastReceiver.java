package cn.callalin.android.framework.video.lib.utils.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收 EventBus 发出的事件
 */
public abstract class EventBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Object event = intent.getSerializableExtra(EventBus.EVENT_EXTRA_NAME);
        if (event instanceof Event) {
            onEventReceived((Event) event);
        }
    }

    public abstract void onEventReceived(Event event);
}
