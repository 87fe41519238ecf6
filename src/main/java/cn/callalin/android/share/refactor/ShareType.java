package cn.callalin.android.share.refactor;

/**
 * 分享内容的类型
 */
public enum ShareType {
    SHARE_WEBPAGE,
    SHARE_IMAGE;

    /**
     * 类型序号, parseType的逆
     */
    public int getType() {
        return ordinal();
    }

    /**
     * 按序号取类型, 序号无效时为网页分享
     */
    public static ShareType parseType(int type) {
        ShareType[] types = values();
        return type >= 0 && type < types.length ? types[type] : SHARE_WEBPAGE;
    }
}
