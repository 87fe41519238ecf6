/*
 * Carries one comment entry: content, topic, floor number and name, times, author, images, tags,
 * the nested Coach and Evtetec records, and several flags and counters. Every accessor only reads
 * or writes its field; nothing validates or derives values. Tag, Coach and Evtetec are plain
 * holders reached through the item's getters. Setters for the item's own scalar and list fields
 * return this for chaining.
 */
package cn.callalin.android.mars.student.refactor.business.comment.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Only the nested Tag, Coach and Evtetec implement BaseModel; the item itself is only
 * Serializable, so it cannot be passed where a BaseModel is required.
 */
public class CommonCommentItem implements Serializable {

    /**
     * id and replyId are primitives, so an unset value reads as 0, and these fields alone cannot
     * tell an unset value from an explicit 0.
     */
    private long id;
    private String topic;
    private String location;
    private String floorName;
    private String address;
    /**
     * createTime is a boxed Long, unlike the other numbers, so it is null until set; unboxing it
     * into a long, for example in arithmetic, throws NullPointerException while it is null.
     */
    private Long createTime;
    private Evtetec evtetec;
    private Coach coach;
    private List<Tag> commentTagList;
    /**
     * floor and floorName are independent fields; setting one never updates the other.
     */
    private int floor;
    private int operation;
    private String content;
    /**
     * The author object and the authorId string are stored separately, and nothing keeps them
     * consistent.
     */
    private Author author;
    private String authorId;
    private int status;
    private boolean jinghua;
    private List<Image> imageList;
    private String placeToken;
    /**
     * imageCount is its own field and is not derived from imageList, so it can differ from
     * imageList.size() unless both are updated together.
     */
    private int imageCount;
    private long replyId;
    private String topicType;
    /**
     * zanable and zanCount are independent: setZanCount stores its value whatever zanable holds.
     */
    private boolean zanable;
    private int zanCount;

    /**
     * extraData is kept as a String; nothing in this class turns it into another type.
     */
    private String extraData;

    public String getTopicType() {
        return topicType;
    }

    /**
     * Returns void, as do the setters for evtetec, coach and commentTagList, so these cannot be
     * chained like the setters below that return this.
     */
    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    /**
     * Tag has no equals or hashCode, so two tags with the same key compare unequal, and duplicates
     * in commentTagList are not detected.
     */
    public static class Tag implements BaseModel {
        private String key;
        private String desc;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * Static nested classes can be built without an outer item. evtetecName here is a plain string
     * and is never kept in step with the item's Evtetec object.
     */
    public static class Coach implements BaseModel {
        private String avatar;
        private String name;
        private String evtetecName;
        /**
         * coachId is a primitive long, so a coach whose id was never set reads as 0.
         */
        private long coachId;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEvtetecName() {
            return evtetecName;
        }

        public void setEvtetecName(String evtetecName) {
            this.evtetecName = evtetecName;
        }

        public long getCoachId() {
            return coachId;
        }

        public void setCoachId(long coachId) {
            this.coachId = coachId;
        }
    }

    /**
     * Like Coach, Evtetec is filled only through void setters, so each value needs its own
     * statement.
     */
    public static class Evtetec implements BaseModel {
        private long evtetecId;
        private String logo;
        private String name;
        private String cityName;

        public long getEvtetecId() {
            return evtetecId;
        }

        public void setEvtetecId(long evtetecId) {
            this.evtetecId = evtetecId;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }

    /**
     * Returns the stored nested object itself, so setters called on the result change this item's
     * data.
     */
    public Evtetec getEvtetec() {
        return evtetec;
    }

    public void setEvtetec(Evtetec evtetec) {
        this.evtetec = evtetec;
    }

    public Coach getCoach() {
        return coach;
    }

    public void setCoach(Coach coach) {
        this.coach = coach;
    }

    public List<Tag> getCommentTagList() {
        return commentTagList;
    }

    /**
     * Stores the caller's list reference; later adds or removes on that list change what
     * getCommentTagList returns.
     */
    public void setCommentTagList(List<Tag> commentTagList) {
        this.commentTagList = commentTagList;
    }

    public String getTopic() {
        return topic;
    }

    /**
     * item.setId(1).setTopic("t").setContent("c") works because each of these returns this;
     * setEvtetec, setCoach, setCommentTagList and setTopicType cannot follow in such a chain.
     */
    public CommonCommentItem setTopic(String topic) {
        this.topic = topic;
        return this;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public CommonCommentItem setCreateTime(Long createTime) {
        this.createTime = createTime;
        return this;
    }

    public String getFloorName() {
        return floorName;
    }

    public CommonCommentItem setFloorName(String floorName) {
        this.floorName = floorName;
        return this;
    }

    public String getLocation() {
        return location;
    }

    public CommonCommentItem setLocation(String location) {
        this.location = location;
        return this;
    }

    public int getStatus() {
        return status;
    }

    /**
     * status and operation are plain ints with no range check; any value is stored as given.
     */
    public CommonCommentItem setStatus(int status) {
        this.status = status;
        return this;
    }

    public int getImageCount() {
        return imageCount;
    }

    public CommonCommentItem setImageCount(int imageCount) {
        this.imageCount = imageCount;
        return this;
    }

    public String getPlaceToken() {
        return placeToken;
    }

    public CommonCommentItem setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
        return this;
    }

    public String getAuthorId() {
        return authorId;
    }

    public CommonCommentItem setAuthorId(String authorId) {
        this.authorId = authorId;
        return this;
    }

    public long getId() {
        return id;
    }

    public CommonCommentItem setId(long id) {
        this.id = id;
        return this;
    }

    public String getContent() {
        return content;
    }

    public CommonCommentItem setContent(String content) {
        this.content = content;
        return this;
    }

    public Author getAuthor() {
        return author;
    }

    public CommonCommentItem setAuthor(Author author) {
        this.author = author;
        return this;
    }

    public int getOperation() {
        return operation;
    }

    public CommonCommentItem setOperation(int operation) {
        this.operation = operation;
        return this;
    }

    public List<Image> getImageList() {
        return imageList;
    }

    public CommonCommentItem setImageList(List<Image> imageList) {
        this.imageList = imageList;
        return this;
    }

    public int getFloor() {
        return floor;
    }

    public CommonCommentItem setFloor(int floor) {
        this.floor = floor;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public CommonCommentItem setAddress(String address) {
        this.address = address;
        return this;
    }

    public boolean isJinghua() {
        return jinghua;
    }

    public CommonCommentItem setJinghua(boolean jinghua) {
        this.jinghua = jinghua;
        return this;
    }

    public long getReplyId() {
        return replyId;
    }

    public CommonCommentItem setReplyId(long replyId) {
        this.replyId = replyId;
        return this;
    }

    public boolean isZanable() {
        return zanable;
    }

    public CommonCommentItem setZanable(boolean zanable) {
        this.zanable = zanable;
        return this;
    }

    public int getZanCount() {
        return zanCount;
    }

    public CommonCommentItem setZanCount(int zanCount) {
        this.zanCount = zanCount;
        return this;
    }

    public String getExtraData() {
        return extraData;
    }

    /**
     * Replaces the whole string; no merging with a previous value takes place.
     */
    public CommonCommentItem setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }
}
