/*
 * Tab-style indicator item for the comment list, made of a name label, a count label and an
 * underline view. It is inflated from mars_student__comment_indicator_item and exposed through
 * getters so a presenter can set the text and show or hide the line. Fields are bound in
 * onFinishInflate, so the getters return null until XML inflation has finished.
 */
package cn.callalin.android.mars.student.refactor.business.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class CommentIndicatorItemView extends RelativeLayout implements MvpView {

    private TextView name;

    private TextView count;

    private View indicatorLine;

    public CommentIndicatorItemView(Context context) {
        super(context);
    }

    public CommentIndicatorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CommentIndicatorItemView createFromParent(ViewGroup parent) {
        // The cast requires the layout's root tag to be CommentIndicatorItemView.
        return (CommentIndicatorItemView) LayoutInflateUtils.inflateWithParent(parent, R.layout.mars_student__comment_indicator_item);
    }

    public static CommentIndicatorItemView createFromContext(Context context) {
        return (CommentIndicatorItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.mars_student__comment_indicator_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        name = findViewById(R.id.name);
        count = findViewById(R.id.count);
        indicatorLine = findViewById(R.id.indicator_line);
    }

    public TextView getName() {
        return name;
    }

    public TextView getCount() {
        return count;
    }

    /**
     * The underline is returned as a plain View, so callers can change only its generic
     * properties, such as visibility or background.
     */
    public View getLine() {
        return indicatorLine;
    }

    @Override
    public View getView() {
        return this;
    }
}
