package com.solvino.qichebaojia.lib.utils.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class EventBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Object event = intent.getSerializableExtra(EventUtils.EXTRA_EVENT);
        if (event instanceof Event) {
            handleEvent((Event) event);
        }
    }

    public abstract void handleEvent(Event event);
}
