package com.solvino.qichebaojia.lib.utils.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class EventUtils {
    static final String EXTRA_EVENT = "mcbd__event";
    private static final String ACTION_PREFIX = "mcbd__event.";

    public static void send(Context context, Event event) {
        if (context == null || event == null) {
            return;
        }
        Intent intent = new Intent(ACTION_PREFIX + event.getClass().getName());
        intent.putExtra(EXTRA_EVENT, event);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, Class<? extends Event>... eventClasses) {
        if (context == null || receiver == null || eventClasses == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (Class<? extends Event> c : eventClasses) {
            filter.addAction(ACTION_PREFIX + c.getName());
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
