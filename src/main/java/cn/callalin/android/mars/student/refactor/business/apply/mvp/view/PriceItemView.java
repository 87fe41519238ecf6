/*
 * A ConstraintLayout row inflated from R.layout.price_item that shows one school's price entry. It
 * holds logo, authentication icon, name, address, score, price and distance views, plus a coach
 * block with avatar, phone icon, name and time. It also holds separator lines, an offer text, a
 * visit-school text and a bottom divider. The factories inflate the layout and cast its root,
 * onFinishInflate resolves every child once into fields, and the getters let a caller bind data
 * without repeated lookups.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class PriceItemView extends ConstraintLayout implements MvpView {

    private CallalinImageView schoolLogo;
    private ImageView ivAuthenticate;
    private TextView tvSchoolName;
    private TextView tvSchoolAddress;
    private TextView tvScore;
    private TextView tvPrice;
    private TextView tvDistance;

    /**
     * These fields make up the coach block, with rlCoach as the container; the other four are
     * looked up from the whole row, not from rlCoach.
     */
    private RelativeLayout rlCoach;
    private CallalinCircleImageView coachAvatar;
    private ImageView ivPhone;
    private TextView tvCoachName;
    private TextView tvTime;

    /**
     * lineDistance and line are plain Views looked up without a cast, so any view type carrying
     * those ids is accepted.
     */
    private View lineDistance;
    private View line;
    private TextView tvFavourable;

    private TextView tvVisitSchool;
    private View commonDivider;

    public PriceItemView(Context context) {
        super(context);
    }

    public PriceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PriceItemView inflateFromParent(ViewGroup parent) {
        return (PriceItemView) LayoutInflateUtils.inflateWithParent(parent, R.layout.price_item);
    }

    public static PriceItemView inflateFromContext(Context context) {
        return (PriceItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.price_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    /**
     * A wrong view type under any of these ids throws ClassCastException during inflation, while a
     * missing id shows up later as a null from the matching getter.
     */
    private void initView() {
        schoolLogo = (CallalinImageView) findViewById(R.id.school_logo);
        ivAuthenticate = (ImageView) findViewById(R.id.iv_authenticate);
        tvSchoolName = (TextView) findViewById(R.id.tv_school_name);
        tvSchoolAddress = (TextView) findViewById(R.id.tv_school_address);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvDistance = (TextView) findViewById(R.id.tv_distance);

        rlCoach = (RelativeLayout) findViewById(R.id.rl_coach);
        coachAvatar = (CallalinCircleImageView) findViewById(R.id.coach_avatar);
        ivPhone = (ImageView) findViewById(R.id.iv_phone);
        tvCoachName = (TextView) findViewById(R.id.tv_coach_name);
        tvTime = (TextView) findViewById(R.id.tv_time);

        lineDistance = findViewById(R.id.line_distance);
        line = findViewById(R.id.line);
        tvFavourable = (TextView) findViewById(R.id.tv_favourable);

        // The field tvVisitSchool is bound to R.id.tv_invite_school, so a layout change must keep
        // that id, not one named after the field.
        tvVisitSchool = (TextView) findViewById(R.id.tv_invite_school);
        commonDivider = findViewById(R.id.common_divider);
    }

    public CallalinImageView getSchoolLogo() {
        return schoolLogo;
    }

    public ImageView getIvAuthenticate() {
        return ivAuthenticate;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public TextView getTvSchoolAddress() {
        return tvSchoolAddress;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public TextView getTvDistance() {
        return tvDistance;
    }

    public RelativeLayout getRlCoach() {
        return rlCoach;
    }

    public CallalinCircleImageView getCoachAvatar() {
        return coachAvatar;
    }

    public ImageView getIvPhone() {
        return ivPhone;
    }

    public TextView getTvCoachName() {
        return tvCoachName;
    }

    public TextView getTvTime() {
        return tvTime;
    }

    public View getLineDistance() {
        return lineDistance;
    }

    public View getLine() {
        return line;
    }

    public TextView getTvFavourable() {
        return tvFavourable;
    }

    public TextView getTvVisitSchool() {
        return tvVisitSchool;
    }

    public View getCommonDivider() {
        return commonDivider;
    }

    @Override
    public View getView() {
        return this;
    }
}
