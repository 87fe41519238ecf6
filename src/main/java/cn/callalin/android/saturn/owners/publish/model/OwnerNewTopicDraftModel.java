package cn.callalin.android.saturn.owners.publish.model;

import cn.callalin.android.saturn.core.db.data.DraftData;
import cn.callalin.android.saturn.owners.publish.OwnerNewTopicParams;

/**
 * 发帖页底栏用到的草稿与参数
 */
public class OwnerNewTopicDraftModel {

    private final DraftData draftData;
    private final OwnerNewTopicParams params;

    public OwnerNewTopicDraftModel(DraftData draftData, OwnerNewTopicParams params) {
        this.draftData = draftData;
        this.params = params;
    }

    public DraftData getDraftData() {
        return draftData;
    }
}
