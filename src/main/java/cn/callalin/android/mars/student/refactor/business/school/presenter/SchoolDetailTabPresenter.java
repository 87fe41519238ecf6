/*
 * Drives a three-tab section of a detail screen. showDetail builds one content view per tab in the
 * container, either real content or a no-data view when the detail has nothing for that tab. It
 * then hides them all and selects the first tab, and after that clicks switch tabs through
 * selectTab. tabItems and tabContents are parallel arrays indexed by the tab constants, and
 * selectedTab records the visible index, so at most one content view shows after a selection. Each
 * change of tab logs one analytics event.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail;
import cn.callalin.android.mars.student.refactor.business.school.model.TrainField;
import cn.callalin.android.mars.student.refactor.business.school.view.CommonTabItemView;
import cn.callalin.android.mars.student.refactor.business.school.view.MarsSchoolDetailNoDataView;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailSelectContentView;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailTabView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import app.location.CityLocationManager;
import app.booking.StatLogger;

import java.util.Comparator;

/**
 *
 * 驾校详情页，3个tab项控制器
 *
 */
public class SchoolDetailTabPresenter extends BasePresenter {

    private static final int TAB_COUNT = 3;
    /**
     * These indices must match the order in which the constructor fills tabItems.
     */
    private static final int TAB_SIGN_UP = 0;
    private static final int COACH = 1;
    private static final int TAB_TRAIN_FIELD = 2;

    // 当前页面上tab选择状态
    private int selectedTab = -1;

    private CommonTabItemView[] tabItems;
    /**
     * Filled by the add*Tab methods; each assigns its slot on both branches, so after showDetail
     * every slot is set, which selectTab needs because it does not check for null.
     */
    private View[] tabContents;

    /**
     * Passed unchanged to SchoolDetailCoursePresenter for the sign-up tab and read nowhere else
     * here.
     */
    private String ref;

    public SchoolDetailTabPresenter(SchoolDetailTabView sdt, String ref) {
        super(sdt);
        this.tabItems = new CommonTabItemView[]{
                sdt.getSignUp(),
                sdt.getCoach(),
                sdt.getTrainField()
        };
        this.tabContents = new View[TAB_COUNT];
        this.ref = ref;
    }

