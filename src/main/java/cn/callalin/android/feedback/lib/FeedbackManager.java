package cn.callalin.android.feedback.lib;

import android.content.Context;

/**
 * 意见反馈的设置: 反馈提交时带上的应用名和分类
 */
public class FeedbackManager {

    private static final FeedbackManager INSTANCE = new FeedbackManager();

    private Context context;
    private String application;
    private String category;

    private FeedbackManager() {
    }

    public static FeedbackManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
