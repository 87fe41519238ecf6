package cn.callalin.drunkremind.android.lib.model.entity;

import java.io.Serializable;

public class FloatAdEntity implements Serializable {
    private String imageUrl;
    private String actionUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
