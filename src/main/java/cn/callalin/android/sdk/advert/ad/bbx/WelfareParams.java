package cn.callalin.android.sdk.advert.ad.bbx;

public class WelfareParams {
    private final String title;

    public WelfareParams(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
