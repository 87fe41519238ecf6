/*
 * Drives the like button on a topic detail page. render shows the like count and a tip line from
 * the model and, only while the topic can still be liked, installs a click listener that calls
 * toggleZan. toggleZan blocks overlapping taps with zanRunning, then on a background executor
 * sends the like or unlike request, updates the model's like list, count and zanable flag, posts a
 * ZanDetailUpdateModel event and refreshes the main title. It then moves back to the UI thread to
 * re-render the same model and play the scale-fade animation. setTipView must be called before
 * render, because render writes into tipView.
 */
package app.zan;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.event.SaturnEventBus;
import cn.callalin.android.saturn.core.event.ZanDetailUpdateModel;
import cn.callalin.android.saturn.core.model.ZanDetailModel;
import cn.callalin.android.saturn.core.utils.DimenUtils;
import cn.callalin.android.saturn.core.utils.LogUtils;
import cn.callalin.android.saturn.core.utils.MainTitlePresenter;
import cn.callalin.android.saturn.core.utils.TopicTypes;
import cn.callalin.android.saturn.core.view.ZanView;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.ArrayList;

import api.ZanRequester;
import stat.StatLogger;
import statistics.EventStatistics;

public class ZanDetailPresenter extends ZanBasePresenter<ZanView> {

    private TextView tipView;
    /**
     * True from the moment a tap is accepted until its background task finishes, whether it
     * succeeds or fails; toggleZan ignores taps while it is set.
     */
    private boolean zanRunning;

    @Override
    public void bind(BaseModel model) {
        render((ZanDetailModel) model);
    }

    public ZanDetailPresenter(ZanView view) {
        super(view);
    }

    public void setTipView(TextView tipView) {
        this.tipView = tipView;
    }

