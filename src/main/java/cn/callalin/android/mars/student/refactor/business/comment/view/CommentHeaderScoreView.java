/*
 * Inflates the comment-header score block and exposes its school name, score and description text
 * views plus the fractional five-star view, so a presenter can fill them. Either static factory
 * inflates the comment_header_score layout. The child lookups run in onFinishInflate, so the
 * getters return views only for an instance inflated from XML. getView returns the view itself to
 * meet the MvpView contract.
 */
package cn.callalin.android.mars.student.refactor.business.comment.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.ui.view.FloatFiveStarView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class CommentHeaderScoreView extends ConstraintLayout implements MvpView {

    private TextView tvSchoolName;
    private TextView tvScore;
    private TextView tvDesc;
    private FloatFiveStarView fiveStarView;

    public CommentHeaderScoreView(Context context) {
        super(context);
    }

    public CommentHeaderScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CommentHeaderScoreView createFromParent(ViewGroup parent) {
        // The cast succeeds only when the root element of comment_header_score is this class;
        // otherwise it throws ClassCastException.
        return (CommentHeaderScoreView) LayoutInflateUtils.inflateWithParent(parent, R.layout.comment_header_score);
    }

    public static CommentHeaderScoreView createFromContext(Context context) {
        return (CommentHeaderScoreView) LayoutInflateUtils.inflateWithContext(context,R.layout.comment_header_score);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Android calls onFinishInflate after all XML children are added, so findViewById can see
        // them here; an instance built directly with a constructor never runs this and keeps null
        // fields.
        initView();
    }

    private void initView(){
        tvSchoolName = findViewById(R.id.tv_school_name);
        tvScore = findViewById(R.id.tv_score);
        tvDesc = findViewById(R.id.tv_desc);
        fiveStarView = findViewById(R.id.five_star_view);
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public FloatFiveStarView getFiveStarView() {
        return fiveStarView;
    }

    @Override
    public View getView() {
        return this;
    }
}
