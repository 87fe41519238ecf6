/*
 * Holds the root RelativeLayout of R.layout.fragment_coach_detail and caches references to its
 * bottom bar, text views, content layout, frame container and scrolling view so a presenter can
 * fill them. Inflating through the static helpers triggers onFinishInflate, which runs the id
 * lookups once, and every getter just returns the field set there. The getters for llContent,
 * tvComment and tvLearn are named getContentLl, getCommentTv and getLearnTv, so search for those
 * names when tracing callers.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.refactor.common.view.SaveBitmapScrollView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class FragmentCoachDetailView extends RelativeLayout implements MvpView {
    private LinearLayout llBottom;
    private TextView tvPhone;
    private TextView tvInquiry;
    private LinearLayout llContent;
    private TextView tvComment;
    private TextView tvLearn;
    private FrameLayout flContainer;
    private SaveBitmapScrollView saveBitmapScrollView;

    public FragmentCoachDetailView(Context context) {
        super(context);
    }

    public FragmentCoachDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentCoachDetailView inflate(ViewGroup parent) {
        // Casting needs the layout root to be this class; a different root throws
        // ClassCastException.
        return (FragmentCoachDetailView) LayoutInflateUtils.inflate(parent, R.layout.fragment_coach_detail);
    }

    public static FragmentCoachDetailView inflate(Context context) {
        return (FragmentCoachDetailView) LayoutInflateUtils.inflate(context, R.layout.fragment_coach_detail);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookups must come after super.onFinishInflate and only run when the view came from
        // XML; otherwise every field stays null.
        initView();
    }

    private void initView() {
        llBottom = findViewById(R.id.ll_bottom);
        tvPhone = findViewById(R.id.tv_phone);
        tvInquiry = findViewById(R.id.tv_inquiry);
        llContent = findViewById(R.id.ll_content);
        tvComment = findViewById(R.id.tv_comment);
        tvLearn = findViewById(R.id.tv_learn);
        flContainer = findViewById(R.id.fl_container);
        // The field is bound to R.id.scroll_view, and findViewById returns null if no view in this
        // subtree carries that id.
        saveBitmapScrollView = findViewById(R.id.scroll_view);
    }

    public LinearLayout getLlBottom() {
        return llBottom;
    }

    public TextView getTvPhone() {
        return tvPhone;
    }

    public TextView getTvInquiry() {
        return tvInquiry;
    }

    public LinearLayout getContentLl() {
        return llContent;
    }

    public TextView getCommentTv() {
        return tvComment;
    }

    public TextView getLearnTv() {
        return tvLearn;
    }

    public FrameLayout getFlContainer() {
        return flContainer;
    }

    public SaveBitmapScrollView getSaveBitmapScrollView() {
        return saveBitmapScrollView;
    }

    @Override
    public View getView() {
        return this;
    }
}
