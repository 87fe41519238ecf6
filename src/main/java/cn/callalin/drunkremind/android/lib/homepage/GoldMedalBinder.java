package cn.callalin.drunkremind.android.lib.homepage;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.drunkremind.android.model.GoldMedalCarInfoItem;

public class GoldMedalBinder extends SectionBinder<GoldMedalCarInfoItem> {

    public GoldMedalBinder(Context context) {
    }

    @Override
    protected CharSequence getText(@NonNull GoldMedalCarInfoItem item) {
        return "金牌商家 " + CollectionUtils.size(item.getGoldMedalMerchantList());
    }
}
