package cn.callalin.android.framework.video.lib.common.model.entity;

import android.text.TextUtils;

import java.util.List;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;

/**
 * 短视频; 可带硬广 (视频本身是广告) 或软广 (视频附带广告)
 */
public class Video {

    private long id;
    private String title;
    private String description;
    private String coverImage;
    private String dynamicCoverImage;
    private String videoUrl;
    private long duration;
    private int width;
    private int height;
    private int videoSize;
    private int playCount;
    private int likeCount;
    private int commentCount;
    private int forwardCount;
    private boolean liked;
    private int openState;
    private int videoStatus;
    private String typeName;
    private User user;
    private List<Tag> tags;
    private Series series;
    private AdItem hardAd;
    private AdItem softAd;

    /**
     * 视频关联的车系
     */
    public static class Series {
        private long id;
        private String name;
        private String brandLogo;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBrandLogo() {
            return brandLogo;
        }

        public void setBrandLogo(String brandLogo) {
            this.brandLogo = brandLogo;
        }
    }

    /**
     * 视频上的广告: 服务端给出广告位, parseAdItemHandler 取到广告后才可展示
     */
    public static class AdItem {
        private long adId;
        private List<String> avatars;
        private int userCount;
        private boolean displayLink;
        private boolean displayWindow;
        private transient AdItemHandler adItemHandler;

        public long getAdId() {
            return adId;
        }

        public void setAdId(long adId) {
            this.adId = adId;
        }

        public List<String> getAvatars() {
            return avatars;
        }

        public void setAvatars(List<String> avatars) {
            this.avatars = avatars;
        }

        public int getUserCount() {
            return userCount;
        }

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }

        /** 标题后显示链接图标 */
        public boolean isDisplayLink() {
            return displayLink;
        }

        public void setDisplayLink(boolean displayLink) {
            this.displayLink = displayLink;
        }

        /** 播放过半时弹框 */
        public boolean isDisplayWindow() {
            return displayWindow;
        }

        public void setDisplayWindow(boolean displayWindow) {
            this.displayWindow = displayWindow;
        }

        public AdItemHandler getAdItemHandler() {
            return adItemHandler;
        }

        /**
         * 按广告位同步取广告, 在后台线程调用; 没有广告时 getAdItemHandler 仍为 null
         */
        public void parseAdItemHandler() {
            if (adId <= 0) {
                return;
            }
            try {
                AdManager.AdResult result = AdManager.getInstance().loadAdResult(new AdOptions.AdOptionsBuilder((int) adId).build());
                if (result != null && result.getAdItemHandlers() != null && !result.getAdItemHandlers().isEmpty()) {
                    adItemHandler = result.getAdItemHandlers().get(0);
                }
            } catch (Exception e) {
                adItemHandler = null;
            }
        }
    }

    /** 视频本身是广告 */
    public boolean isHardAd() {
        return hardAd != null && hardAd.getAdItemHandler() != null;
    }

    /** 视频附带广告 */
    public boolean isSoftAd() {
        return softAd != null && softAd.getAdItemHandler() != null;
    }

    /** 标题为空时显示描述 */
    public String getDisplayTitle() {
        return TextUtils.isEmpty(title) ? description : title;
    }

    /** 硬广显示广告的名字, 其余显示作者昵称 */
    public String getDisplayNickName() {
        if (isHardAd()) {
            return hardAd.getAdItemHandler().getAdTitle();
        }
        return user == null ? "" : user.getNickName();
    }

    /** 硬广显示广告图标, 其余显示作者头像 */
    public String getDisplayAvatar() {
        if (isHardAd()) {
            return hardAd.getAdItemHandler().getIconUrl();
        }
        return user == null ? null : user.getAvatar();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getDynamicCoverImage() {
        return dynamicCoverImage;
    }

    public void setDynamicCoverImage(String dynamicCoverImage) {
        this.dynamicCoverImage = dynamicCoverImage;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** 视频文件大小 (字节) */
    public int getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getForwardCount() {
        return forwardCount;
    }

    public void setForwardCount(int forwardCount) {
        this.forwardCount = forwardCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getOpenState() {
        return openState;
    }

    public void setOpenState(int openState) {
        this.openState = openState;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public Series getSeries() {
        return series;
    }

    public void setSeries(Series series) {
        this.series = series;
    }

    public AdItem getHardAd() {
        return hardAd;
    }

    public void setHardAd(AdItem hardAd) {
        this.hardAd = hardAd;
    }

    public AdItem getSoftAd() {
        return softAd;
    }

    public void setSoftAd(AdItem softAd) {
        this.softAd = softAd;
    }
}
