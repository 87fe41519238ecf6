/*
 * Wraps the learn_process_item layout, a ConstraintLayout with an order text, a title text, a
 * content text and a line view, so calling code can fill them. A factory inflates and casts the
 * root, and onFinishInflate runs initView to cache the four children once. The getters return
 * those cached references, which are null before inflation.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * @introduce 学习流程item
 */

public class LearnProcessItemView extends ConstraintLayout implements MvpView {

    private TextView tvOrder;
    private TextView tvTitle;
    private TextView tvContent;
    private  View lineView;

    public LearnProcessItemView(Context context) {
        super(context);
    }

    public LearnProcessItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast needs the layout root to be LearnProcessItemView, for this factory and the
     * context-based one alike.
     */
    public static LearnProcessItemView inflate(ViewGroup parent) {
        return (LearnProcessItemView) LayoutInflateUtils.inflate(parent, R.layout.learn_process_item);
    }

    public static LearnProcessItemView inflate(Context context) {
        return (LearnProcessItemView) LayoutInflateUtils.inflate(context, R.layout.learn_process_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        tvOrder = (TextView) findViewById(R.id.tv_order);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        // line is stored as a plain View, so it is not cast and any view class can carry that id.
        lineView = findViewById(R.id.line);
    }

    public TextView getTvOrder() {
        return tvOrder;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public View getLine() {
        return lineView;
    }

    @Override
    public View getView() {
        return this;
    }
}
