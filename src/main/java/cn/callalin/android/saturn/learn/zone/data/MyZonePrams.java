package cn.callalin.android.saturn.learn.zone.data;

import android.os.Bundle;

/**
 * 我的圈子列表的参数
 */
public class MyZonePrams {

    private final int selectIndex;
    private final boolean showBack;

    public MyZonePrams(int selectIndex, boolean showBack) {
        this.selectIndex = selectIndex;
        this.showBack = showBack;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("selectIndex", selectIndex);
        bundle.putBoolean("showBack", showBack);
        return bundle;
    }
}
