package com.solvino.qichebaojia.lib.model.entity.event;

import com.solvino.qichebaojia.lib.utils.event.Event;

public class ChangeToRefreshIconEvent extends Event {
    private final boolean showRefreshIcon;

    public ChangeToRefreshIconEvent(boolean showRefreshIcon) {
        this.showRefreshIcon = showRefreshIcon;
    }

    public boolean isShowRefreshIcon() {
        return showRefreshIcon;
    }
}
