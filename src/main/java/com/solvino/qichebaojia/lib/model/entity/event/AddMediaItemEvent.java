package com.solvino.qichebaojia.lib.model.entity.event;

import com.solvino.qichebaojia.lib.app.homepage.HomePageMediaItem;
import com.solvino.qichebaojia.lib.utils.event.Event;

public class AddMediaItemEvent extends Event {
    private final HomePageMediaItem mediaItem;

    public AddMediaItemEvent(HomePageMediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public HomePageMediaItem getMediaItem() {
        return mediaItem;
    }
}
