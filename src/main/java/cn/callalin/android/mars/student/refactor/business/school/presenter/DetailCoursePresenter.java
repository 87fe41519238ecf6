/*
 * Shows one Course in a DetailCourseItemView. It sets the sign-up label and description, a title
 * margin that depends on whether the course has an activity image, a festival image chosen by
 * target, and the same concessional price block as the list item. Unlike CourseListItemPresenter,
 * the target type is not passed in: the constructor derives it from ref, and ref is matched with
 * contains rather than equals. targetInquiryType and schoolName come from setters and are read
 * only when the sign-up button is clicked, so they need to be set before a click. If they are
 * never set, the inquiry goes out with type 0 and a null school name.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import app.booking.StatLogger;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType;
import cn.callalin.android.mars.student.refactor.business.festival.Festival;
import cn.callalin.android.mars.student.refactor.business.school.activity.CourseDetailActivity;
import cn.callalin.android.mars.student.refactor.business.school.model.Course;
import cn.callalin.android.mars.student.refactor.business.school.view.DetailCourseItemView;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryManager;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DetailCoursePresenter extends BasePresenter {
    private long inquiryTargetId;
    private InquiryTargetType targetType;
    private String ref;
    /**
     * Stays 0 until setTargetInquiryType is called.
     */
    private int targetInquiryType = 0;
    /**
     * Stays null unless setSchoolName is called, and is sent as it is with each inquiry.
     */
    private String schoolName;

    @Override
    public void bind(BaseModel model) {
        showCourse((Course) model);
    }


    public DetailCoursePresenter(DetailCourseItemView view, long inquiryTargetId, String ref) {
        super(view);
        this.inquiryTargetId = inquiryTargetId;
        this.ref = ref;
        // Only the two school tags make this a SCHOOL target; every other ref, including the coach
        // tags and unknown values, becomes COACH. For example, "school-classlist-button" gives
        // SCHOOL and "coach-homepage-classbutton" gives COACH.
        if (ref.contains("school-classlist-button") || ref.contains("school-homepage-classbutton")) {
            targetType = InquiryTargetType.SCHOOL;
        } else {
            targetType = InquiryTargetType.COACH;
        }
    }

    public void showCourse(final Course course) {
        if (course == null) return;

        ((DetailCourseItemView) view).getTvSignUp().setText("免费咨询");
        ((DetailCourseItemView) view).getTvContent().setText(course.getDesc());
        // Both listeners capture this course, so binding again replaces them with listeners bound
        // to the new course.
        bindSignUpClick(course);
        bindItemClick(course);

        // The cast requires llTitle's parent to supply margin layout params; any other params type
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ((DetailCourseItemView) view).getLlTitle().getLayoutParams();
        // With no activity image the title is indented 15dp; with one it sits 5dp to the side of
        // the image. The params are set back on llTitle so that the changed margin takes effect.
        if (StringUtils.isEmpty(course.getDetailActivityCourseImage())) {
            layoutParams.leftMargin = DimensionUtils.dip2px(15);
        } else {
            layoutParams.leftMargin = DimensionUtils.dip2px(5);
        }
        ((DetailCourseItemView) view).getLlTitle().setLayoutParams(layoutParams);

        // A concessional course gets a title without the price plus the price row; any other
        // course gets the price in the title. The festival image is loaded in all four branches,
        // with COACH_DETAIL_COURSE or SCHOOL_DETAIL_COURSE picked by targetType, even when the
        // image string is empty.
        if (course.isConcessionalCourse()) {
            if (targetType == InquiryTargetType.COACH) {
                ((DetailCourseItemView) view).getTvTitle().setText(String.format(Locale.CHINA, "%s %s", course.getType(), course.getCourseClassName()));
                ((DetailCourseItemView) view).getIvFestival().loadFestival(course.getDetailActivityCourseImage(), Festival.COACH_DETAIL_COURSE);
            } else {
                ((DetailCourseItemView) view).getTvTitle().setText(String.format(Locale.CHINA, "%s %s", course.getType(), course.getCourseClassName()));
                ((DetailCourseItemView) view).getIvFestival().loadFestival(course.getDetailActivityCourseImage(), Festival.SCHOOL_DETAIL_COURSE);
            }
            ((DetailCourseItemView) view).getLlPrice().setVisibility(View.VISIBLE);
            ((DetailCourseItemView) view).getTvOriginPrice().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            ((DetailCourseItemView) view).getTvOriginPrice().getPaint().setAntiAlias(true);
            ((DetailCourseItemView) view).getTvOriginPrice().setText(CommonUtils.formatPrice(course.getOriginPrice()));
            ((DetailCourseItemView) view).getTvNewPrice().setText(CommonUtils.formatPrice(course.getPrice()));
            ((DetailCourseItemView) view).getTvFavourable().setVisibility(View.VISIBLE);
        } else {
            if (targetType == InquiryTargetType.COACH) {
                ((DetailCourseItemView) view).getTvTitle().setText(String.format(Locale.CHINA, "%s %s %s", course.getType(), course.getCourseClassName(), CommonUtils.formatPrice(course.getPrice())));
                ((DetailCourseItemView) view).getIvFestival().loadFestival(course.getDetailActivityCourseImage(), Festival.COACH_DETAIL_COURSE);
            } else {
                ((DetailCourseItemView) view).getTvTitle().setText(String.format(Locale.CHINA, "%s %s %s", course.getType(), course.getCourseClassName(), CommonUtils.formatPrice(course.getPrice())));
                ((DetailCourseItemView) view).getIvFestival().loadFestival(course.getDetailActivityCourseImage(), Festival.SCHOOL_DETAIL_COURSE);
            }
            ((DetailCourseItemView) view).getLlPrice().setVisibility(View.GONE);
            ((DetailCourseItemView) view).getTvFavourable().setVisibility(View.GONE);
        }
    }

    /**
     * Item click logs a detail statistic, stores the inquiry source, then opens
     * CourseDetailActivity.
     */
    private void bindItemClick(final Course course) {
        ((DetailCourseItemView) view).getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the list item, any ref that is not a school tag falls into the coach
                // branch, so an unknown ref still logs a coach detail event.
                if (ref.contains("school-homepage-classbutton")) {
                    if (course.isMyEvteTec()) {
                        StatLogger.logEvent("evtetec201605", "班型详情-我的驾校详情页");
                    } else {
                        StatLogger.logEvent("evtetec201605", "班型详情-驾校详情页");
                    }
                } else if (ref.contains("school-classlist-button")) {
                    StatLogger.logEvent("evtetec201605", "班型详情-同驾校全部班型");
                } else {
                    if (course.isMyCoach()) {
                        StatLogger.logEvent("evtetec201605", "班型详情-我的教练详情页");
                    } else {
                        StatLogger.logEvent("evtetec201605", "班型详情-教练详情页");
                    }
                }
                // Unlike the list item, the item click also stores the inquiry source on the
                // singleton before the detail page opens.
                InquiryStatusManager.getInstance().setCurrentSource(course.isConcessionalCourse() ? "clue_reduce_button" : ref);
                CourseDetailActivity.launch(((DetailCourseItemView) view).getContext(), course.getEvtetecCourseId(), inquiryTargetId, targetType);
            }
        });
    }

    /**
     * Same logging scheme as the list item's sign-up button, but refs are matched with contains,
     * and a concessional course logs a second event.
     */
    private void bindSignUpClick(final Course course) {
        ((DetailCourseItemView) view).getFlSignUp().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (targetType == InquiryTargetType.SCHOOL) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("str1", String.valueOf(inquiryTargetId));
                    if (ref.contains("school-classlist-button")) {
                        StatLogger.logEventWithCommon("evtetec201605", "报名线索-同驾校全部班型", map);
                    } else if (course.isMyEvteTec()) {
                        StatLogger.logEventWithCommon("evtetec201605", "报名线索-班型信息-我的驾校详情页", map);
                    } else {
                        StatLogger.logEventWithCommon("evtetec201605", "报名线索-班型信息-驾校详情页", map);
                    }

                    if (course.isConcessionalCourse()) {
                        StatLogger.logDefaultEvent("驾校-线上活动班型-报名按钮");
                    }

                } else {
                    // Because targetType is COACH for every non-school ref, this branch also
                    // handles unexpected refs, which log the coach detail-page events.
                    if (ref.contains("coach-classlist-button")) {
                        StatLogger.logEvent("evtetec201605", "报名线索-同教练全部班型");
                    } else if (course.isMyCoach()) {
                        StatLogger.logEvent("evtetec201605", "报名线索-班型信息-我的教练详情页");
                    } else {
                        StatLogger.logEvent("evtetec201605", "报名线索-班型信息-教练详情页");
                    }

                    if (course.isConcessionalCourse()) {
                        StatLogger.logDefaultEvent("教练-线上活动班型-报名按钮");
                    }
                }
                InquiryStatusManager.getInstance().setCurrentSource(course.isConcessionalCourse() ? "clue_reduce_button" : ref);
                InquiryManager manager = new InquiryManager();
                // Both values come from the setters and fall back to 0 and null if the setters
                // were never called.
                manager.setTargetInquiryType(targetInquiryType);
                manager.setSchoolName(schoolName);
                // The InquiryManager is new for each click, so it carries only this click's
                // settings.
                manager.submitInquiry(inquiryTargetId, targetType);
            }
        });
    }

    /**
     * Read at click time, so a call made after binding still applies to later clicks.
     */
    public void setTargetInquiryType(int targetInquiryType) {
        this.targetInquiryType = targetInquiryType;
    }

    /**
     * Read at click time, like targetInquiryType.
     */
    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
