package publisher;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.saturn.core.db.DraftDb;
import cn.callalin.android.saturn.core.db.data.DraftData;
import cn.callalin.android.saturn.core.db.entity.DraftEntity;
import cn.callalin.android.saturn.core.db.entity.QuoteDataEntity;
import cn.callalin.android.saturn.core.newly.topic.activity.NewTopicParams;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import com.alibaba.fastjson.JSON;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import publish.TopicPublisher;

/**
 * 按草稿 id 发表帖子：成功后删除草稿，失败时记下失败次数并保留草稿
 */
public class PublishManager {

    private static final Set<Long> PUBLISHING = Collections.synchronizedSet(new HashSet<Long>());

    public static boolean isPublishing(long draftId) {
        return PUBLISHING.contains(draftId);
    }

    public static void saveDraft(DraftData draftData) {
        if (draftData == null || draftData.getDraftEntity() == null) {
            return;
        }
        DraftDb.getInstance().saveDraft(draftData.getDraftEntity());
    }

    /**
     * 在后台线程调用；listener 可为 null
     */
    public PublishResult publish(long draftId, PublishListener listener) {
        PublishResult result = new PublishResult();
        if (!PUBLISHING.add(draftId)) {
            return result;
        }
        try {
            DraftEntity entity = DraftDb.getInstance().loadDraft(draftId);
            if (entity != null) {
                result.succeeded = new TopicPublisher().publish(toTopicParams(entity), entity.getPageFrom());
                if (result.succeeded) {
                    DraftDb.getInstance().deleteDraft(draftId);
                } else {
                    entity.setFailCount(entity.getFailCount() + 1);
                    DraftDb.getInstance().saveDraft(entity);
                }
            }
        } finally {
            PUBLISHING.remove(draftId);
        }
        final boolean succeeded = result.succeeded;
        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                UiThreadUtils.toast(succeeded ? "发表成功" : "发表失败");
            }
        });
        if (listener != null) {
            listener.onPublished(result);
        }
        return result;
    }

    private static NewTopicParams toTopicParams(DraftEntity entity) {
        NewTopicParams.Builder builder = new NewTopicParams.Builder(entity.getTopicType(), entity.getTagId())
                .title(entity.getTitle())
                .content(entity.contentList)
                .successAction(entity.getPublishSuccessAction());
        if (entity.getTagId() > 0) {
            TagDetailJsonData tag = new TagDetailJsonData();
            tag.setTagId(entity.getTagId());
            builder.addTag(tag);
        }
        if (StringUtils.isNotEmpty(entity.getSystemTags())) {
            for (TagDetailJsonData tag : JSON.parseArray(entity.getSystemTags(), TagDetailJsonData.class)) {
                builder.addSystemTag(tag);
            }
        }
        if (StringUtils.isNotEmpty(entity.getQuoteData())) {
            builder.setLinkData(JSON.parseObject(entity.getQuoteData(), QuoteDataEntity.class));
        }
        return builder.build();
    }

    public interface PublishListener {
        void onPublished(PublishResult result);
    }

    public static class PublishResult {

        private boolean succeeded;

        public boolean isSucceeded() {
            return succeeded;
        }
    }
}
