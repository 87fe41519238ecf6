package cn.callalin.android.saturn.core.newly.search.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;

import cn.callalin.android.saturn.core.utils.DimenUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * 分组之间的间隔
 */
public class SearchDividerView extends View implements MvpView {

    public SearchDividerView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#f5f5f5"));
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DimenUtils.dipToPx(8)));
    }

    @Override
    public View getView() {
        return this;
    }
}
