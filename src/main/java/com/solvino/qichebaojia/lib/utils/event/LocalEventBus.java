package com.solvino.qichebaojia.lib.utils.event;

import java.util.List;

public interface LocalEventBus {
    void onPrepareEvents(List<Class<? extends Event>> eventClassList);

    <E extends Event> void handleEvent(E event);
}
