package cn.callalin.drunkremind.android.lib.model.entity;

import java.io.Serializable;

public class HomePageIntegrationBannerItem implements Serializable {
    public int min;
    public int max;

    public HomePageIntegrationBannerItem(int min, int max) {
        this.min = min;
        this.max = max;
    }
}
