package cn.callalin.android.saturn.sdk.learn.home;

import android.os.Bundle;

/**
 * Arguments of the community home fragment.
 */
public class HomeParams {

    public static final String KEY_SHOW_TITLE = "__saturn_home_show_title__";

    private int showTitle = 1;
    private boolean clearTop;
    private boolean showBack;
    private long selectTagId;

    public void setShowTitle(int showTitle) {
        this.showTitle = showTitle;
    }

    public void setClearTop(boolean clearTop) {
        this.clearTop = clearTop;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public void setSelectTagId(long selectTagId) {
        this.selectTagId = selectTagId;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SHOW_TITLE, showTitle);
        bundle.putBoolean("clearTop", clearTop);
        bundle.putBoolean("showBack", showBack);
        bundle.putLong("selectTagId", selectTagId);
        return bundle;
    }
}
