/*
 * Comment card with a reviewer avatar, a name, a count text, the comment body, a score hint, a
 * five-star widget and a score text. The static inflate methods build it from its layout,
 * onFinishInflate looks up all seven children once, and each getter returns one of them so outside
 * code can fill it. getView returns the view itself, and the class sets no content of its own.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class PraiseSchoolCommentView extends ConstraintLayout implements MvpView {

    private CallalinCircleImageView avatar;
    private TextView tvName;
    private TextView tvNum;
    private TextView tvContent;
    private TextView tvScoreRemind;
    private FiveYellowStarView fiveStarView;
    private TextView tvScore;


    public PraiseSchoolCommentView(Context context) {
        super(context);
    }

    public PraiseSchoolCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast needs the layout's root element to be this class.
     */
    public static PraiseSchoolCommentView inflate(ViewGroup parent) {
        return (PraiseSchoolCommentView) LayoutInflateUtils.inflateFromParent(parent, R.layout.praise_school_comment);
    }

    public static PraiseSchoolCommentView inflate(Context context) {
        return (PraiseSchoolCommentView) LayoutInflateUtils.inflateFromContext(context, R.layout.praise_school_comment);
    }

    /**
     * The children exist only once inflation finishes, so they are looked up here. A view made
     * with a constructor never gets this call, and every getter then returns null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * findViewById returns null for an id missing from the layout, so a renamed id shows up as a
     * null getter, not as an error here.
     */
    private void initView() {
        avatar = findViewById(R.id.avatar);
        tvName = findViewById(R.id.tv_name);
        tvNum = findViewById(R.id.tv_num);
        tvContent = findViewById(R.id.tv_content);
        tvScoreRemind = findViewById(R.id.tv_score_remind);
        fiveStarView = findViewById(R.id.five_star_view);
        tvScore = findViewById(R.id.tv_score);
    }

    public CallalinCircleImageView getAvatar() {
        return avatar;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvNum() {
        return tvNum;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvScoreRemind() {
        return tvScoreRemind;
    }

    public FiveYellowStarView getFiveStarView() {
        return fiveStarView;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    @Override
    public View getView() {
        return this;
    }
}
