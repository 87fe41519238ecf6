/*
 * Holds the school detail screen layout and gives a presenter direct access to its children,
 * including custom views such as SchoolDetailTitleView, PpwSchoolDetailSignUpView,
 * ObservableScrollView and HideSchoolDetailView alongside plain texts, layouts and images. A
 * factory inflates fragment_school_detail and casts its root to this class. onFinishInflate then
 * runs initView, which looks up each child once by id and stores it in a field. The getters only
 * return those fields and never search again, so they return null for an instance built by a
 * constructor without the layout.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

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
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.main.view.StartPageLoadingView;
import com.zenranix.elrozo.android.ui.common.NetErrorView;

import jiakaokeyi.app.good.R;

/**
 * @introduce 驾校详情
 */

public class FragmentSchoolDetailView extends RelativeLayout implements MvpView {

    /**
     * Every field is filled only in initView, once per inflation; nothing here writes them again,
     * so the references stay tied to the children of the inflated layout.
     */
    private CallalinImageView logo;
    private StartPageLoadingView loadingView;
    private SchoolDetailTitleView titleView;
    private LinearLayout bottomLl;
    private LinearLayout bottomPopView;
    private TextView correctLocation;
    private TextView correctName;
    private View shadow;
    private NetErrorView netErrorView;
    private TextView picNumTv;
    private TextView addSchoolSubmit;
    private FrameLayout flContainer;
    private RelativeLayout layout;
    private PpwSchoolDetailSignUpView ppwSchoolDetailSignUpView;
    private TextView tvLeft;
    private TextView tvRight;
    private TextView correctCoursePrice;
    private TextView tvCancel;
    private LinearLayout llContent;
    private ObservableScrollView scrollView;
    private HideSchoolDetailView hideSchoolDetailView;
    private ImageView ivAdviser;

    public FragmentSchoolDetailView(Context context) {
        super(context);
    }

    public FragmentSchoolDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentSchoolDetailView inflate(ViewGroup parent) {
        return (FragmentSchoolDetailView) LayoutInflateUtils.inflate(parent, R.layout.fragment_school_detail);
    }

    /**
     * Without a parent the root is cast the same way; both factories require
     * fragment_school_detail's root tag to be FragmentSchoolDetailView.
     */
    public static FragmentSchoolDetailView inflate(Context context) {
        return (FragmentSchoolDetailView) LayoutInflateUtils.inflate(context, R.layout.fragment_school_detail);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each lookup is cast to the type its field declares. An id bound to a view of another class
     * throws ClassCastException during inflation, while a missing id only leaves the field null,
     * so the failure shows up later at the caller. Custom children such as HideSchoolDetailView
     * get their own onFinishInflate call before this one, because the inflater finishes inner
     * views first.
     */
    private void initView() {
        logo = (CallalinImageView) findViewById(R.id.logo);
        loadingView = (StartPageLoadingView) findViewById(R.id.loading_view);
        titleView = (SchoolDetailTitleView) findViewById(R.id.title_view);
        bottomLl = (LinearLayout) findViewById(R.id.ll_bottom);
        bottomPopView = (LinearLayout) findViewById(R.id.bottom_pop_view);
        correctLocation = (TextView) findViewById(R.id.correct_location);
        correctName = (TextView) findViewById(R.id.correct_name);
        // shadow is kept as a plain View with no cast, so any view class can carry this id.
        shadow = findViewById(R.id.shadow);
        netErrorView = (NetErrorView) findViewById(R.id.net_error);
        picNumTv = (TextView) findViewById(R.id.tv_pic_num);
        addSchoolSubmit = (TextView) findViewById(R.id.add_school_submit);
        flContainer = (FrameLayout) findViewById(R.id.fl_container);
        layout = (RelativeLayout) findViewById(R.id.layout);
        ppwSchoolDetailSignUpView = (PpwSchoolDetailSignUpView) findViewById(R.id.ppw_sign_up);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);
        correctCoursePrice = (TextView) findViewById(R.id.correct_course_price);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        scrollView = (ObservableScrollView) findViewById(R.id.scroll_view);
        hideSchoolDetailView = (HideSchoolDetailView) findViewById(R.id.hide_school_detail);
        // The cast is to ImageView, so any ImageView subclass with this id also fits.
        ivAdviser = (ImageView)findViewById(R.id.iv_adviser);
    }

    public CallalinImageView getLogo() {
        return logo;
    }

    public StartPageLoadingView getLoadingView() {
        return loadingView;
    }

    public SchoolDetailTitleView getTitleView() {
        return titleView;
    }

    public LinearLayout getBottomLl() {
        return bottomLl;
    }

    public LinearLayout getBottomPopView() {
        return bottomPopView;
    }

    public TextView getCorrectLocation() {
        return correctLocation;
    }

    public TextView getCorrectName() {
        return correctName;
    }

    public View getShadow() {
        return shadow;
    }

    public NetErrorView getNetErrorView() {
        return netErrorView;
    }

    public TextView getPicNumTv() {
        return picNumTv;
    }

    public TextView getAddSchoolSubmit() {
        return addSchoolSubmit;
    }

    public FrameLayout getFlContainer() {
        return flContainer;
    }

    public RelativeLayout getLayout() {
        return layout;
    }

    public PpwSchoolDetailSignUpView getPpwSchoolDetailSignUpView() {
        return ppwSchoolDetailSignUpView;
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public TextView getCorrectCoursePrice() {
        return correctCoursePrice;
    }

    public TextView getTvCancel() {
        return tvCancel;
    }

    public LinearLayout getLlContent() {
        return llContent;
    }

    public ObservableScrollView getScrollView() {
        return scrollView;
    }

    public HideSchoolDetailView getHideSchoolDetailView() {
        return hideSchoolDetailView;
    }

    public ImageView getIvAdviser() {
        return ivAdviser;
    }

    /**
     * Returns this layout itself rather than a child, so the presenter's root view and this holder
     * are one object.
     */
    @Override
    public View getView() {
        return this;
    }
}
