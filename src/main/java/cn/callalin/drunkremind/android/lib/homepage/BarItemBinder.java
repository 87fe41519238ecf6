package cn.callalin.drunkremind.android.lib.homepage;

import android.support.annotation.NonNull;

import com.solvino.qichebaojia.lib.model.entity.BarItem;

public class BarItemBinder extends SectionBinder<BarItem> {

    @Override
    protected CharSequence getText(@NonNull BarItem item) {
        return item.getTitle();
    }
}
