/*
 * Loads and shows the details of a coach who has not joined the platform. loadCoach sets up the
 * loading and retry views and starts fetchCoach. fetchCoach fetches a ZalroNexEntity on a
 * background executor, stores it in coachEntity and posts showCoach to the UI thread. Failures
 * post showError instead, and the error view's retry button runs fetchCoach again. showCoach fills
 * the view and wires the invite link, avatar preview, dial bar and booking bar, which all read the
 * same fetched entity.
 */
package coach.detail;

import android.net.Uri;
import android.view.View;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.api.po.ZalroNexEntity;
import cn.callalin.android.mars.student.refactor.business.coach.view.UnEnterCoachDetailFragmentView;
import cn.callalin.android.mars.student.refactor.common.manager.PhoneCallHelper;
import cn.callalin.android.mars.student.refactor.common.model.BookingCourseModel;
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils;
import cn.callalin.android.mars.uicore.activity.PhotoGalleryActivity;

import com.zenranix.elrozo.android.ui.common.NetErrorView;

import app.student.ViewCoach;
import app.booking.BookingNavigatorKt;
import app.booking.StatLogger;
import navigation.UrlRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jiakaokeyi.app.good.R;

/**
 * 未入驻教练详情，直接将coach放在presenter，通过view直接显示coach
 */
public class UnEnterCoachDetailPresenter {

    private UnEnterCoachDetailFragmentView view;
    /**
     * Written on the background thread in fetchCoach and read on the UI thread only after a post,
     * so showCoach sees the finished value. It stays null until a fetch succeeds.
     */
    private ZalroNexEntity coachEntity;

    public UnEnterCoachDetailPresenter(UnEnterCoachDetailFragmentView view) {
        this.view = view;
    }

    /**
     * Changes view visibility directly, so it belongs on the UI thread. The coachId is captured by
     * the retry listener, so every retry refetches the same coach.
     */
    public void loadCoach(final long coachId) {
        view.getLoadingView().setVisibility(View.VISIBLE);
        // An empty listener makes the overlay clickable, so taps are consumed instead of reaching
        // the content beneath it. The error view gets the same treatment below.
        view.getLoadingView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        view.getScrollView().setVisibility(View.GONE);
        view.getLlDial().setVisibility(View.GONE);
        view.getNetErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        view.getNetErrorView().setOnButtonClickListener(new NetErrorView.ButtonClickListener() {
            @Override
            public void onRetry() {
                // Retry restores the loading state before fetching, so only the loader is visible
                // while the request runs again.
                view.getLoadingView().setVisibility(View.VISIBLE);
                view.getScrollView().setVisibility(View.GONE);
                view.getLlDial().setVisibility(View.GONE);
                view.getNetErrorView().setVisibility(View.GONE);
                fetchCoach(coachId);
            }
        });

        // Without a network the fetch is skipped and the error view is shown at once. Its retry
        // button then fetches without checking the network again.
        if (NetworkUtils.isNetworkAvailable()) {
            fetchCoach(coachId);
        } else {
            view.getLoadingView().setVisibility(View.GONE);
            view.getNetErrorView().setVisibility(View.VISIBLE);
        }

    }

