package publish;

import cn.callalin.android.saturn.core.db.data.DraftData;

/**
 * 发帖页对外的操作：发表、保存草稿
 */
public interface PublishActions {

    boolean isPublishing();

    void publish();

    DraftData getDraftData();

    void saveDraft();
}
