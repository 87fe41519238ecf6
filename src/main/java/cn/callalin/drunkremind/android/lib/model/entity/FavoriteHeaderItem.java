package cn.callalin.drunkremind.android.lib.model.entity;

import java.io.Serializable;

public class FavoriteHeaderItem implements Serializable {
    private String tip;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
