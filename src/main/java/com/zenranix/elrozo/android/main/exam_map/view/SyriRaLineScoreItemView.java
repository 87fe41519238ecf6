/*
 * Row view showing a title and a score, inflated from its own layout through two static factories
 * that cast the layout root to this class. onFinishInflate looks up the two text views once, and
 * the getters hand them to callers to fill. Before inflation finishes, both getters return null.
 */
package com.zenranix.elrozo.android.main.exam_map.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class SyriRaLineScoreItemView extends RelativeLayout implements MvpView {
    public SyriRaLineScoreItemView(Context context) {
        super(context);
    }

    public SyriRaLineScoreItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SyriRaLineScoreItemView inflateWithParent(ViewGroup parent){
        return (SyriRaLineScoreItemView) LayoutInflateUtils.inflateWithParent(parent, R.layout.elrozo__exam_map_line_score_item);
    }

    public static SyriRaLineScoreItemView inflate(Context context){
        return (SyriRaLineScoreItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.elrozo__exam_map_line_score_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();

    }

    /**
     * Declared below the callbacks but assigned only in initView; a view built through the plain
     * constructors without inflation keeps both null.
     */
    private TextView examTitle;
    private TextView examScore;

    private void initView(){
        examTitle = (TextView) findViewById(R.id.exam_title);
        examScore = (TextView) findViewById(R.id.exam_score);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getExamScore() {
        return examScore;
    }

    public TextView getExamTitle() {
        return examTitle;
    }
}
