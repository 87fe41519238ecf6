package cn.callalin.android.comment.reform.mvp.view;

/**
 * 点评行的外观：一个样式资源（日间、夜间、护眼）
 */
public class CommentStyle {

    private final int styleRes;

    private CommentStyle(int styleRes) {
        this.styleRes = styleRes;
    }

    public static CommentStyle fromStyle(int styleRes) {
        return new CommentStyle(styleRes);
    }

    public int getStyleRes() {
        return styleRes;
    }
}
