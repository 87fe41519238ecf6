package com.solvino.qichebaojia.lib.model.entity.event;

import com.solvino.qichebaojia.lib.utils.event.Event;

/**
 * The browsing history changed; carries the changed entry where there is one.
 */
public class HistoryCountChangeEvent extends Event {
    private final Object history;

    public HistoryCountChangeEvent(Object history) {
        this.history = history;
    }

    public Object getHistory() {
        return history;
    }
}
