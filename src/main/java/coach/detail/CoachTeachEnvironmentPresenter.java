/*
 * Fills the coach detail page's teaching-environment card from a CoachDetailModel. bind forwards
 * to showImages, which sets the title with the image count, shows up to three thumbnails and hides
 * the unused slots. It also wires every thumbnail and the title row to open
 * SchoolEnvironmentActivity for this coach. Each click logs statistics events through StatLogger
 * before navigating. Nothing is kept between calls, and a rebind replaces the listeners and
 * visibility set by the previous one.
 */
package coach.detail;

import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.manager.eo.EnvironmentType;
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel;
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailTeachEnvironmentView;
import cn.callalin.android.mars.student.ui.activity.SchoolEnvironmentActivity;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import app.booking.StatLogger;

import java.util.List;
import java.util.Locale;

import jiakaokeyi.app.good.R;

/**
 * 教学环境
 */
public class CoachTeachEnvironmentPresenter extends BasePresenter<CoachDetailTeachEnvironmentView, CoachDetailModel> {

    public CoachTeachEnvironmentPresenter(CoachDetailTeachEnvironmentView view) {
        super(view);
    }

    /**
     * Delegates straight to showImages, so the card can also be refreshed by calling showImages
     * with a new model.
     */
    @Override
    public void bind(CoachDetailModel model) {
        showImages(model);
    }

    public void showImages(final CoachDetailModel coachDetail) {
        // With a null model or a null image list nothing is touched, so the card keeps whatever
        // state it had before.
        if (coachDetail != null && coachDetail.getImages() != null) {
            int imageCount = coachDetail.getImageCount();
            final List<CoachDetailModel.ImagesBean> images = coachDetail.getImages();
            // The count comes from getImageCount, not from the list length. With a count of 12 and
            // a list of 3, the title reads 教学环境(12) while three thumbnails appear.
            view.getTvTitle().setText(String.format(Locale.CHINA, "教学环境(%d)", imageCount));
            int size = images.size();
            // Each slot is filled only when the list reaches it. Size 2 shows the first two
            // thumbnails and hides the third with GONE. Size 0 hides all three, but the title row
            // below is still wired.
            if (size > 0) {
                view.getIv1().setVisibility(View.VISIBLE);
                String small = images.get(0).getSmall();
                view.getIv1().loadImage(small, R.drawable.evtetec__bg_morentu);
                view.getIv1().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A thumbnail click logs the view-all event plus an image-click event,
                        // then opens the full environment screen for this coach rather than the
                        // tapped image alone.
                        StatLogger.logEvent("evtetec201605", "查看全部-图片-教练详情页");
                        StatLogger.logEvent("evtetec201605", "图片点击-教练详情页");
                        // 拿到教练id，传给这个activity
                        SchoolEnvironmentActivity.start(CallalinConfig.getCurrentActivity(), EnvironmentType.COACH, coachDetail.getCoachId(), "教学环境", coachDetail.getName());
                    }
                });
            } else {
                view.getIv1().setVisibility(View.GONE);
            }

            if (size > 1) {
                view.getIv2().setVisibility(View.VISIBLE);
                String small = images.get(1).getSmall();
                view.getIv2().loadImage(small, R.drawable.evtetec__bg_morentu);
                view.getIv2().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatLogger.logEvent("evtetec201605", "查看全部-图片-教练详情页");
                        // Only the second thumbnail chooses its click event by isMyCoach; the
                        // first and third always log the plain coach-detail event.
                        if (coachDetail.isMyCoach()) {
                            StatLogger.logEvent("evtetec201605", "图片点击-我的教练详情页");
                        } else {
                            StatLogger.logEvent("evtetec201605", "图片点击-教练详情页");

                        }
                        SchoolEnvironmentActivity.start(CallalinConfig.getCurrentActivity(), EnvironmentType.COACH, coachDetail.getCoachId(), "教学环境", coachDetail.getName());
                    }
                });
            } else {
                view.getIv2().setVisibility(View.GONE);
            }

            if (size > 2) {
                view.getIv3().setVisibility(View.VISIBLE);
                String small = images.get(2).getSmall();
                view.getIv3().loadImage(small, R.drawable.evtetec__bg_morentu);
                view.getIv3().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatLogger.logEvent("evtetec201605", "查看全部-图片-教练详情页");
                        StatLogger.logEvent("evtetec201605", "图片点击-教练详情页");
                        SchoolEnvironmentActivity.start(CallalinConfig.getCurrentActivity(), EnvironmentType.COACH, coachDetail.getCoachId(), "教学环境", coachDetail.getName());
                    }
                });
            } else {
                view.getIv3().setVisibility(View.GONE);
            }

            // The title row opens the same screen but logs only the view-all event, with no
            // image-click event.
            view.getRlTitle().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatLogger.logEvent("evtetec201605", "查看全部-图片-教练详情页");
                    SchoolEnvironmentActivity.start(CallalinConfig.getCurrentActivity(), EnvironmentType.COACH, coachDetail.getCoachId(), "教学环境", coachDetail.getName());
                }
            });
        }
    }
}
