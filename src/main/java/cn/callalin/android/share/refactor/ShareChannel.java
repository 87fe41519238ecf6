package cn.callalin.android.share.refactor;

/**
 * 分享渠道
 */
public enum ShareChannel {
    WEIXIN("weixin", "微信"),
    WEIXIN_MOMENT("weixin_moment", "朋友圈"),
    QQ("qq", "QQ"),
    QQ_ZONE("qq_zone", "QQ空间"),
    SINA("sina", "微博");

    private final String channelString;
    private final String name;

    ShareChannel(String channelString, String name) {
        this.channelString = channelString;
        this.name = name;
    }

    /** 渠道在接口和统计中的名字 */
    public String getChannelString() {
        return channelString;
    }

    /** 显示给用户的名字 */
    public String getName() {
        return name;
    }

    public int getDrawableRes() {
        return android.R.drawable.ic_menu_share;
    }

    /**
     * 按 getChannelString 的值找渠道, 找不到时为 null
     */
    public static ShareChannel parseByChannel(String channelString) {
        for (ShareChannel channel : values()) {
            if (channel.channelString.equals(channelString)) {
                return channel;
            }
        }
        return null;
    }
}
