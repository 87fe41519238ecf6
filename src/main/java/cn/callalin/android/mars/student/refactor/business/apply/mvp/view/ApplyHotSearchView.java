/*
 * Wraps the hot search layout and exposes its one MultiLineTagsView for a presenter to fill with
 * tags. Inflating through either static method makes Android call onFinishInflate, which caches
 * the tags view. Before that, and for instances built only through a constructor, getTags returns
 * null.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.refactor.business.comment.view.MultiLineTagsView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class ApplyHotSearchView extends LinearLayout implements MvpView {

    private MultiLineTagsView tags;

    public ApplyHotSearchView(Context context) {
        super(context);
    }

    public ApplyHotSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the layout's root element to be this class.
     */
    public static ApplyHotSearchView inflateFromParent(ViewGroup parent) {
        return (ApplyHotSearchView) LayoutInflateUtils.inflateFromParent(parent, R.layout.apply_hot_search);
    }

    public static ApplyHotSearchView inflateFromContext(Context context) {
        return (ApplyHotSearchView) LayoutInflateUtils.inflateFromContext(context, R.layout.apply_hot_search);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * findViewById searches only this view's subtree, so the tags view must be a descendant in
     * this layout.
     */
    private void initView() {
        tags = (MultiLineTagsView) findViewById(R.id.tags);
    }

    public MultiLineTagsView getTags() {
        return tags;
    }

    @Override
    public View getView() {
        return this;
    }
}
