package cn.callalin.android.saturn.learn.starter;

import android.net.Uri;

import cn.callalin.android.comment.sdk.data.CommentTopicData;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.core.newly.topic.activity.NewTopicParams;
import cn.callalin.android.saturn.core.utils.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 从题目发帖：读出协议里题目的描述，随帖子一起提交
 */
public class TopicStarter {

    /**
     * 协议里没有题目 id 时返回 null
     */
    public static CommentTopicData parseCommentData(Uri uri) {
        String testId = uri.getQueryParameter("testId");
        if (StringUtils.isEmpty(testId)) {
            return null;
        }
        CommentTopicData data = new CommentTopicData();
        data.setTestId(testId);
        data.setCarType(uri.getQueryParameter("carType"));
        data.setCity(uri.getQueryParameter("city"));
        data.setKemu(uri.getQueryParameter("kemu"));
        data.setTestContent(uri.getQueryParameter("testContent"));
        data.setTestTypeName(uri.getQueryParameter("testTypeName"));
        return data;
    }

    /**
     * 逗号分隔的标签 id；没有时返回 null
     */
    public static Long[] parseTagIds(String tagIds, CommentTopicData commentData) {
        if (StringUtils.isEmpty(tagIds)) {
            return null;
        }
        List<Long> ids = new ArrayList<>();
        for (String id : tagIds.split(",")) {
            try {
                ids.add(Long.parseLong(id.trim()));
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }
        return ids.isEmpty() ? null : ids.toArray(new Long[0]);
    }

    public static void startPublish(CommentTopicData commentData, NewTopicParams.Builder builder) {
        if (commentData != null) {
            builder.commentData(commentData);
        }
    }
}
