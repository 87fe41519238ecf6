/*
 * Process-local publish and subscribe on LocalBroadcastManager: an event class's name is the
 * broadcast action and the event object rides as an intent extra. Subscribers register a receiver
 * for some event classes and must unsubscribe that same receiver to stop delivery.
 */
package cn.callalin.android.framework.video.lib.utils.event;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class EventBus {

    public static final String EVENT_EXTRA_NAME = "__event_object";

    public static void subscribe(Context context, EventBroadcastReceiver receiver, Class<? extends Event> ...events) {
        if (events == null || events.length == 0) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        for (Class<? extends Event> event : events) {
            // Matching is by exact class name, so a receiver subscribed to a parent class gets no
            // subclass events.
            intentFilter.addAction(event.getName());
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    public static void unsubscribe(Context context, EventBroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static <T extends Event> void post(Context context, T event) {
        Intent intent = new Intent();
        intent.setAction(event.getClass().getName());
        intent.putExtra(EVENT_EXTRA_NAME, event);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
