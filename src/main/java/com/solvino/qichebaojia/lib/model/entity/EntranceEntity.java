package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * An entrance on a page: its title and description, its icon (from the net or bundled) and where
 * it leads.
 */
public class EntranceEntity implements Serializable {
    public String title;
    public String description;
    public String imageUrl;
    public String iconUrl;
    public String localIconUrl;
    public String actionUrl;

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLocalIconUrl() {
        return localIconUrl;
    }
}