    public void showDetail(EvteTecDetail evteTec) {

        if (evteTec != null) {
            // Content views are added to the container in tab order; only visibility decides which
            // one shows.
            addSignUpTab(evteTec);
            addCoachTab(evteTec);
            addFieldTab(evteTec);


            // 不带动画的 显示第一个tab
            for (int i = 0; i < TAB_COUNT; ++i) {
                 // Hides every content view so that selectTab(0) leaves exactly one visible.
                 if (tabContents[i] != null) {
                    tabContents[i].setVisibility(View.GONE);
                 }
            }

            // The underline animation is off for the initial selection and back on afterwards, so
            // the first render is static and later clicks animate.
            tabItems[0].getLine().setNeedAnim(false);
            selectTab(0);
            tabItems[0].getLine().setNeedAnim(true);

            // 3个添加点击变化事件
            for (int i=0, length = tabItems.length; i < length; ++i) {
                // The anonymous listener needs a final copy of the loop index to capture.
                final int position = i;
                tabItems[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTab(position);
                    }
                });
            }
        }
    }

    // tab项 场地的填充
    private void addFieldTab(EvteTecDetail evteTec) {
        // The no-data view needs both counts at zero; otherwise the select view is built and
        // bindFields decides what rows appear.
        if (evteTec.getTrainFieldCount() == 0 && evteTec.getExamFieldCount() == 0) {
            MarsSchoolDetailNoDataView noTrainView = createNoDataView(((SchoolDetailTabView) view).getContainer(), "暂无场地信息");
            ((SchoolDetailTabView) view).getContainer().addView(noTrainView);
            tabContents[TAB_TRAIN_FIELD] = noTrainView;
        } else {
            // 有设备定位时，把第一个训练场标记为最近
            if (CityLocationManager.getInstance().getDeviceLocation() != null
                    && CollectionUtils.isNotEmpty(evteTec.getTrainFields())) {
                // Mutates the shared detail: index 0 of its training list gets the nearest flag
                // before bindFields renders it; with no device location no flag is set.
                evteTec.getTrainFields().get(0).setNearest(true);
            }

            SchoolDetailSelectContentView selectTrainFieldView = SchoolDetailSelectContentView.inflate(((SchoolDetailTabView) view).getContainer());
            ((SchoolDetailTabView) view).getContainer().addView(selectTrainFieldView);
            SchoolDetailSelectContentPresenter presenter = new SchoolDetailSelectContentPresenter(selectTrainFieldView);
            // The presenter is not stored; the views it appends stay inside selectTrainFieldView.
            presenter.bindFields(evteTec);
            tabContents[TAB_TRAIN_FIELD] = selectTrainFieldView;
        }
    }

    // tab项 教练的填充
    private void addCoachTab(EvteTecDetail evteTec) {
        // Only an empty coach list leads to the no-data view.
        if (CollectionUtils.isEmpty(evteTec.getRankCoachList())) {
            MarsSchoolDetailNoDataView coachView = createNoDataView(((SchoolDetailTabView) view).getContainer(), "暂无教练信息");
            ((SchoolDetailTabView) view).getContainer().addView(coachView);
            tabContents[COACH] = coachView;
        } else {
            SchoolDetailSelectContentView selectCoachView = SchoolDetailSelectContentView.inflate(((SchoolDetailTabView) view).getContainer());
            ((SchoolDetailTabView) view).getContainer().addView(selectCoachView);
            new SchoolCoachListPresenter(selectCoachView).fillCoachList(evteTec);
            tabContents[COACH] = selectCoachView;
        }
    }

    // tab项 报名的填充
    private void addSignUpTab(EvteTecDetail evteTec) {
        // Either courses or marketing activities alone is enough for the course view; the no-data
        // view needs both lists empty.
        if (CollectionUtils.isEmpty(evteTec.getCourses())
                && CollectionUtils.isEmpty(evteTec.getMarketingActivityList())) {
            MarsSchoolDetailNoDataView signUpView = createNoDataView(((SchoolDetailTabView) view).getContainer(), "暂无报名信息");
            ((SchoolDetailTabView) view).getContainer().addView(signUpView);
            tabContents[TAB_SIGN_UP] = signUpView;
        } else {
            SchoolDetailSelectContentView selectCourseView = SchoolDetailSelectContentView.inflate(((SchoolDetailTabView) view).getContainer());
            ((SchoolDetailTabView) view).getContainer().addView(selectCourseView);
            SchoolDetailCoursePresenter presenter = new SchoolDetailCoursePresenter(selectCourseView, ref);
            presenter.renderCourses(evteTec);
            tabContents[TAB_SIGN_UP] = selectCourseView;
        }
    }

    // 为tab项填充 无数据 view
    private MarsSchoolDetailNoDataView createNoDataView(ViewGroup parent, String noDataTip) {
        // Callers add the returned view to the container themselves.
        MarsSchoolDetailNoDataView view = MarsSchoolDetailNoDataView.inflate(parent);
        view.getTvContent().setText(noDataTip);
        return view;
    }

    // tab项选择事件响应方法
    private void selectTab(int position) {
        // Re-selecting the current tab does nothing, so no duplicate event is logged.
        if (position != selectedTab) {
            CommonTabItemView item = tabItems[position];
            item.setSelected(true);
            item.getTv().setTypeface(Typeface.DEFAULT_BOLD);
            tabContents[position].setVisibility(View.VISIBLE);

            // selectedTab still holds the old index here; -1 on the first call means there is no
            // previous tab to reset.
            if (this.selectedTab != -1) {
                tabItems[selectedTab].setSelected(false);
                tabItems[selectedTab].getTv().setTypeface(Typeface.DEFAULT);
                tabContents[selectedTab].setVisibility(View.GONE);
            }
            // Updated only after the old tab is reset, because that reset reads selectedTab.
            selectedTab = position;

            // Same event name with a label per tab; a position outside 0 to 2 would already have
            // failed at tabItems[position].
            switch (position) {
                case TAB_SIGN_UP:
                    StatLogger.logEvent("evtetec201605", "报名tab-驾校详情页");
                    break;
                case COACH:
                    StatLogger.logEvent("evtetec201605", "教练tab-驾校详情页");
                    break;
                case TAB_TRAIN_FIELD:
                    StatLogger.logEvent("evtetec201605", "场地tab-驾校详情页");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void bind(BaseModel model) {
        // Any other model type makes the cast throw ClassCastException; a null model passes the
        // cast and showDetail ignores it.
        this.showDetail((EvteTecDetail) model);
    }

    private class TrainFieldComparator implements Comparator<TrainField> {
        @Override
        public int compare(TrainField lhs, TrainField rhs) {
            return compareDistance(lhs, rhs);
        }

        public int compareDistance(TrainField lhs, TrainField rhs) {
            return lhs.getDistance() - rhs.getDistance();
        }
    }
}
