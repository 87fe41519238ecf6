/*
 * A list-row view for choosing among coaches. It is inflated from the switch_coach_item layout and
 * looks up its child views once inflation ends. Getters then hand those views out so outside code
 * can fill in the avatar, name, score stars, school and selection marks. getView returns the row
 * itself, which is how it satisfies MvpView.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * 切换教练列表项
 */

public class SwitchCoachItemView extends RelativeLayout implements MvpView {


    public SwitchCoachItemView(Context context) {
        super(context);
    }

    public SwitchCoachItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Inflates the row layout using the given parent. The cast only succeeds if that layout's root
     * element is this class, so changing the layout root would throw ClassCastException here.
     */
    public static SwitchCoachItemView createFromParent(ViewGroup parent) {
        return (SwitchCoachItemView) LayoutInflateUtils.inflate(parent, R.layout.switch_coach_item);
    }

    /**
     * Works like createFromParent but inflates from a bare Context, for callers that have no
     * parent ViewGroup at hand.
     */
    public static SwitchCoachItemView create(Context context) {
        return (SwitchCoachItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.switch_coach_item);
    }


    @Override
    protected void onFinishInflate() {
        // Children are attached by the time onFinishInflate runs, so initView can find them. A row
        // built with the constructors alone never reaches this point, and all its getters return
        // null.
        super.onFinishInflate();
        initView();
    }

    private CallalinCircleImageView avatar;
    private LinearLayout llName;
    private TextView tvName;
    private TextView tvCanBook;
    private ImageView ivGoldCoach;
    private LinearLayout llScore;
    private FiveYellowStarView fiveStarView;
    private TextView tvScore;
    private TextView tvSchoolName;
    private ImageView tvSelect;
    private ImageView ivAuthenticate;

    /**
     * Each lookup returns whatever view carries that id in the inflated layout, so the getters
     * below are only as complete as the layout.
     */
    private void initView() {
        avatar = findViewById(R.id.avatar);
        llName = findViewById(R.id.ll_name);
        tvName = findViewById(R.id.tv_name);
        tvCanBook = findViewById(R.id.tv_can_book);
        ivGoldCoach = findViewById(R.id.iv_gold_coach);
        llScore = findViewById(R.id.ll_score);
        fiveStarView = findViewById(R.id.five_star_view);
        tvScore = findViewById(R.id.tv_score);
        tvSchoolName = findViewById(R.id.tv_school_name);
        tvSelect = findViewById(R.id.tv_select);
        ivAuthenticate = findViewById(R.id.iv_authenticate);
    }

    public CallalinCircleImageView getAvatar() {
        return avatar;
    }

    public LinearLayout getLlName() {
        return llName;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvCanBook() {
        return tvCanBook;
    }

    public ImageView getIvGoldCoach() {
        return ivGoldCoach;
    }

    public LinearLayout getLlScore() {
        return llScore;
    }

    public FiveYellowStarView getFiveStarView() {
        return fiveStarView;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public ImageView getTvSelect() {
        return tvSelect;
    }

    public ImageView getIvAuthenticate() {
        return ivAuthenticate;
    }

    @Override
    public View getView() {
        return this;
    }
}
