/*
 * Turns the inflated detail header into typed references for a presenter: phone, avatar area,
 * school name row, star rating, several stat and price labels, the comment area and a remind view.
 * No data is bound here, and no visibility is changed; whatever holds the getters fills and shows
 * each child.
 */
package cn.callalin.android.mars.student.refactor.business.taldator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailRemindView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * Header of the taldator detail screen, bound to fragment_taldator_detail. Its children are exposed
 * to a presenter through getters. All of them stay null until onFinishInflate has run, so a
 * presenter must bind only after inflation.
 */
public class FragmentTaldatorDetailView extends RelativeLayout implements MvpView {

    public FragmentTaldatorDetailView(Context context) {
        super(context);
    }

    public FragmentTaldatorDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The result is returned as this class, so the top element of fragment_taldator_detail has to
     * be FragmentTaldatorDetailView.
     */
    public static FragmentTaldatorDetailView inflateDetailIn(ViewGroup parent) {
        return LayoutInflateUtils.inflateInParent(parent, R.layout.fragment_taldator_detail);
    }

    /**
     * Same layout as inflateDetailIn but built from a Context alone rather than a parent, with the
     * same rule on the top element's type.
     */
    public static FragmentTaldatorDetailView inflateDetail(Context context) {
        return LayoutInflateUtils.inflateWithContext(context, R.layout.fragment_taldator_detail);
    }

    /**
     * Resolved by id like the other children. If the top element itself carried id layout,
     * findViewById would return this view.
     */
    private RelativeLayout layout;
    private TextView tvPhone;
    private FrameLayout flAvatar;
    private CallalinCircleImageView ivAvatar;
    private ImageView ivAuthenticate;
    private TextView tvSchoolName;
    private ImageView ivArrow;
    private TextView tvCoachName;
    private FiveYellowStarView fiveStarView;
    private TextView tvTeachAge;
    private TextView tvRank;
    private TextView tvStudentNum;
    private TextView tvType;
    private TextView tvPrice;
    private TextView tvCarType;
    private TextView tvHasCar;
    private TextView tvTime;
    private TextView tvDesc;
    private TextView tvScore;
    private LinearLayout llComment;
    private LinearLayout llCommentContent;
    private RelativeLayout rlName;
    private SchoolDetailRemindView remindView;
    private LinearLayout llSchoolName;

    @Override
    protected void onFinishInflate() {
        // The super call comes first so the framework's own post-inflation step runs before any
        // lookup.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Each lookup casts to the declared type, so an element of another type under the same id
        // throws ClassCastException during inflation. An id absent from the layout leaves its
        // field null with no error.
        layout = (RelativeLayout) findViewById(R.id.layout);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        flAvatar = (FrameLayout) findViewById(R.id.fl_avatar);
        ivAvatar = (CallalinCircleImageView) findViewById(R.id.iv_avatar);
        ivAuthenticate = (ImageView) findViewById(R.id.iv_authenticate);
        tvSchoolName = (TextView) findViewById(R.id.tv_school_name);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        tvCoachName = (TextView) findViewById(R.id.tv_coach_name);
        // FiveYellowStarView and SchoolDetailRemindView live in other packages, so changing their
        // class in the layout means changing these casts and field types too.
        fiveStarView = (FiveYellowStarView) findViewById(R.id.five_star_view);
        tvTeachAge = (TextView) findViewById(R.id.tv_teach_age);
        tvRank = (TextView) findViewById(R.id.tv_rank);
        tvStudentNum = (TextView) findViewById(R.id.tv_student_num);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvCarType = (TextView) findViewById(R.id.tv_car_type);
        tvHasCar = (TextView) findViewById(R.id.tv_has_car);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvScore = (TextView) findViewById(R.id.tv_score);
        llComment = (LinearLayout) findViewById(R.id.ll_comment);
        llCommentContent = (LinearLayout) findViewById(R.id.ll_comment_content);
        rlName = (RelativeLayout) findViewById(R.id.rl_name);
        // The id here is remind, not remind_view, so a rename in the layout has to follow this
        // exact id.
        remindView = (SchoolDetailRemindView) findViewById(R.id.remind);
        llSchoolName = (LinearLayout) findViewById(R.id.ll_school_name);
    }

    /**
     * Every getter returns a field cached in initView without searching again, so calls before
     * inflation completes return null.
     */
    public RelativeLayout getLayout() {
        return layout;
    }

    public TextView getTvPhone() {
        return tvPhone;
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

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public ImageView getIvArrow() {
        return ivArrow;
    }

    public TextView getTvCoachName() {
        return tvCoachName;
    }

    public FiveYellowStarView getFiveStarView() {
        return fiveStarView;
    }

    public TextView getTvTeachAge() {
        return tvTeachAge;
    }

    public TextView getTvRank() {
        return tvRank;
    }

    public TextView getTvStudentNum() {
        return tvStudentNum;
    }

    public TextView getTvType() {
        return tvType;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public TextView getTvCarType() {
        return tvCarType;
    }

    public TextView getTvHasCar() {
        return tvHasCar;
    }

    public TextView getTvTime() {
        return tvTime;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public LinearLayout getLlComment() {
        return llComment;
    }

    public LinearLayout getLlCommentContent() {
        return llCommentContent;
    }

    public RelativeLayout getRlName() {
        return rlName;
    }

    public SchoolDetailRemindView getRemindView() {
        return remindView;
    }

    public LinearLayout getLlSchoolName() {
        return llSchoolName;
    }

    @Override
    public View getView() {
        return this;
    }
}