    private void fetchCoach(final long coachId) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // This is a blocking call, which is why it runs on the executor rather than on
                    // the UI thread.
                    coachEntity = new ViewCoach(coachId).fetchCoachInfo();

                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            showCoach(coachEntity);
                        }
                    });
                } catch (InternalException e) {
                    // Each of the three caught exception types is logged and ends in the same
                    // error view. Because the assignment never completed, coachEntity keeps its
                    // previous value.
                    LogUtils.debugThrowable("Exception", e);
                    showError();
                } catch (ApiException e) {
                    LogUtils.debugThrowable("Exception", e);
                    showError();
                } catch (HttpException e) {
                    LogUtils.debugThrowable("Exception", e);
                    showError();
                }


            }
        });
    }

    /**
     * The task is posted because showError is called from the background thread, where views must
     * not be touched.
     */
    private void showError() {
        UiThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                view.getLoadingView().setVisibility(View.GONE);
                view.getNetErrorView().setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Swaps the loading and error views for the content and the dial bar, then fills the fields.
     * It receives the entity just stored, through the post in fetchCoach.
     */
    private void showCoach(final ZalroNexEntity coachEntity) {
        view.getLoadingView().setVisibility(View.GONE);
        view.getNetErrorView().setVisibility(View.GONE);
        view.getScrollView().setVisibility(View.VISIBLE);
        view.getLlDial().setVisibility(View.VISIBLE);

        view.getIvLogo().loadImage(coachEntity.getAvatar(), R.drawable.jx_default_avatar_male);
        view.getTvMidName().setText(coachEntity.getName());
        view.getTvInviteCoach().setText(CommonUtils.fromHtml("<font color=\"#404040\">教练未绑定,</font>" +
                "<font color=\"#18B4ED\">微信邀请教练入驻</font>"));

        view.getTvInviteCoach().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds an invite share link. When a student name is present, it is appended with
                // Uri.encode so spaces or non-ASCII characters stay valid in the query.
                String url = "https://share-m.share-host.example/" +
                        "activity.share-host.example/jiaxiaozhijia-yqjl/" +
                        "?shareProduct=jiaxiaozhijia" +
                        "&shareKey=jiaxiaozhijia-yqjl";
                if (!StringUtils.isEmpty(coachEntity.getStudentName())) {
                    url += "&studentName=" + Uri.encode(coachEntity.getStudentName());
                }
                UrlRouter.openUrl(url);
            }
        });

        // 评分
        view.getScore().setText(String.format(Locale.CHINA, "评分%.1f", coachEntity.getScore()));

        // 学员数量
        view.getCommentNumber().setText(StringUtils.getString(R.string.mars_student__school_student_num, coachEntity.getStudentCount()));
        // 赠送数量
        view.getGift().setText(String.format(Locale.CHINA, "%d份", coachEntity.getGiftCount()));

        // The list always holds the avatar URL as its only entry, even when that URL is empty. The
        // preview listener below is set only for a non-empty avatar, so an empty URL is never
        // opened.
        final ArrayList<String> photoUrls = new ArrayList<>();// 需要显示的图片路径集合
        photoUrls.add(coachEntity.getAvatar());

        if (StringUtils.isNotEmpty(coachEntity.getAvatar())) {
            view.getIvLogo().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // 显示大图
                    PhotoGalleryActivity.launch(CallalinConfig.getCurrentActivity(), 0,
                            "查看图片", photoUrls);

                    StatLogger.logEvent("evtetec201605", "我的教练详情-教学环境");
                }
            });
        }


        view.getLlDial().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 电话列表
                List<String> phones = new ArrayList<>();
                // The list holds at most this one number. An empty phone leaves it empty, and the
                // click then only logs the event without dialing.
                if (StringUtils.isNotEmpty(coachEntity.getPhone())) {
                    phones.add(coachEntity.getPhone());
                }

                StatLogger.logEvent("evtetec201605", "电话-教练详情页");

                if (CollectionUtils.isNotEmpty(phones)) {
                    // 调用拨打电话接口
                    PhoneCallHelper.INSTANCE.callPhoneList(
                            new ArrayList<String>(phones),
                            new PhoneCallRequest(phones.get(0), "00000000-0000-0000-0000-000000000000",
                                    "未入驻教练详情页", String.valueOf(coachEntity.getId()))
                    );
                }
            }
        });

        view.getLlLearn().setVisibility(View.VISIBLE);
        view.getBottomColumnDivider().setVisibility(View.VISIBLE);
        // Booking converts the fetched entity into a BookingCourseModel via
        // transformZalroNexEntity and hands it to bookCourse.
        view.getLlLearn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 约课
                StatLogger.logEvent("evtetec201605", "约课-未入驻教练-教练详情页");
                BookingCourseModel bookingCourseModel = new BookingCourseModel();
                bookingCourseModel.transformZalroNexEntity(coachEntity);
                BookingNavigatorKt.bookCourse(bookingCourseModel);
            }
        });
    }

    /**
     * Returns null before the first successful fetch; after a later failed retry it still returns
     * the last coach fetched.
     */
    public ZalroNexEntity getCoachEntity() {
        return coachEntity;
    }
}
