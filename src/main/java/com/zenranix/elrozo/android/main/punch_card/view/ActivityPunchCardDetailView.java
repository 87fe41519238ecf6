/*
 * Wraps the punch-card detail screen's scrolling layout and hands out typed references to its
 * child views, so other code can fill and wire them without repeating lookups. One of the static
 * inflate methods builds it from R.layout.activity_punch_card_detail. onFinishInflate then
 * resolves every child id once into the fields, and the getters return those cached references.
 * The week and month calendar children are RecyclerView subclasses with their own presenters, and
 * they are fed through their setData methods.
 */
package com.zenranix.elrozo.android.main.punch_card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class ActivityPunchCardDetailView extends ScrollView implements MvpView {

    /**
     * Each field stays null until onFinishInflate runs, and also stays null if the layout lacks
     * the matching id, because findViewById returns null in that case.
     */
    private RelativeLayout kemuMask;
    private TextView kemuText;
    private TextView dakaSumDay;
    private TextView todayTimeText;
    private TextView dakaDayContinuity;
    private TextView allDoneCount;
    private TextView todayStudyTime;
    /**
     * The calendar children create and bind their presenters in their own constructors, so they
     * can accept setData as soon as the layout has inflated them.
     */
    private CardCalendarWeekView weekView;
    private LinearLayout btnReward;
    private TextView needStudyTime;
    private TextView btnPractice;
    private TextView btnShare;
    private LinearLayout loadingView;
    private LinearLayout emptyView;
    private CardCalendarMaskView monthView;
    private View dakaTipMask;
    private View kemuSelectMask;
    private View kemu1;
    private View kemu2;
    private View kemu3;
    private View kemu4;

    /**
     * Constructing this view directly with new skips XML inflation, so onFinishInflate is never
     * called and every child getter returns null; use one of the inflate methods instead.
     */
    public ActivityPunchCardDetailView(Context context) {
        super(context);
    }

    /**
     * LayoutInflater calls this two-argument constructor for the XML root tag, which is how the
     * inflate methods create the view.
     */
    public ActivityPunchCardDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root tag of activity_punch_card_detail to be this class; any other
     * root throws ClassCastException.
     */
    public static ActivityPunchCardDetailView inflate(ViewGroup parent) {
        return (ActivityPunchCardDetailView) LayoutInflateUtils.inflateInParent(parent, R.layout.activity_punch_card_detail);
    }

    public static ActivityPunchCardDetailView inflate(Context context) {
        return (ActivityPunchCardDetailView) LayoutInflateUtils.inflateFromContext(context, R.layout.activity_punch_card_detail);
    }

    @Override
    protected void onFinishInflate() {
        // The children already exist when this runs, which is why the lookups happen here rather
        // than in a constructor.
        super.onFinishInflate();
        initView();
    }

    /**
     * Each cast has to agree with the element type in the layout. For example, if daka_sum_day
     * were declared as a non-TextView widget, this method would throw ClassCastException during
     * inflation.
     */
    private void initView() {
        this.kemuMask = (RelativeLayout) findViewById(R.id.kemu_mask);
        this.kemuText = (TextView) findViewById(R.id.kemu_text);
        this.dakaSumDay = (TextView) findViewById(R.id.daka_sum_day);
        this.todayTimeText = (TextView) findViewById(R.id.today_time_text);
        this.dakaDayContinuity = (TextView) findViewById(R.id.daka_day_continuity);
        this.allDoneCount = (TextView) findViewById(R.id.all_done_count);
        this.todayStudyTime = (TextView) findViewById(R.id.today_study_time);
        this.weekView = (CardCalendarWeekView) findViewById(R.id.week_view);
        this.btnReward = (LinearLayout) findViewById(R.id.btn_reward);
        this.needStudyTime = (TextView) findViewById(R.id.need_study_time);
        this.btnPractice = (TextView) findViewById(R.id.btn_practice);
        this.btnShare = (TextView) findViewById(R.id.btn_share);
        this.loadingView = (LinearLayout) findViewById(R.id.loading_view);
        this.emptyView = (LinearLayout) findViewById(R.id.empty_view);
        this.monthView = (CardCalendarMaskView) findViewById(R.id.month_view);
        this.dakaTipMask = findViewById(R.id.daka_tip_mask);
        this.kemuSelectMask = findViewById(R.id.kemu_select_mask);
        this.kemu1 = findViewById(R.id.kemu_1);
        this.kemu2 = findViewById(R.id.kemu_2);
        this.kemu3 = findViewById(R.id.kemu_3);
        this.kemu4 = findViewById(R.id.kemu_4);
    }

    public RelativeLayout getKemuMask() {
        return kemuMask;
    }

    public TextView getKemuText() {
        return kemuText;
    }

    public TextView getDakaSumDay() {
        return dakaSumDay;
    }

    public TextView getTodayTimeText() {
        return todayTimeText;
    }

    public TextView getDakaDayContinuity() {
        return dakaDayContinuity;
    }

    public TextView getAllDoneCount() {
        return allDoneCount;
    }

    public TextView getTodayStudyTime() {
        return todayStudyTime;
    }

    public CardCalendarWeekView getWeekView() {
        return weekView;
    }

    public LinearLayout getBtnReward() {
        return btnReward;
    }

    public TextView getNeedStudyTime() {
        return needStudyTime;
    }

    public TextView getBtnPractice() {
        return btnPractice;
    }

    public TextView getBtnShare() {
        return btnShare;
    }

    public LinearLayout getLoadingView() {
        return loadingView;
    }

    public LinearLayout getEmptyView() {
        return emptyView;
    }

    public CardCalendarMaskView getMonthView() {
        return monthView;
    }

    public View getDakaTipMask() {
        return dakaTipMask;
    }

    public View getKemuSelectMask() {
        return kemuSelectMask;
    }

    public View getKemu1() {
        return kemu1;
    }

    public View getKemu2() {
        return kemu2;
    }

    public View getKemu3() {
        return kemu3;
    }

    public View getKemu4() {
        return kemu4;
    }

    /**
     * Satisfies MvpView by returning itself, since this scroll view is the root of the screen.
     */
    @Override
    public View getView() {
        return this;
    }
}
