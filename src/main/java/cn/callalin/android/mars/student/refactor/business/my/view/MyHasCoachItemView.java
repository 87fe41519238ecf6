/*
 * A row view for a student who has a coach. It shows an avatar with an authentication badge, a
 * name, a student count, a score, two more text lines, a marker image and a coach number. Either
 * inflate helper builds it from the my_has_coach_item layout, and onFinishInflate resolves each
 * child by id once and caches it in a field. The getters hand out those same instances for outside
 * code to fill. The class holds no state beyond these references, so all content is set from
 * outside.
 */
package cn.callalin.android.mars.student.refactor.business.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class MyHasCoachItemView extends RelativeLayout implements MvpView {

    private RelativeLayout rlHasCoach;
    private FrameLayout flAvatar;
    private CallalinCircleImageView ivAvatar;
    private ImageView ivAuthenticate;
    private TextView tvCoachName;
    private TextView tvStudentNum;
    private TextView tvScore;
    private TextView tvFirst;
    private ImageView hasCoachRedDot;
    private TextView tvSecond;
    private TextView tvCoachNum;

    public MyHasCoachItemView(Context context) {
        super(context);
    }

    public MyHasCoachItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MyHasCoachItemView inflate(ViewGroup parent) {
        // The cast needs this class as the root of my_has_coach_item; any other root throws a
        // ClassCastException here.
        return (MyHasCoachItemView) LayoutInflateUtils.inflate(parent, R.layout.my_has_coach_item);
    }

    public static MyHasCoachItemView inflate(Context context) {
        return (MyHasCoachItemView) LayoutInflateUtils.newView(context, R.layout.my_has_coach_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each lookup searches only this view's own subtree. An id missing from the layout leaves
        // its field null instead of failing, while a widget of the wrong type fails with a
        // ClassCastException at this point.
        rlHasCoach = (RelativeLayout) findViewById(R.id.rl_has_coach);
        flAvatar = (FrameLayout) findViewById(R.id.fl_avatar);
        // This cast requires the iv_avatar element in the layout to be a CallalinCircleImageView.
        ivAvatar = (CallalinCircleImageView) findViewById(R.id.iv_avatar);
        ivAuthenticate = (ImageView) findViewById(R.id.iv_authenticate);
        tvCoachName = (TextView) findViewById(R.id.tv_coach_name);
        tvStudentNum = (TextView) findViewById(R.id.tv_student_num);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvFirst = (TextView) findViewById(R.id.tv_first);
        hasCoachRedDot = (ImageView) findViewById(R.id.has_coach_red_dot);
        tvSecond = (TextView) findViewById(R.id.tv_second);
        tvCoachNum = (TextView) findViewById(R.id.tv_coach_num);
    }

    /**
     * This and every other getter return null until onFinishInflate has run, and that happens only
     * when the view comes from XML.
     */
    public RelativeLayout getRlHasCoach() {
        return rlHasCoach;
    }

    public FrameLayout getFlAvatar() {
        return flAvatar;
    }

    public CallalinCircleImageView getIvAvatar() {
        return ivAvatar;
    }

    public ImageView getIvAuthenticate() {
        return ivAuthenticate;
    }

    public TextView getTvCoachName() {
        return tvCoachName;
    }

    public TextView getTvStudentNum() {
        return tvStudentNum;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvFirst() {
        return tvFirst;
    }

    public ImageView getHasCoachRedDot() {
        return hasCoachRedDot;
    }

    public TextView getTvSecond() {
        return tvSecond;
    }

    public TextView getTvCoachNum() {
        return tvCoachNum;
    }

    /**
     * The row acts as its own MvpView, so getView returns this instance rather than a wrapped
     * child.
     */
    @Override
    public View getView() {
        return this;
    }
}
