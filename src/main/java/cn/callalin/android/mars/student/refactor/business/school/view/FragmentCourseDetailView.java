/*
 * Gives code a typed handle on each widget of the course detail screen: name, price and discount
 * texts, type and time labels, description, the school or coach block, the intro section, an
 * image, a score and a sign-up control. The static factories inflate fragment_course_detail, after
 * which onFinishInflate performs one lookup pass that fills all thirty-five fields. Callers then
 * populate, show or hide the widgets through the getters. No field is re-bound after that pass
 * except tvName, which setTvName can replace.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class FragmentCourseDetailView extends RelativeLayout implements MvpView {

    private TextView tvSignUp;
    /**
     * Typed as PpwSchoolDetailSignUpView, so the element under ppw_sign_up in the layout must be
     * that class, or initView throws ClassCastException.
     */
    private PpwSchoolDetailSignUpView ppwSignUp;
    private ScrollView scrollViewContent;
    private TextView tvName;
    private TextView tvSignUpNum;
    private TextView tvPrice;
    private TextView tvNumType;
    private TextView tvPickUpType;
    private TextView tvAllTime;
    private TextView tvPracticeTime;
    private TextView tvDescRemind;
    private TextView tvDesc;
    private LinearLayout llTextContainer;
    /**
     * Together with lineIntro and inquirySchool, this field is kept as a plain View, so any widget
     * type under its id binds without a cast and callers get only the View API.
     */
    private View remind;
    private LinearLayout llContent;
    private RelativeLayout rlSchoolOrCoach;
    private TextView tvSchoolOrCoachName;
    private TextView tvLocation;
    private TextView tvMoreTitle;
    private LinearLayout llIntro;
    private View lineIntro;
    private TextView tvIntro;
    /**
     * Bound from id iv and returned by getIv rather than by a getter named after the field.
     */
    private CallalinImageView image;
    private TextView tvScore;
    private TextView tvRight;
    private ImageView ivAuthenticate;
    private TextView tvOrder;
    private TextView tvMoreService;
    private TextView tvPerson;
    private TextView tvFavourable;
    private TextView tvOriginPrice;
    private TextView tvNewPrice;
    private TextView tvFavourCount;
    private LinearLayout llNewPrice;
    private View inquirySchool;

    public FragmentCourseDetailView(Context context) {
        super(context);
    }

    public FragmentCourseDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentCourseDetailView createFromParent(ViewGroup viewGroup) {
        // fragment_course_detail's root must be a FragmentCourseDetailView, otherwise the cast
        // throws.
        return (FragmentCourseDetailView) LayoutInflateUtils.inflateFromParent(viewGroup, R.layout.fragment_course_detail);
    }

    public static FragmentCourseDetailView createFromContext(Context context) {
        return (FragmentCourseDetailView) LayoutInflateUtils.inflateFromContext(context, R.layout.fragment_course_detail);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Lookups search depth-first from this view, including inside nested custom views such as
        // ppwSignUp, and take the first match. If a nested layout repeats one of these ids ahead
        // of the intended widget, that nested view binds instead.
        tvSignUp = (TextView) findViewById(R.id.tv_sign_up);
        ppwSignUp = (PpwSchoolDetailSignUpView) findViewById(R.id.ppw_sign_up);
        scrollViewContent = (ScrollView) findViewById(R.id.scroll_view_content);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvSignUpNum = (TextView) findViewById(R.id.tv_sign_up_num);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvNumType = (TextView) findViewById(R.id.tv_num_type);
        tvPickUpType = (TextView) findViewById(R.id.tv_pick_up_type);
        tvAllTime = (TextView) findViewById(R.id.tv_all_time);
        tvPracticeTime = (TextView) findViewById(R.id.tv_practice_time);
        tvDescRemind = (TextView) findViewById(R.id.tv_desc_remind);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        llTextContainer = (LinearLayout) findViewById(R.id.ll_text_container);
        // findViewById already returns View, so no cast is needed for remind, lineIntro or
        // inquirySchool.
        remind = findViewById(R.id.remind);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        rlSchoolOrCoach = (RelativeLayout) findViewById(R.id.rl_school_or_coach);
        tvSchoolOrCoachName = (TextView) findViewById(R.id.tv_school_or_coach_name);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        tvMoreTitle = (TextView) findViewById(R.id.tv_more_title);
        llIntro = (LinearLayout) findViewById(R.id.ll_intro);
        lineIntro = findViewById(R.id.line_intro);
        tvIntro = (TextView) findViewById(R.id.tv_intro);
        image = (CallalinImageView) findViewById(R.id.iv);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvRight = (TextView) findViewById(R.id.tv_right);
        ivAuthenticate = (ImageView) findViewById(R.id.iv_authenticate);
        tvOrder = (TextView) findViewById(R.id.tv_order);
        tvMoreService = (TextView) findViewById(R.id.tv_more_service);
        tvPerson = (TextView) findViewById(R.id.tv_person);
        tvFavourable = (TextView) findViewById(R.id.tv_favourable);
        tvOriginPrice = (TextView) findViewById(R.id.tv_origin_price);
        tvNewPrice = (TextView) findViewById(R.id.tv_new_price);
        tvFavourCount = (TextView) findViewById(R.id.tv_favour_count);
        llNewPrice = (LinearLayout) findViewById(R.id.ll_new_price);
        inquirySchool = findViewById(R.id.inquiry_school);
    }

    public TextView getTvSignUp() {
        return tvSignUp;
    }

    public PpwSchoolDetailSignUpView getPpwSignUp() {
        return ppwSignUp;
    }

    public ScrollView getScrollViewContent() {
        return scrollViewContent;
    }

    public TextView getTvName() {
        return tvName;
    }

    /**
     * Replaces only the reference that getTvName returns; the view hierarchy is unchanged, and
     * passing null makes getTvName return null from then on.
     */
    public void setTvName(TextView tvName) {
        this.tvName = tvName;
    }

    public TextView getTvSignUpNum() {
        return tvSignUpNum;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public TextView getTvNumType() {
        return tvNumType;
    }

    public TextView getTvPickUpType() {
        return tvPickUpType;
    }

    public TextView getTvAllTime() {
        return tvAllTime;
    }

    public TextView getTvPracticeTime() {
        return tvPracticeTime;
    }

    public TextView getTvDescRemind() {
        return tvDescRemind;
    }

    public TextView getTvDesc() {
        return tvDesc;
    }

    public LinearLayout getLlTextContainer() {
        return llTextContainer;
    }

    public View getRemind() {
        return remind;
    }

    public LinearLayout getLlContent() {
        return llContent;
    }

    public RelativeLayout getRlSchoolOrCoach() {
        return rlSchoolOrCoach;
    }

    public TextView getTvSchoolOrCoachName() {
        return tvSchoolOrCoachName;
    }

    public TextView getTvLocation() {
        return tvLocation;
    }

    public TextView getTvMoreTitle() {
        return tvMoreTitle;
    }

    public LinearLayout getLlIntro() {
        return llIntro;
    }

    public View getLineIntro() {
        return lineIntro;
    }

    public TextView getTvIntro() {
        return tvIntro;
    }

    public CallalinImageView getIv() {
        return image;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public ImageView getIvAuthenticate() {
        return ivAuthenticate;
    }

    public TextView getTvOrder() {
        return tvOrder;
    }

    public TextView getTvMoreService() {
        return tvMoreService;
    }

    public TextView getTvPerson() {
        return tvPerson;
    }

    public TextView getTvFavourable() {
        return tvFavourable;
    }

    public TextView getTvOriginPrice() {
        return tvOriginPrice;
    }

    public TextView getTvNewPrice() {
        return tvNewPrice;
    }

    public TextView getTvFavourCount() {
        return tvFavourCount;
    }

    public LinearLayout getLlNewPrice() {
        return llNewPrice;
    }

    public View getInquirySchool() {
        return inquirySchool;
    }

    @Override
    public View getView() {
        return this;
    }
}
