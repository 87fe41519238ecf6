package com.solvino.qichebaojia.lib.model.entity;

import android.graphics.Color;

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

    public String color;

    /**
     * The colour of the description; grey when none is given or it can't be parsed.
     */
    public int getParsedColor() {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.parseColor("#999999");
        }
    }
}
