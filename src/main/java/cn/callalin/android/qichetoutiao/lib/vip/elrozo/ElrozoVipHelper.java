package cn.callalin.android.qichetoutiao.lib.vip.elrozo;

import android.content.Intent;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * 把驾考的会员结果和当前车型、科目广播给资讯模块的会员页
 */
public class ElrozoVipHelper {

    public static final String ACTION_LOGIN_RESULT = "cn.callalin.android.qichetoutiao.lib.vip.ACTION_LOGIN_RESULT";
    public static final String ACTION_STYLE_UPDATED = "cn.callalin.android.qichetoutiao.lib.vip.ACTION_STYLE_UPDATED";
    public static final String EXTRA_HAS_VIP = "has_vip";
    public static final String EXTRA_CAR_STYLE = "car_style";
    public static final String EXTRA_KEMU_STYLE = "kemu_style";

    public static void notifyLoginResult(boolean hasVip) {
        CallalinConfig.getBroadcastManager().sendBroadcast(new Intent(ACTION_LOGIN_RESULT).putExtra(EXTRA_HAS_VIP, hasVip));
    }

    public static void updateStyle(String carStyle, String kemuStyle) {
        CallalinConfig.getBroadcastManager().sendBroadcast(new Intent(ACTION_STYLE_UPDATED)
                .putExtra(EXTRA_CAR_STYLE, carStyle)
                .putExtra(EXTRA_KEMU_STYLE, kemuStyle));
    }
}
