package cn.callalin.android.saturn.core.manager;

import cn.callalin.android.saturn.core.db.DraftDb;
import cn.callalin.android.saturn.core.db.data.DraftData;
import cn.callalin.android.saturn.core.db.entity.DraftEntity;

/**
 * 发帖草稿的读取
 */
public class TopicHelper {

    /**
     * 读出该话题类型的草稿，没有时新建一份并保存，使它有 id
     */
    public static DraftData loadEnsureDraftDataFromClub(int topicType) {
        DraftDb draftDb = DraftDb.getInstance();
        DraftEntity entity = draftDb.loadDraftByEntry(topicType);
        if (entity == null) {
            entity = new DraftEntity();
            entity.setTopicType(topicType);
            draftDb.saveDraft(entity);
        }
        return new DraftData(entity);
    }
}
