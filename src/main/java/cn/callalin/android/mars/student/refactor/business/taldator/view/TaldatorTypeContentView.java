/*
 * Wraps the taldator_type_content layout as an MvpView. The static inflaters build it from that
 * layout, and onFinishInflate then caches its select layout, two text views, two MultiLineTagsView
 * tag groups and the tv_sure text view. The getters hand those cached views to whatever code binds
 * data to them. getView returns the view itself, so a presenter can use it directly as its view.
 */
package cn.callalin.android.mars.student.refactor.business.taldator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.refactor.business.comment.view.MultiLineTagsView;
import cn.callalin.android.mars.student.ui.select.SelectLinearLayout;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * Compound view whose children are looked up once, after inflation. If it is constructed in code
 * without the taldator_type_content layout, onFinishInflate never runs and every getter returns
 * null.
 */
public class TaldatorTypeContentView extends SelectLinearLayout implements MvpView {

    /**
     * Filled only by initView, so every cached child stays null until inflation finishes.
     */
    private LinearLayout selectLayout;

    private TextView tvType;
    private TextView tvCarType;

    private MultiLineTagsView tagsType;
    private MultiLineTagsView tagsCarType;

    private TextView tvSure;

    public TaldatorTypeContentView(Context context) {
        super(context);
    }

    public TaldatorTypeContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The root of taldator_type_content must be this class, otherwise this cast throws
     * ClassCastException.
     */
    public static TaldatorTypeContentView inflateInParent(ViewGroup parent) {
        return (TaldatorTypeContentView) LayoutInflateUtils.inflate(parent, R.layout.taldator_type_content);
    }

    /**
     * Same cast requirement as inflateInParent, but it takes only a Context, with no parent view.
     */
    public static TaldatorTypeContentView inflateWithContext(Context context) {
        return (TaldatorTypeContentView) LayoutInflateUtils.inflate(context, R.layout.taldator_type_content);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only once the inflated hierarchy is attached, so the lookups run here
        // rather than in the constructors.
        initView();
    }

    private void initView() {
        // Each cast throws ClassCastException if the id names a view of another type, and a
        // missing id yields null.
        selectLayout = (LinearLayout) findViewById(R.id.select_layout);

        tvType = (TextView) findViewById(R.id.tv_type);
        tvCarType = (TextView) findViewById(R.id.tv_car_type);

        tagsType = (MultiLineTagsView) findViewById(R.id.tags_type);
        tagsCarType = (MultiLineTagsView) findViewById(R.id.tags_car_type);

        tvSure = (TextView) findViewById(R.id.tv_sure);
    }

    public LinearLayout getSelectLayout() {
        return selectLayout;
    }

    public TextView getTvType() {
        return tvType;
    }

    public TextView getTvCarType() {
        return tvCarType;
    }

    public MultiLineTagsView getTagsType() {
        return tagsType;
    }

    public MultiLineTagsView getTagsCarType() {
        return tagsCarType;
    }

    public TextView getTvSure() {
        return tvSure;
    }

    @Override
    public View getView() {
        return this;
    }
}
