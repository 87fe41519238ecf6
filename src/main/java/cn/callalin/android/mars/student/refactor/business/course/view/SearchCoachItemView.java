/*
 * Binds one coach entry of the search_coach_item layout: a circular avatar, a name, a can-book
 * text, two ImageViews under gold_coach and iv_authenticate, a FiveYellowStarView rating with a
 * score text, a school name and a book text. onFinishInflate resolves the nine children once, and
 * callers fill each entry through the getters.
 */
package cn.callalin.android.mars.student.refactor.business.course.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SearchCoachItemView extends ConstraintLayout implements MvpView {

    /**
     * The fields are assigned only in initView, so a SearchCoachItemView made with new and never
     * inflated keeps all of them null.
     */
    private CallalinCircleImageView avatar;
    private TextView tvName;
    private TextView tvCanBook;
    private ImageView goldCoach;
    private ImageView ivAuthenticate;
    /**
     * fiveStarView and tvScore are separate views, so setting one does not update the other, and
     * callers must keep the stars and the score text in step.
     */
    private FiveYellowStarView fiveStarView;
    private TextView tvScore;
    private TextView tvSchoolName;
    private TextView tvBook;

    public SearchCoachItemView(Context context) {
        super(context);
    }

    public SearchCoachItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The inflated root is cast to this class, so search_coach_item must have a
     * SearchCoachItemView as its root element; the Context overload needs no parent.
     */
    public static SearchCoachItemView inflate(ViewGroup parent) {
        return (SearchCoachItemView) LayoutInflateUtils.inflate(parent, R.layout.search_coach_item);
    }

    public static SearchCoachItemView inflate(Context context) {
        return (SearchCoachItemView) LayoutInflateUtils.inflate(context, R.layout.search_coach_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The avatar must be a CallalinCircleImageView in the layout and the stars a FiveYellowStarView,
     * or these casts throw ClassCastException.
     */
    private void initView() {
        avatar = (CallalinCircleImageView) findViewById(R.id.avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvCanBook = (TextView) findViewById(R.id.tv_can_book);
        goldCoach = (ImageView) findViewById(R.id.gold_coach);
        ivAuthenticate = (ImageView) findViewById(R.id.iv_authenticate);
        fiveStarView = (FiveYellowStarView) findViewById(R.id.five_star_view);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvSchoolName = (TextView) findViewById(R.id.tv_school_name);
        tvBook = (TextView) findViewById(R.id.tv_book);
    }

    public CallalinCircleImageView getAvatar() {
        return avatar;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvCanBook() {
        return tvCanBook;
    }

    public ImageView getGoldCoach() {
        return goldCoach;
    }

    public ImageView getIvAuthenticate() {
        return ivAuthenticate;
    }

    /**
     * Returns the rating view typed as FiveYellowStarView, a class from the apply package, so this
     * item depends on that package.
     */
    public FiveYellowStarView getFiveStarView() {
        return fiveStarView;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public TextView getTvBook() {
        return tvBook;
    }



    @Override
    public View getView() {
        return this;
    }
}
