package cn.callalin.drunkremind.android.lib.homepage;

import android.support.annotation.NonNull;

import cn.callalin.android.core.utils.CollectionUtils;

public class SuperSaleBinder extends SectionBinder<SuperSaleItem> {

    @Override
    protected CharSequence getText(@NonNull SuperSaleItem item) {
        return "超值特卖 " + CollectionUtils.size(item.getCarList());
    }
}
