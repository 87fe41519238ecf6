package cn.callalin.android.saturn.core.newly.topic.activity;

import cn.callalin.android.comment.sdk.data.CommentTopicData;
import cn.callalin.android.saturn.core.api.data.form.CarForm;
import cn.callalin.android.saturn.core.db.entity.QuoteDataEntity;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发帖的内容与设置，由 Builder 填写
 */
public class NewTopicParams implements Serializable {

    private int topicType;
    private long tagId;
    private String title;
    private String content;
    private String titleHint;
    private String contentHint;
    private String quote;
    private RedirectLocation redirect = RedirectLocation.NONE;
    private int successAction;
    private long primaryTagId;
    private List<TagDetailJsonData> tags = new ArrayList<>();
    private final List<TagDetailJsonData> systemTags = new ArrayList<>();
    private List<AskUser> askedUsers;
    private List<String> images;
    private List<CarForm> cars;
    private QuoteDataEntity linkData;
    private CommentTopicData commentData;

    public int getTopicType() {
        return topicType;
    }

    public long getTagId() {
        return tagId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitleHint() {
        return titleHint;
    }

    public String getContentHint() {
        return contentHint;
    }

    public String getQuote() {
        return quote;
    }

    public long getPrimaryTagId() {
        return primaryTagId;
    }

    public List<TagDetailJsonData> getTags() {
        return tags;
    }

    public List<TagDetailJsonData> getSystemTags() {
        return systemTags;
    }

    public List<AskUser> getAskedUsers() {
        return askedUsers;
    }

    public List<String> getImages() {
        return images;
    }

    public List<CarForm> getCars() {
        return cars;
    }

    public QuoteDataEntity getLinkData() {
        return linkData;
    }

    public CommentTopicData getCommentData() {
        return commentData;
    }

    /**
     * 发帖成功后跳转的位置
     */
    public enum RedirectLocation {
        NONE, TOPIC_DETAIL;

        public static RedirectLocation from(String name) {
            for (RedirectLocation location : values()) {
                if (location.name().equalsIgnoreCase(name)) {
                    return location;
                }
            }
            return NONE;
        }
    }

    /**
     * 帖子中邀请回答的用户
     */
    public static class AskUser implements Serializable {

        private String userId;
        private String nickName;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }

    public static class Builder {

        private final NewTopicParams params = new NewTopicParams();

        public Builder(int topicType, long tagId) {
            params.topicType = topicType;
            params.tagId = tagId;
        }

        public Builder title(String title) {
            params.title = title;
            return this;
        }

        public Builder content(String content) {
            params.content = content;
            return this;
        }

        public Builder titleHint(String titleHint) {
            params.titleHint = titleHint;
            return this;
        }

        public Builder contentHint(String contentHint) {
            params.contentHint = contentHint;
            return this;
        }

        public Builder quote(String quote) {
            params.quote = quote;
            return this;
        }

        public Builder redirect(RedirectLocation redirect) {
            params.redirect = redirect;
            return this;
        }

        public Builder successAction(int successAction) {
            params.successAction = successAction;
            return this;
        }

        public Builder addTag(TagDetailJsonData tag) {
            params.tags.add(tag);
            return this;
        }

        public Builder tags(List<TagDetailJsonData> tags) {
            params.tags = tags == null ? new ArrayList<TagDetailJsonData>() : tags;
            return this;
        }

        public Builder addSystemTag(TagDetailJsonData tag) {
            params.systemTags.add(tag);
            return this;
        }

        public Builder setPrimaryTagId(long primaryTagId) {
            params.primaryTagId = primaryTagId;
            return this;
        }

        public Builder askedUsers(List<AskUser> askedUsers) {
            params.askedUsers = askedUsers;
            return this;
        }

        public Builder images(List<String> images) {
            params.images = images;
            return this;
        }

        public Builder cars(List<CarForm> cars) {
            params.cars = cars;
            return this;
        }

        public Builder setLinkData(QuoteDataEntity linkData) {
            params.linkData = linkData;
            return this;
        }

        public Builder commentData(CommentTopicData commentData) {
            params.commentData = commentData;
            return this;
        }

        public NewTopicParams build() {
            return params;
        }
    }

    public int getSuccessAction() {
        return successAction;
    }

    public RedirectLocation getRedirect() {
        return redirect;
    }
}
