/*
 * Wraps the school_pk_detail_float layout as a RelativeLayout with an ImageView and two TextViews,
 * exposed to presenters through MvpView. Inflating through a factory triggers onFinishInflate,
 * which caches the three children that the getters then return.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolPkDetailFloatView extends RelativeLayout implements MvpView {
    private ImageView ivWinner;
    private TextView tvSchoolName;
    private TextView tvInquiry;

    public SchoolPkDetailFloatView(Context context) {
        super(context);
    }

    public SchoolPkDetailFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SchoolPkDetailFloatView inflateFromGroup(ViewGroup parent) {
        return (SchoolPkDetailFloatView) LayoutInflateUtils.inflateWithParent(parent, R.layout.school_pk_detail_float);
    }

    /**
     * Inflates with no parent; the cast fails with ClassCastException unless the layout's root is
     * this class.
     */
    public static SchoolPkDetailFloatView inflateFromContext(Context context) {
        return (SchoolPkDetailFloatView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_pk_detail_float);
    }

    @Override
    protected void onFinishInflate() {
        // The superclass runs first, so the children are in place before initView looks them up.
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        ivWinner = findViewById(R.id.iv_winner);
        tvSchoolName = findViewById(R.id.tv_school_name);
        tvInquiry = findViewById(R.id.tv_inquiry);
    }

    /**
     * Null if the layout has no iv_winner view, or if this view was built by a constructor rather
     * than inflated.
     */
    public ImageView getIvWinner() {
        return ivWinner;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public TextView getTvInquiry() {
        return tvInquiry;
    }

    @Override
    public View getView() {
        return this;
    }
}
