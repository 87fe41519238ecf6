/*
 * Fixed set of seven entries, each pairing a Chinese display label with a drawable resource id
 * that callers read back through getText and getRes.
 */
package cn.callalin.android.mars.student.refactor.business.my.model;

import jiakaokeyi.app.good.R;

/**
 * 我的教练,Model
 */
public enum MyFragmentCoachModel {

    BWXJX("帮我选驾校", R.drawable.elrozo_ic_nb_bwxjx),
    BMLJ("学车优惠", R.drawable.elrozo_ic_ky_bmlj),
    HYJX("好友驾校", R.drawable.elrozo_ic_nb_hyjx),
    ZXYK("在线约课", R.drawable.elrozo_ic_ky_zxyk),
    DGMN("灯光模拟", R.drawable.elrozo_ic_wd_dgmn),
    YKTJ("约课统计", R.drawable.elrozo_ic_wd_yktj),
    WBDJL("未绑定教练", R.drawable.elrozo_ic_wd_wbd_corner);

    /**
     * Set once by the constructor and never reassigned here, so each constant's label and icon
     * stay fixed.
     */
    private String text;
    private int res;

    MyFragmentCoachModel(String text, int res) {
        this.text = text;
        this.res = res;
    }

    public String getText() {
        return text;
    }

    public int getRes() {
        return res;
    }
}