    public void render(final ZanDetailModel model) {
        // isZanable being true means the current user has not liked the topic yet, so only then is
        // the view clickable; otherwise the listener is set to null so one from an earlier bind
        // cannot fire.
        if (model.getTopicDetailJsonData().isZanable()) {
            view.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleZan(model);

                    // Logging runs after toggleZan has already started, and its failures are
                    // caught so they cannot break the tap.
                    try {
                        StatLogger.logEvent("话题详情页-点赞", String.valueOf(model.getTagId()),
                                String.valueOf(model.getTopicDetailJsonData().getTopicType()),
                                String.valueOf(model.getTopicDetailJsonData().getTopicId()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            view.getView().setOnClickListener(null);
        }
        view.setZanble(model.getTopicDetailJsonData().isZanable());
        view.setZanCount(String.valueOf(model.getTopicDetailJsonData().getZanCount()));
        // A null or empty like list gets the invitation text; any listed liker switches the line
        // to the other caption.
        if (CollectionUtils.isEmpty(model.getTopicDetailJsonData().getZanList())) {
            tipView.setText("点个赞, 交个友");
        } else {
            tipView.setText("前排候场区");
        }
    }

    private void toggleZan(final ZanDetailModel model) {
        // Only one request runs at a time; a second tap that arrives before the background task's
        // finally block clears the flag is dropped.
        if (zanRunning) {
            return;
        }
        DimenUtils.onEvent("帖子详情-点击赞");
        // The action is dropped when the page check intercepts it
        if (DimenUtils.shouldIntercept("帖子详情")) {
            return;
        }
        // Set before handing off to the executor, so a tap made while the task is still queued is
        // also rejected.
        zanRunning = true;
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // zanable false means the user already liked the topic, so this tap withdraws
                    // the like. Example: count 5 and not zanable gives cancelZan true and zanCount
                    // 4, while count 5 and zanable gives a zanCount of 6.
                    boolean cancelZan = !model.getTopicDetailJsonData().isZanable();
                    int zanCount = cancelZan ?
                            model.getTopicDetailJsonData().getZanCount() - 1 :
                            model.getTopicDetailJsonData().getZanCount() + 1;
                    ZanRequester zanRequester = new ZanRequester();
                    if (cancelZan) {
                        // The request is sent before any model change, so if it throws, the catch
                        // below shows a toast and the model keeps its old list, count and flag.
                        zanRequester.cancelZan(model.getTopicDetailJsonData().getTopicId());
                        UserSimpleJsonData user = toUserSimpleJsonData(AccountManager.getInstance().getCurrentUser());
                        // Removes the first entry whose user id matches the current user; the
                        // break ends the loop right after the removal, so iteration does not
                        // continue over the changed list.
                        for (UserSimpleJsonData userData : model.getTopicDetailJsonData().getZanList()) {
                            if (userData.getUserId().equals(user.getUserId())) {
                                model.getTopicDetailJsonData().getZanList().remove(userData);
                                break;
                            }
                        }
                        model.getTopicDetailJsonData().setZanable(true);
                        model.getTopicDetailJsonData().setZanCount(zanCount);
                        SaturnEventBus.post(new ZanDetailUpdateModel(false, model.getTopicDetailJsonData().getTopicId(),
                                model.getTopicDetailJsonData().getZanCount()));
                        MainTitlePresenter.refresh();
                    } else {
                        zanRequester.zan(model.getTopicDetailJsonData().getTopicId());
                        // A topic with no likes may carry a null list, so one is created before
                        // the current user is added to it.
                        if (model.getTopicDetailJsonData().getZanList() == null) {
                            model.getTopicDetailJsonData().setZanList(new ArrayList<UserSimpleJsonData>());
                        }
                        UserSimpleJsonData user = toUserSimpleJsonData(AccountManager.getInstance().getCurrentUser());
                        boolean find = false;
                        // Scans the whole list for the current user so they are not added twice
                        // when the list already contains them.
                        for (UserSimpleJsonData userData : model.getTopicDetailJsonData().getZanList()) {
                            if (userData.getUserId().equals(user.getUserId())) {
                                find = true;
                            }
                        }
                        if (!find) {
                            // Inserted at index 0 so the newest liker comes first in the list.
                            model.getTopicDetailJsonData().getZanList().add(0, user);
                        }
                        model.getTopicDetailJsonData().setZanable(false);
                        model.getTopicDetailJsonData().setZanCount(zanCount);
                        SaturnEventBus.post(new ZanDetailUpdateModel(true, model.getTopicDetailJsonData().getTopicId(),
                                model.getTopicDetailJsonData().getZanCount()));
                        MainTitlePresenter.refresh();
                    }
                    recordZanEvent(model);
                    // The model is changed on the background thread, but rendering and animation
                    // must run on the UI thread, so they are posted there. The model is marked
                    // with setPlayAnimation(true) before render rebinds the listener and the
                    // counts.
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            model.setPlayAnimation(true);
                            render(model);
                            startAnimation();
                        }
                    });
                } catch (Exception e) {
                    // A failure in the request or the model update is logged and reported with a
                    // toast, and no re-render is posted.
                    LogUtils.e(e);
                    UiThreadUtils.toast("点赞失败咯~");
                } finally {
                    // Cleared in finally so a failed request cannot leave the button locked.
                    zanRunning = false;
                }
            }
        });
    }

    /**
     * Sends one type-specific counter for normal, PK or help topics (none for other types), and
     * always sends the all-interactions counter as well.
     */
    private void recordZanEvent(ZanDetailModel model) {
        int type = model.getTopicDetailJsonData().getTopicType();
        if (TopicTypes.isNormal(type)) {
            EventStatistics.onEvent("普通帖－点赞");
        } else if (TopicTypes.isPk(type)) {
            EventStatistics.onEvent("PK帖－点赞");
        } else if (TopicTypes.isHelp(type)) {
            EventStatistics.onEvent("求助帖－点赞");
        }
        EventStatistics.onEvent("所有互动");
    }

    private void startAnimation() {
        // Cancels an animation still attached from an earlier tap, so rapid toggles restart the
        // effect instead of stacking on it.
        if (view.getView().getAnimation() != null) {
            view.getView().getAnimation().cancel();
        }
        view.getView().startAnimation(getAnimation());
    }

    /**
     * AnimationUtils.loadAnimation builds a new Animation on each call, so callers never share one
     * instance.
     */
    public static Animation getAnimation() {
        return AnimationUtils.loadAnimation(CallalinConfig.getContext(), R.anim.saturn__zan_scale_fade_anim);
    }

    /**
     * The user id comes from the Callalin id, which is the field compared against the like list
     * entries.
     */
    private UserSimpleJsonData toUserSimpleJsonData(AuthUser user) {
        UserSimpleJsonData data = new UserSimpleJsonData();
        data.setUserId(user.getCallalinId());
        data.setAvatar(user.getAvatar());
        data.setName(user.getNickname());
        return data;
    }
}
