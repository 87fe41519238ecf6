/*
 * Sends a stored comment in the background and reports its progress through a notification, local
 * broadcasts and toasts. start() launches the service with an entity id. onStartCommand records
 * that id in the shared sendingIds list and calls sendComment. sendComment loads the pending post
 * from PraiseManager, uploads any images on a worker thread, then hands the post to a
 * CommentManagerImpl on the UI thread. The service passes itself to that manager as its
 * CommentSendView. onSendSuccess and onSendFail clear the id, cancel the notification and
 * broadcast the outcome, and an upload failure calls onSendFail directly.
 */
package cn.callalin.android.mars.student.manager.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.api.po.CommentItemSendData;
import cn.callalin.android.mars.student.manager.CommentCallback;
import cn.callalin.android.mars.student.manager.eo.CommentSendStatus;
import cn.callalin.android.mars.student.manager.impl.CommentManagerImpl;
import cn.callalin.android.mars.student.manager.to.CommentSendPost;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import comment.PraiseManager;

import view.CommentSendView;

import app.util.ImageUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;

public class CommentSendService extends Service implements CommentSendView {
    public static final String EXTRA_COMMENT_ENTITY_ID = "comment_entity_id";
    /**
     * Ids of comments currently being sent, shared by every instance and readable by other
     * classes; onStartCommand adds an id at most once, and both outcome callbacks remove it by
     * value.
     */
    public static List<Long> sendingIds = new ArrayList<>();

    private CommentCallback commentSender;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManagerCompat notificationManager;
    /**
     * One notification id serves every send, so a second send started while one runs overwrites
     * the same notification, and either outcome cancels it.
     */
    private int notifyId = 19840;

    /**
     * The entity id is the key PraiseManager uses to find the queued post.
     */
    public static void start(Context context, long entityId) {
        Intent intent = new Intent(context, CommentSendService.class);
        intent.putExtra(EXTRA_COMMENT_ENTITY_ID, entityId);
        context.startService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The manager receives this service as its view, so its results come back through
        // onSendSuccess and onSendFail below.
        commentSender = new CommentManagerImpl(this);
        notificationManager = NotificationManagerCompat.from(CallalinConfig.getContext());
        // The builder is reused by every send and only its content text changes between progress
        // updates, so the channel, icon, auto-cancel and title set here apply to all of them.
        notificationBuilder = new NotificationCompat.Builder(CallalinConfig.getContext(), getString(R.string.channel_id));
        notificationBuilder.setSmallIcon(R.drawable.mars_student__elrozo_app_icon);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentTitle("驾考宝典");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing extra yields id 0, which is still tracked and sent like any other id.
            final long entityId = intent.getLongExtra(EXTRA_COMMENT_ENTITY_ID, 0);
            if (!sendingIds.contains(entityId)) {
                sendingIds.add(entityId);
            }

            sendComment(entityId);
        }

        // Returns the base Service default; each send is driven only by the intent received here.
        return super.onStartCommand(intent, flags, startId);
    }

    public void sendComment(final long entityId) {
        // May be null when no post is stored for this id; the task below then takes the no-image
        // branch and passes null on to the manager.
        final CommentSendPost sendingItem = PraiseManager.getInstance().getSendPost(entityId);
        notificationBuilder.setContentText("正在发送点评...");
        notificationManager.notify(notifyId, notificationBuilder.build());

        Intent intent = new Intent("cn.callalin.android.mars.student.ACTION_COMMENT_SENDING");
        intent.putExtra(EXTRA_COMMENT_ENTITY_ID, entityId);
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(intent);

        // Sleeping and uploading run on the CallalinConfig executor, while every notification
        // update and manager call is posted back to the UI thread.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // Without images the comment is sent directly after a short delay
                if (sendingItem == null || !StringUtils.isNotEmpty(sendingItem.getImages())) {
                    MiscUtils.sleep(1500);

                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            commentSender.sendComment(sendingItem);
                        }
                    });
                    return;
                }

                final List<String> list = new ArrayList<>();
                // images holds a JSON array of local file paths, e.g. ["/a.jpg","/b.jpg"] gives
                // imageCount 2; this parse runs outside the try below.
                JSONArray array = JSONArray.parseArray(sendingItem.getImages());
                final int imageCount = array.size();

                try {
                    for (int i = 0; i < array.size(); i++) {
                        final int imageIndex = i;
                        String path = array.getString(imageIndex);
                        // The progress text is posted before each upload, so with three images the
                        // notification reads 图片1/3, 图片2/3 and 图片3/3 in turn.
                        UiThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                notificationBuilder.setContentText("正在发送点评...图片" + (imageIndex + 1) + "/" + imageCount);
                                notificationManager.notify(notifyId, notificationBuilder.build());
                            }
                        });

                        // Uploads run one after another on this worker thread, so list holds the
                        // returned URLs in the same order as the paths.
                        list.add(ImageUploader.getInstance().upload(new File(path)).getUrl());
                    }

                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // An empty array leaves images untouched; otherwise the local paths
                            // are replaced by the uploaded URLs before the post is sent.
                            if (CollectionUtils.isNotEmpty(list)) {
                                sendingItem.setImages(JSON.toJSONString(list));
                            }

                            commentSender.sendComment(sendingItem);
                        }
                    });
                } catch (final Exception e) {
                    // Any exception thrown inside the loop, such as a failed upload, stops the
                    // remaining uploads and reports failure on the UI thread without calling the
                    // manager.
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            onSendFail(entityId, e);
                        }
                    });
                }
            }
        });
    }

    /**
     * Required by CommentSendView; a service has no finishing state, so this is always false.
     */
    @Override
    public boolean isFinishing() {
        return false;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onSendSuccess(long entityId, CommentItemSendData data) {
        // The stored post is deleted only on success; onSendFail keeps it and marks it failed.
        PraiseManager.getInstance().deleteSendPost(entityId);
        // With a long argument Java can only match remove(Object), so this removes the id by
        // value, as onSendFail does.
        sendingIds.remove(entityId);
        notificationManager.cancel(notifyId);

        Intent intent = new Intent("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS");
        // The success broadcast carries the topic from the response data rather than the entity
        // id, unlike the sending and failure broadcasts.
        intent.putExtra("topic", data.getTopic());
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(intent);

        UiThreadUtils.toast("评论成功");
    }

    @Override
    public void onSendFail(long entityId, Exception exception) {
        // The status is stored as the ordinal of SEND_FAIL together with the exception message,
        // which may be null.
        PraiseManager.getInstance().updateSendStatus(entityId, CommentSendStatus.SEND_FAIL.ordinal(), exception.getMessage());
        // The cast selects remove(Object), so the id is removed by value rather than treated as an
        // index.
        sendingIds.remove((Long) entityId);
        notificationManager.cancel(notifyId);

        Intent intent = new Intent("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_FAIL");
        intent.putExtra(EXTRA_COMMENT_ENTITY_ID, entityId);
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(intent);

        UiThreadUtils.toast("评论失败");
    }

}
