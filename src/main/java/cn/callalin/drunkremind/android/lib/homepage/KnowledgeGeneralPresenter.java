package cn.callalin.drunkremind.android.lib.homepage;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.callalin.drunkremind.android.lib.model.entity.GeneralItem;

public class KnowledgeGeneralPresenter extends SectionBinder<GeneralItem> {

    public KnowledgeGeneralPresenter(Context context) {
    }

    @Override
    protected CharSequence getText(@NonNull GeneralItem item) {
        return "二手车";
    }
}
