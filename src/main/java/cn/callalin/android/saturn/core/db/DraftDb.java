package cn.callalin.android.saturn.core.db;

import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.DbBuilder;
import cn.callalin.android.core.db.SqlQuery;
import cn.callalin.android.saturn.core.db.entity.DraftEntity;

/**
 * 帖子草稿库，表 t_draft
 */
public class DraftDb {

    private static final DraftDb INSTANCE = new DraftDb();

    private final Db db = new DbBuilder().setDbName("saturn_draft.db").setDbVersion(1).build();

    public static DraftDb getInstance() {
        return INSTANCE;
    }

    /**
     * 该入口（话题类型）最近的一份草稿，没有时为 null
     */
    public synchronized DraftEntity loadDraftByEntry(int topicType) {
        return db.queryFirst(DraftEntity.class,
                SqlQuery.create("select * from t_draft where topic_type=? order by _id desc", String.valueOf(topicType)));
    }

    public synchronized DraftEntity loadDraft(long id) {
        return db.loadById(DraftEntity.class, id);
    }

    public synchronized void saveDraft(DraftEntity entity) {
        db.save(entity);
    }

    public synchronized void deleteDraft(long id) {
        db.deleteById(DraftEntity.class, id);
    }

    public synchronized void deleteDraftByEntry(int topicType) {
        db.delete(DraftEntity.class, "topic_type=?", new String[]{String.valueOf(topicType)});
    }
}
