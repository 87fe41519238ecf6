package com.zenranix.elrozo.android.main.config;

/**
 * Remote setting of the 买车 tab: type 1 shows actionURL inside the tab, type 2 opens actionURL
 * instead of the tab; any other type keeps the tab as built.
 */
public class BuyCarEntranceConfig {
    private int type;
    private String actionURL;

    public BuyCarEntranceConfig() {
    }

    public BuyCarEntranceConfig(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getActionURL() {
        return actionURL;
    }

    public void setActionURL(String actionURL) {
        this.actionURL = actionURL;
    }

    public boolean replaceOrigin() {
        return type == 1 && actionURL != null && !actionURL.isEmpty();
    }

    public boolean shouldIntercept() {
        return type == 2 && actionURL != null && !actionURL.isEmpty();
    }
}
