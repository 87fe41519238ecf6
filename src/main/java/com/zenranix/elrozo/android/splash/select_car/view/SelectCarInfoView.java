/*
 * Inflates R.layout.elrozo__select_car_info, then binds ten children by id after onFinishInflate.
 * Unlike a plain holder, it also configures one of them: the CheckMarkView receives three key
 * points built from fixed dp coordinates. Callers then drive the progress bar, texts and panels
 * through the getters, and getView returns this layout as the presenter's root.
 */
package com.zenranix.elrozo.android.splash.select_car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.ui.common.CheckMarkView;

public class SelectCarInfoView extends RelativeLayout implements MvpView {
    private TextView bigTitle;
    private LinearLayout tipsPanel;
    private CheckMarkView checkMark;
    private ProgressBar tikuProgressBar;
    private TextView tikuTips;
    private TextView tikuDescription;
    private RelativeLayout cityPanel;
    private TextView cityText;
    private TextView localTikuText;
    private TextView selectText;

    public SelectCarInfoView(Context context) {
        super(context);
    }

    public SelectCarInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SelectCarInfoView createFromParent(ViewGroup parent) {
        return (SelectCarInfoView) LayoutInflateUtils.inflateWithParent(parent, R.layout.elrozo__select_car_info);
    }

    public static SelectCarInfoView createFromContext(Context context) {
        return (SelectCarInfoView) LayoutInflateUtils.inflateWithContext(context, R.layout.elrozo__select_car_info);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // The explicit casts must match each widget's XML type, else a ClassCastException is
        // thrown; an absent id yields null.
        bigTitle = (TextView) findViewById(R.id.big_title);
        tipsPanel = (LinearLayout) findViewById(R.id.tips_panel);
        checkMark = (CheckMarkView) findViewById(R.id.check_mark);
        tikuProgressBar = (ProgressBar) findViewById(R.id.tiku_progress_bar);
        tikuTips = (TextView) findViewById(R.id.tiku_tips);
        tikuDescription = (TextView) findViewById(R.id.tiku_description);
        cityPanel = (RelativeLayout) findViewById(R.id.city_panel);
        cityText = (TextView) findViewById(R.id.city_text);
        localTikuText = (TextView) findViewById(R.id.local_tiku_text);
        selectText = (TextView) findViewById(R.id.select_text);

        // Runs only after check_mark has been looked up. If the layout lacks that id, checkMark is
        // null and this call throws NullPointerException. Because it sits in initView, the points
        // are set once per inflation.
        checkMark.setKeyPoint(getCheckMarkViewKeyPoint());
    }

    /**
     * Builds three {x, y} pairs in pixels from dp values, each pair taking its first value from a
     * width variable and its second from a height one: (3,7), (7,10), (11,5) dp. Since y grows
     * downward on Android, the middle point is the lowest, so from left to right the points go
     * down and then up, tracing a check mark. Each value goes through DimensionUtils.dip2px
     * separately.
     */
    private int[][] getCheckMarkViewKeyPoint() {
        float width1 = 3.0F;
        float height1 = 7.0F;
        float width2 = 7.0F;
        float height2 = 10.0F;
        float width3 = 11.0F;
        float height3 = 5.0F;

        return new int[][]{
                {DimensionUtils.dip2px(width1), DimensionUtils.dip2px(height1)},
                {DimensionUtils.dip2px(width2), DimensionUtils.dip2px(height2)},
                {DimensionUtils.dip2px(width3), DimensionUtils.dip2px(height3)}
        };
    }

    public TextView getBigTitle() {
        return bigTitle;
    }

    public LinearLayout getTipsPanel() {
        return tipsPanel;
    }

    public CheckMarkView getCheckMark() {
        return checkMark;
    }

    public ProgressBar getTikuProgressBar() {
        return tikuProgressBar;
    }

    public TextView getTikuTips() {
        return tikuTips;
    }

    public TextView getTikuDescription() {
        return tikuDescription;
    }

    public RelativeLayout getCityPanel() {
        return cityPanel;
    }

    public TextView getCityText() {
        return cityText;
    }

    public TextView getLocalTikuText() {
        return localTikuText;
    }

    public TextView getSelectText() {
        return selectText;
    }

    @Override
    public View getView() {
        return this;
    }
}
