/*
 * Composes the my-coach page item from three nested custom views: the bind, school and community
 * sections. They are found by id after inflation and exposed so each section can be filled by its
 * own code.
 */
package cn.callalin.android.mars.student.refactor.business.bind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class MyCoachItemView extends RelativeLayout implements MvpView{

    private MyCoachBindItemView bindView;
    private MyCoachSchoolItemView schoolView;
    private MyCoachCommunityItemView communityView;

    public MyCoachItemView(Context context) {
        super(context);
    }

    public MyCoachItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MyCoachItemView inflate(ViewGroup parent) {
        return LayoutInflateUtils.inflateFromParent(parent, R.layout.mars__fragment_my_coach_item);
    }

    public static MyCoachItemView inflate(Context context) {
        return LayoutInflateUtils.inflateFromContext(context, R.layout.mars__fragment_my_coach_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * findViewById casts its result to each field's nested view type. The layout must therefore
     * declare bind_view, school_view and community_view on elements of those classes, or a
     * ClassCastException is thrown here.
     */
    private void initView() {
        bindView = findViewById(R.id.bind_view);
        schoolView = findViewById(R.id.school_view);
        communityView = findViewById(R.id.community_view);
    }

    public MyCoachBindItemView getBindView() {
        return bindView;
    }

    public MyCoachSchoolItemView getSchoolView() {
        return schoolView;
    }

    public MyCoachCommunityItemView getCommunityView() {
        return communityView;
    }

    /**
     * The getters return null until onFinishInflate has run.
     */
    @Override
    public View getView() {
        return this;
    }
}
