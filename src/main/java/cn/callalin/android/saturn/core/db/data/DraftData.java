package cn.callalin.android.saturn.core.db.data;

import cn.callalin.android.saturn.core.db.entity.DraftEntity;

/**
 * 一份草稿
 */
public class DraftData {

    private DraftEntity draftEntity;

    public DraftData(DraftEntity draftEntity) {
        this.draftEntity = draftEntity;
    }

    public DraftEntity getDraftEntity() {
        return draftEntity;
    }
}
