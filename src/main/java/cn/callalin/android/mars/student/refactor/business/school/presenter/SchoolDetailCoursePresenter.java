/*
 * Renders a school's course list into a content view: one item per course and, when the school
 * reports more than three courses, a footer that opens the full list. bind casts the model and
 * hands it to renderCourses. renderCourses inflates each child against the layout from
 * getLayout(), adds it, and drives each course item through its own DetailCoursePresenter. It
 * appends the footer after all items. The ref given at construction is passed unchanged to every
 * course presenter.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter;

import android.view.View;

import cn.callalin.android.mars.student.refactor.business.school.activity.ShowAllCourseActivity;
import cn.callalin.android.mars.student.refactor.business.school.model.Course;
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail;
import cn.callalin.android.mars.student.refactor.business.school.view.DetailCourseItemView;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailSelectContentView;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailSelectSignUpMoreView;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import app.booking.StatLogger;

import java.util.List;

/**
 * 驾校详情页，课程相关的Presenter
 */
public class SchoolDetailCoursePresenter extends BasePresenter {

    /**
     * Read only when renderCourses builds each DetailCoursePresenter.
     */
    private String ref;

    SchoolDetailCoursePresenter(SchoolDetailSelectContentView view, String ref) {
        super(view);
        this.ref = ref;
    }

    @Override
    public void bind(BaseModel model) {
        // The model must be a EvteTecDetail. Any other BaseModel fails this cast with a
        // ClassCastException.
        renderCourses((EvteTecDetail) model);
    }

    /**
     * 渲染课程列表
     *
     * @param evteTecDetail 驾校详情信息
     */
    public void renderCourses(final EvteTecDetail evteTecDetail) {
        // A null detail renders nothing. Nothing is removed from the layout first, so each call
        // appends its views after whatever the layout already holds.
        if (evteTecDetail != null) {
            List<Course> courses = evteTecDetail.getCourses();
            // The footer depends on the reported count, not the list size. With count 5 and only 3
            // courses in the list, three items are drawn and the footer reads 查看全部班型（共5个）. With a
            // count of 3 or less, including 0 or a negative value, no footer is added.
            final int count = evteTecDetail.getCourseCount();
            boolean hideAll = count <= 3;
            // A null list skips the items but still lets the footer be added when the count
            // exceeds 3.
            if (courses != null) {
                for (int i = 0; i < courses.size(); i++) {
                    Course course = courses.get(i);
                    // Each item is inflated against the layout and then added to it, so items
                    // appear in list order, before the footer.
                    DetailCourseItemView view = DetailCourseItemView.inflate(((SchoolDetailSelectContentView) mvpView).getLayout());
                    ((SchoolDetailSelectContentView) mvpView).getLayout().addView(view);
                    DetailCoursePresenter presenter = new DetailCoursePresenter(view, (int) evteTecDetail.getEvtetecId(), ref);
                    presenter.setTargetInquiryType(evteTecDetail.getTargetInquiryType());
                    presenter.setSchoolName(evteTecDetail.getName());
                    // The school's own flag is copied onto the course model before showCourse, so
                    // the course presenter sees it while rendering.
                    course.setMyEvteTec(evteTecDetail.isMyEvteTec());
                    presenter.showCourse(course);
                }
            }
            if (!hideAll) {
                SchoolDetailSelectSignUpMoreView view = SchoolDetailSelectSignUpMoreView.inflate(((SchoolDetailSelectContentView) mvpView).getLayout());
                view.getTv().setText(CommonUtils.format("查看全部班型（共%d个）", count));
                view.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatLogger.logEvent("evtetec201605", "查看全部-班型-驾校详情页");
                        // The source is set before the activity is launched, and the same source
                        // string is passed to launchForEvtetec.
                        InquiryStatusManager.getInstance().setCurrentSource("school-classlist-button");
                        ShowAllCourseActivity.launchForEvtetec(((SchoolDetailSelectContentView) SchoolDetailCoursePresenter.this.mvpView).getContext(), evteTecDetail.getEvtetecId(), evteTecDetail.getName(), "school-classlist-button", evteTecDetail.getTargetInquiryType());
                    }
                });
                ((SchoolDetailSelectContentView) mvpView).getLayout().addView(view);
            }
        }
    }

}
