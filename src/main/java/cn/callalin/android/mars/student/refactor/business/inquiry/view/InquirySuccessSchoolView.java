/*
 * Card view for a school entry, built from the inquiry_success_school layout and shaped like the
 * coach card. It has a logo in place of the avatar, and four label images where the coach card has
 * teaching age, gold sign and school name. Once inflation finishes it caches twelve children and
 * hands each out through a getter. It holds no data and no listeners, so binding code fills the
 * children itself and must wait until inflation has completed.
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
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class InquirySuccessSchoolView extends ConstraintLayout implements MvpView{

    private TextView tvSelect;
    /**
     * The logo and the four labels are CallalinImageView, so the matching layout elements must be
     * of that type. Only ivAuthenticate is a plain ImageView.
     */
    private CallalinImageView logo;
    private ImageView ivAuthenticate;
    private TextView tvName;
    /**
     * The four labels are separate fixed fields, not a list. To show fewer than four, the caller
     * must deal with the unused ones itself, for example by hiding them.
     */
    private CallalinImageView ivLabel1;
    private CallalinImageView ivLabel2;
    private CallalinImageView ivLabel3;
    private CallalinImageView ivLabel4;
    private FiveYellowStarView fiveStarView;
    private TextView tvScore;
    private TextView tvPrice;
    private TextView tvLookDetail;

    public InquirySuccessSchoolView(Context context) {
        super(context);
    }

    public InquirySuccessSchoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast needs the root of inquiry_success_school to be this class.
     */
    public static InquirySuccessSchoolView inflate(ViewGroup parent) {
        return (InquirySuccessSchoolView) LayoutInflateUtils.inflate(parent, R.layout.inquiry_success_school);
    }

    public static InquirySuccessSchoolView inflate(Context context) {
        return (InquirySuccessSchoolView) LayoutInflateUtils.inflate(context, R.layout.inquiry_success_school);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * All lookups run after inflation. The layout must carry each of these twelve ids, or the
     * matching getter returns null.
     */
    private void initView() {
        tvSelect = findViewById(R.id.tv_select);
        logo = findViewById(R.id.logo);
        ivAuthenticate = findViewById(R.id.iv_authenticate);
        tvName = findViewById(R.id.tv_name);
        ivLabel1 = findViewById(R.id.iv_label_1);
        ivLabel2 = findViewById(R.id.iv_label_2);
        ivLabel3 = findViewById(R.id.iv_label_3);
        ivLabel4 = findViewById(R.id.iv_label_4);
        fiveStarView = findViewById(R.id.five_star_view);
        tvScore = findViewById(R.id.tv_score);
        tvPrice = findViewById(R.id.tv_price);
        tvLookDetail = findViewById(R.id.tv_look_detail);
    }

    public TextView getTvSelect() {
        return tvSelect;
    }

    public CallalinImageView getLogo() {
        return logo;
    }

    public ImageView getIvAuthenticate() {
        return ivAuthenticate;
    }

    public TextView getTvName() {
        return tvName;
    }

    public CallalinImageView getIvLabel1() {
        return ivLabel1;
    }

    public CallalinImageView getIvLabel2() {
        return ivLabel2;
    }

    public CallalinImageView getIvLabel3() {
        return ivLabel3;
    }

    public CallalinImageView getIvLabel4() {
        return ivLabel4;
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

    public TextView getTvLookDetail() {
        return tvLookDetail;
    }

    @Override
    public View getView() {
        return this;
    }
}
