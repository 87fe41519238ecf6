package cn.callalin.android.saturn.core.event;

import android.content.Intent;

import cn.callalin.android.core.config.CallalinConfig;

import java.io.Serializable;

/**
 * 社区内的事件：以本地广播发出，action 为事件的类名，事件本身在 EXTRA_EVENT 中
 */
public class SaturnEventBus {

    public static final String EXTRA_EVENT = "__saturn_event";

    public static void post(Serializable event) {
        Intent intent = new Intent(event.getClass().getName());
        intent.putExtra(EXTRA_EVENT, event);
        CallalinConfig.getLocalBroadcastManager().sendBroadcast(intent);
    }
}
