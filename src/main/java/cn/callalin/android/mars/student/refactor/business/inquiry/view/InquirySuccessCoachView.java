/*
 * Card view for a coach entry, built from the inquiry_success_coach layout. Once inflation
 * finishes it caches eleven child views and hands each one out unchanged through its own getter.
 * It sets no data and attaches no listeners, so the code that binds it fills every child. That
 * code must run after inflation, because before onFinishInflate every getter returns null.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.view;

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

public class InquirySuccessCoachView extends ConstraintLayout implements MvpView{

    private TextView tvSelect;
    /**
     * Typed as CallalinCircleImageView rather than a plain ImageView, so getAvatar returns that
     * library type. The layout's avatar element must be that type or a subclass, or the assignment
     * throws ClassCastException.
     */
    private CallalinCircleImageView avatar;
    private ImageView ivAuthenticate;
    private TextView tvName;
    private TextView tvTeachAge;
    private ImageView goldCoachSign;
    /**
     * Star-rating widget from the apply module, also used by the school card. The view found under
     * five_star_view must be a FiveYellowStarView.
     */
    private FiveYellowStarView fiveStarView;
    private TextView tvScore;
    private TextView tvPrice;
    private TextView tvSchoolName;
    private TextView tvLookDetail;

    public InquirySuccessCoachView(Context context) {
        super(context);
    }

    public InquirySuccessCoachView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast needs the root element of inquiry_success_coach to be this class; any other root
     * throws ClassCastException.
     */
    public static InquirySuccessCoachView inflate(ViewGroup parent) {
        return (InquirySuccessCoachView) LayoutInflateUtils.inflate(parent, R.layout.inquiry_success_coach);
    }

    public static InquirySuccessCoachView inflate(Context context) {
        return (InquirySuccessCoachView) LayoutInflateUtils.inflate(context, R.layout.inquiry_success_coach);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The ids map one to one onto the fields. An id missing from the layout leaves its field null
     * instead of failing here.
     */
    private void initView() {
        tvSelect = findViewById(R.id.tv_select);
        avatar = findViewById(R.id.avatar);
        ivAuthenticate = findViewById(R.id.iv_authenticate);
        tvName = findViewById(R.id.tv_name);
        tvTeachAge = findViewById(R.id.tv_teach_age);
        goldCoachSign = findViewById(R.id.gold_coach_sign);
        fiveStarView = findViewById(R.id.five_star_view);
        tvScore = findViewById(R.id.tv_score);
        tvPrice = findViewById(R.id.tv_price);
        tvSchoolName = findViewById(R.id.tv_school_name);
        tvLookDetail = findViewById(R.id.tv_look_detail);
    }

    public TextView getTvSelect() {
        return tvSelect;
    }

    public CallalinCircleImageView getAvatar() {
        return avatar;
    }

    public ImageView getIvAuthenticate() {
        return ivAuthenticate;
    }

    public TextView getTvName() {
        return tvName;
    }

    public TextView getTvTeachAge() {
        return tvTeachAge;
    }

    public ImageView getGoldCoachSign() {
        return goldCoachSign;
    }

    public FiveYellowStarView getFiveStarView() {
        return fiveStarView;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public TextView getTvLookDetail() {
        return tvLookDetail;
    }

    @Override
    public View getView() {
        return this;
    }
}
