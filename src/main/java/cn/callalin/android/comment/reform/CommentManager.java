package cn.callalin.android.comment.reform;

import cn.callalin.android.comment.reform.publish.PublishManager;

/**
 * 点评组件的入口：发表点评
 */
public class CommentManager {

    private static final CommentManager INSTANCE = new CommentManager();

    private PublishManager publishManager;

    private CommentManager() {
    }

    public static CommentManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initForeground() {
        if (publishManager == null) {
            publishManager = new PublishManager();
        }
    }

    public void initBackground() {
    }

    public synchronized PublishManager getPublishManager() {
        initForeground();
        return publishManager;
    }

    public PublishManager getPublishHelper() {
        return getPublishManager();
    }
}
