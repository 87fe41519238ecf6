package cn.callalin.android.comment.reform.publish;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.comment.reform.mvp.model.PublishCommentModel;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 打开发表页，并把发表成功的点评告诉各个点评列表；列表只被弱引用，随其界面释放
 */
public class PublishManager {

    public interface PublishListener {
        void onPublished(PublishCommentModel model);
    }

    static final String EXTRA_CONFIG = "publish_config";
    private static final String PUBLISH_ACTIVITY = "cn.callalin.android.comment.reform.publish.CommentPublishActivity";

    private final List<WeakReference<PublishListener>> listeners = new CopyOnWriteArrayList<>();

    public void openPublish(Activity activity, PublishConfig config) {
        if (activity == null || config == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, PUBLISH_ACTIVITY);
        intent.putExtra(EXTRA_CONFIG, config);
        activity.startActivity(intent);
    }

    public void addListener(PublishListener listener) {
        listeners.add(new WeakReference<>(listener));
    }

    void notifyPublished(PublishCommentModel model) {
        for (WeakReference<PublishListener> reference : listeners) {
            PublishListener listener = reference.get();
            if (listener == null) {
                listeners.remove(reference);
            } else {
                listener.onPublished(model);
            }
        }
    }
}
