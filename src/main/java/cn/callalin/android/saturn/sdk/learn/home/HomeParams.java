package cn.callalin.android.saturn.sdk.learn.home;

import android.os.Bundle;

/**
 * Arguments of the community home fragment.
 */
public class HomeParams {

    public static final String KEY_SHOW_TITLE = "__saturn_home_show_title__";

    private int showTitle = 1;

    public void setShowTitle(int showTitle) {
        this.showTitle = showTitle;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SHOW_TITLE, showTitle);
        return bundle;
    }
}
