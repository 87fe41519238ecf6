/*
 * A ConstraintLayout inflated from research_item that finds a number label, a title and two option
 * rows, each a RelativeLayout with a TextView inside. It also bundles the option views into two
 * parallel arrays. Index 0 of both arrays is the no option and index 1 the yes option, so a caller
 * can loop over the choices and reach the container and its label by the same index.
 */
package cn.callalin.android.mars.student.ui.mvp.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class ResearchItemView extends ConstraintLayout implements MvpView {

    private TextView tvNum;
    private TextView tvTitle;
    private RelativeLayout rlNo;
    private TextView tvNo;
    private RelativeLayout rlYes;
    private TextView tvYes;


    private RelativeLayout[] relativeLayouts;
    private TextView[] textViews;
    public ResearchItemView(Context context) {
        super(context);
    }

    public ResearchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ResearchItemView inflateFromParent(ViewGroup parent) {
        return (ResearchItemView) LayoutInflateUtils.inflateFromParent(parent, R.layout.research_item);
    }

    public static ResearchItemView inflateFromContext(Context context) {
        return (ResearchItemView) LayoutInflateUtils.inflateFromContext(context, R.layout.research_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvNum = findViewById(R.id.tv_num);
        tvTitle = findViewById(R.id.tv_title);
        rlNo = findViewById(R.id.rl_no);
        tvNo = findViewById(R.id.tv_no);
        rlYes = findViewById(R.id.rl_yes);
        tvYes = findViewById(R.id.tv_yes);

        // The arrays are built after the lookups so they hold the found views rather than nulls.
        // The no-then-yes order must match in both arrays to keep the index pairing.
        relativeLayouts = new RelativeLayout[]{rlNo, rlYes};
        textViews = new TextView[]{tvNo, tvYes};
    }

    public TextView getTvNum() {
        return tvNum;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public RelativeLayout getRlNo() {
        return rlNo;
    }

    public TextView getTvNo() {
        return tvNo;
    }

    public RelativeLayout getRlYes() {
        return rlYes;
    }

    public TextView getTvYes() {
        return tvYes;
    }

    /**
     * Returns the array itself, not a copy, so writing an element changes what later callers of
     * this getter see.
     */
    public RelativeLayout[] getRelativeLayouts() {
        return relativeLayouts;
    }

    public TextView[] getTextViews() {
        return textViews;
    }

    @Override
    public View getView() {
        return this;
    }
}
