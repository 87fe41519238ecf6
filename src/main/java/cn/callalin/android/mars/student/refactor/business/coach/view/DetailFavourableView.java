/*
 * Wraps the detail_favourable layout, a horizontal scroll view, as an MVP view and exposes its
 * inner LinearLayout through getLl for callers to fill.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class DetailFavourableView extends HorizontalScrollView implements MvpView {
    public DetailFavourableView(Context context) {
        super(context);
    }

    public DetailFavourableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DetailFavourableView inflate(ViewGroup parent) {
        return (DetailFavourableView) LayoutInflateUtils.inflate(parent, R.layout.detail_favourable);
    }

    public static DetailFavourableView inflate(Context context) {
        return (DetailFavourableView) LayoutInflateUtils.inflate(context, R.layout.detail_favourable);
    }

    @Override
            protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
    /**
     * Entries have to be added to this row, not to the scroll view, because a HorizontalScrollView
     * throws when it is given a second direct child.
     */
    private LinearLayout ll;

    private void initView() {
        ll = (LinearLayout) findViewById(R.id.ll);
    }

    public LinearLayout getLl() {
        return ll;
    }

    @Override
    public View getView() {
        return this;
    }
}
