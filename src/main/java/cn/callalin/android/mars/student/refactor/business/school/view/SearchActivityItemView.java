/*
 * An ActionFestivalImageView subclass inflated from search_activity_item that also acts as its own
 * MvpView. After inflation it looks up iv_festival and exposes it through getIvFestival.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.refactor.business.festival.view.ActionFestivalImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SearchActivityItemView extends ActionFestivalImageView implements MvpView {
    /**
     * findViewById checks this view's own id before any children, so when the root carries
     * iv_festival this field refers to the view itself.
     */
    private ActionFestivalImageView ivFestival;

    public SearchActivityItemView(Context context) {
        super(context);
    }

    public SearchActivityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SearchActivityItemView inflate(ViewGroup parent) {
        // The cast needs the layout's root element to be this class, not a plain
        // ActionFestivalImageView.
        return (SearchActivityItemView) LayoutInflateUtils.inflateWithParent(parent, R.layout.search_activity_item);
    }

    public static SearchActivityItemView create(Context context) {
        return (SearchActivityItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.search_activity_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        ivFestival = findViewById(R.id.iv_festival);
    }

    public ActionFestivalImageView getIvFestival() {
        return ivFestival;
    }

    @Override
    public View getView() {
        return this;
    }
}
