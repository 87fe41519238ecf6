/*
 * Binds one Course into a CourseListItemView and wires two click handlers onto it. showCourse sets
 * the sign-up label, builds the title and price block from whether the course is concessional and
 * whether targetType is SCHOOL, then fills the description. The sign-up click logs a statistic
 * chosen from targetType, ref and the course flags, stores the inquiry source on
 * InquiryStatusManager and submits an inquiry through a new InquiryManager. The whole-item click
 * logs a detail event chosen by ref and opens CourseDetailActivity. The four constructor values
 * are fixed for the presenter's life, and both handlers read them.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter;

import android.graphics.Paint;
import android.view.View;

import app.booking.StatLogger;
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType;
import cn.callalin.android.mars.student.refactor.business.school.activity.CourseDetailActivity;
import cn.callalin.android.mars.student.refactor.business.school.model.Course;
import cn.callalin.android.mars.student.refactor.business.school.view.CourseListItemView;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryManager;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CourseListItemPresenter extends BasePresenter {
    /**
     * Id of the school or coach being asked about. It is sent to submitInquiry, logged under key
     * str1 for SCHOOL targets and passed on to CourseDetailActivity.
     */
    private long inquiryTargetId;
    private InquiryTargetType targetType;
    /**
     * Entry tag compared with fixed strings, by equals and by switch, to pick which statistic each
     * click logs. It is also the recorded inquiry source for non-concessional courses.
     */
    private String ref;
    /**
     * Passed unchanged to InquiryManager.setTargetInquiryType on every sign-up click.
     */
    private int targetInquiryType;

    @Override
    public void bind(BaseModel model) {
        // The cast assumes only Course models reach this presenter; any other BaseModel throws
        // ClassCastException here.
        showCourse((Course) model);
    }

    public CourseListItemPresenter(CourseListItemView view, long inquiryTargetId, InquiryTargetType targetType, String ref, int targetInquiryType) {
        super(view);
        this.inquiryTargetId = inquiryTargetId;
        this.ref = ref;
        this.targetType = targetType;
        this.targetInquiryType = targetInquiryType;
    }

    public void showCourse(final Course course) {
        // A null course returns before anything is reset, so the view keeps whatever it showed
        // before.
        if (course == null) return;

        ((CourseListItemView) view).getTvSignUp().setText("免费咨询");

        // Concessional courses show the struck-through original price next to the current price in
        // llPrice, and for SCHOOL targets the title is only type and class name, e.g. "C1
        // Weekday", without a price. Other courses hide the price row and the favourable tag and
        // append the formatted price to the title.
        if (course.isConcessionalCourse()) {
            if (targetType == InquiryTargetType.SCHOOL) {
                ((CourseListItemView) view).getTvTitle().setText(String.format(Locale.CHINA, "%s %s", course.getType(), course.getCourseClassName()));
            } else {
                ((CourseListItemView) view).getTvTitle().setText(String.format(Locale.CHINA, "%s %s %s", course.getType(), course.getCourseClassName(), CommonUtils.formatPrice(course.getPrice())));
            }
            ((CourseListItemView) view).getLlPrice().setVisibility(View.VISIBLE);
            ((CourseListItemView) view).getTvOriginPrice().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            ((CourseListItemView) view).getTvOriginPrice().getPaint().setAntiAlias(true);
            ((CourseListItemView) view).getTvOriginPrice().setText(CommonUtils.formatPrice(course.getOriginPrice()));
            ((CourseListItemView) view).getTvNewPrice().setText(CommonUtils.formatPrice(course.getPrice()));
            ((CourseListItemView) view).getTvFavourable().setVisibility(View.VISIBLE);
        } else {
            if (targetType == InquiryTargetType.SCHOOL) {
                ((CourseListItemView) view).getTvTitle().setText(String.format(Locale.CHINA, "%s %s %s", course.getType(), course.getCourseClassName(), CommonUtils.formatPrice(course.getPrice())));
            } else {
                ((CourseListItemView) view).getTvTitle().setText(String.format(Locale.CHINA, "%s %s %s", course.getType(), course.getCourseClassName(), CommonUtils.formatPrice(course.getPrice())));
            }
            ((CourseListItemView) view).getLlPrice().setVisibility(View.GONE);
            ((CourseListItemView) view).getTvFavourable().setVisibility(View.GONE);
        }

        ((CourseListItemView) view).getTvContent().setText(course.getDesc());

        ((CourseListItemView) view).getFlSignUp().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SCHOOL sign-ups log through logEventWithCommon with the target id in map, while
                // coach sign-ups log plain events. On each side the list-page ref is checked
                // first, so a course that is also the user's own school or coach still logs the
                // list event when it is clicked from the list.
                if (targetType == InquiryTargetType.SCHOOL) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("str1", String.valueOf(inquiryTargetId));
                    if (ref.equals("school-classlist-button")) {
                        StatLogger.logEventWithCommon("evtetec201605", "报名线索-同驾校全部班型", map);
                    } else if (course.isMyEvteTec()) {
                        StatLogger.logEventWithCommon("evtetec201605", "报名线索-班型信息-我的驾校详情页", map);
                    } else {
                        StatLogger.logEventWithCommon("evtetec201605", "报名线索-班型信息-驾校详情页", map);
                    }

                    if (course.isConcessionalCourse()) {
                        // Logged in addition to the event above, not instead of it.
                        StatLogger.logDefaultEvent("驾校-线上活动班型-报名按钮");
                    }

                } else {
                    if (ref.equals("coach-classlist-button")) {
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
                // The source is stored on the shared singleton before the inquiry is submitted. A
                // concessional course records "clue_reduce_button" in place of ref.
                InquiryStatusManager.getInstance().setCurrentSource(course.isConcessionalCourse() ? "clue_reduce_button" : ref);
                // A fresh InquiryManager per click, so the type and school name set below never
                // carry over between clicks.
                InquiryManager manager = new InquiryManager();
                manager.setTargetInquiryType(targetInquiryType);
                // The name comes from the course itself. DetailCoursePresenter instead uses a name
                // set on the presenter.
                manager.setSchoolName(course.getEvteTecOrCoachName());
                manager.submitInquiry(inquiryTargetId, targetType);
            }
        });

        ((CourseListItemView) view).getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A ref other than these three tags logs nothing but still opens the detail page.
                switch (ref) {
                    case "school-homepage-classbutton":
                        if (course.isMyEvteTec()) {
                            StatLogger.logEvent("evtetec201605", "班型详情-我的驾校详情页");
                        } else {
                            StatLogger.logEvent("evtetec201605", "班型详情-驾校详情页");
                        }
                        break;
                    case "school-classlist-button":
                        StatLogger.logEvent("evtetec201605", "班型详情-同驾校全部班型");
                        break;
                    case "coach-homepage-classbutton":
                        if (course.isMyCoach()) {
                            StatLogger.logEvent("evtetec201605", "班型详情-我的教练详情页");
                        } else {
                            StatLogger.logEvent("evtetec201605", "班型详情-教练详情页");
                        }
                        break;
                    default:
                        break;
                }
                // Passes the course id together with this presenter's target id and type.
                CourseDetailActivity.launch(((CourseListItemView) view).getContext(), course.getEvtetecCourseId(), inquiryTargetId, targetType);
            }
        });
    }
}
