package cn.callalin.drunkremind.android.lib.homepage;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.drunkremind.android.lib.model.entity.BrowseHistory;

public class BrowseHistoryBinder extends SectionBinder<BrowseHistory> {

    public BrowseHistoryBinder(Context context) {
    }

    @Override
    protected CharSequence getText(@NonNull BrowseHistory item) {
        return "浏览历史 " + CollectionUtils.size(item.getCarList());
    }
}
