package cn.callalin.android.comment.reform;

import cn.callalin.android.comment.reform.publish.PublishManager;

import commentdata.CommentDataSource;

/**
 * 点评组件的入口：点评数据与发表点评
 */
public class CommentManager {

    private static final CommentManager INSTANCE = new CommentManager();

    private PublishManager publishManager;
    private CommentDataSource dataSource;
    private final Object dataSourceLock = new Object();

    private CommentManager() {
    }

    public static CommentManager getInstance() {
        return INSTANCE;
    }

    private void init() {
        initForeground();
        initBackground();
    }

    /**
     * At app start, on the main thread: the publish side, which screens open.
     */
    public synchronized void initForeground() {
        if (publishManager == null) {
            publishManager = new PublishManager();
        }
    }

    /**
     * At app start, off the main thread: the comment data source.
     */
    public void initBackground() {
        synchronized (dataSourceLock) {
            if (dataSource == null) {
                dataSource = new CommentDataSource();
            }
        }
    }

    public synchronized PublishManager getPublishManager() {
        initForeground();
        return publishManager;
    }

    public CommentDataSource getDataSource() {
        init();
        return dataSource;
    }
}
