/*
 * Wraps the coach_detail_teach_environment layout, a title row and three image slots, as an MVP
 * view. initView caches the five children once the inflater finishes. The getters then hand them
 * to whatever code sets the title and loads pictures into the three CallalinImageView slots. The
 * layout fixes the number of slots at three, so a caller with more images has only three places to
 * show them.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class CoachDetailTeachEnvironmentView extends LinearLayout implements MvpView {
    public CoachDetailTeachEnvironmentView(Context context) {
        super(context);
    }

    public CoachDetailTeachEnvironmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CoachDetailTeachEnvironmentView inflate(ViewGroup parent) {
        return (CoachDetailTeachEnvironmentView) LayoutInflateUtils.inflate(parent, R.layout.coach_detail_teach_environment);
    }

    public static CoachDetailTeachEnvironmentView inflate(Context context) {
        return (CoachDetailTeachEnvironmentView) LayoutInflateUtils.inflate(context, R.layout.coach_detail_teach_environment);
    }

    @Override
            protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
    /**
     * This title text sits alongside rlTitle, which is exposed too, so a caller can change the
     * text or the whole title row.
     */
    private TextView tvTitle;
    private CallalinImageView iv1;
    private CallalinImageView iv2;
    private CallalinImageView iv3;
    private RelativeLayout rlTitle;

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // Each of iv_1, iv_2 and iv_3 must be a CallalinImageView in the layout, or these casts
        // throw ClassCastException during inflation.
        iv1 = (CallalinImageView) findViewById(R.id.iv_1);
        iv2 = (CallalinImageView) findViewById(R.id.iv_2);
        iv3 = (CallalinImageView) findViewById(R.id.iv_3);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public CallalinImageView getIv1() {
        return iv1;
    }

    public CallalinImageView getIv2() {
        return iv2;
    }

    public CallalinImageView getIv3() {
        return iv3;
    }

    /**
     * Returns the title container, which is separate from the text, so hiding it hides the whole
     * row rather than only the words.
     */
    public RelativeLayout getRlTitle() {
        return rlTitle;
    }

    @Override
    public View getView() {
        return this;
    }
}
