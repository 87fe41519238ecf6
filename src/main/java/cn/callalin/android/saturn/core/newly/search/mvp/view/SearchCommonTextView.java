package cn.callalin.android.saturn.core.newly.search.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.saturn.core.utils.DimenUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * 单行文字：分组标题、查看更多结果、可选的标签
 */
public class SearchCommonTextView extends TextView implements MvpView {

    public SearchCommonTextView(Context context) {
        super(context);
        int padding = DimenUtils.dipToPx(15);
        setPadding(padding, padding / 2, padding, padding / 2);
    }

    public static SearchCommonTextView newLabel(ViewGroup parent) {
        SearchCommonTextView view = new SearchCommonTextView(parent.getContext());
        view.setTextSize(13);
        view.setTextColor(Color.parseColor("#999999"));
        return view;
    }

    public static SearchCommonTextView newMoreResults(ViewGroup parent) {
        SearchCommonTextView view = new SearchCommonTextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(14);
        view.setTextColor(Color.parseColor("#1dacf9"));
        return view;
    }

    public static SearchCommonTextView newSelectableTag(ViewGroup parent) {
        SearchCommonTextView view = new SearchCommonTextView(parent.getContext());
        view.setTextSize(15);
        view.setTextColor(Color.parseColor("#333333"));
        return view;
    }

    @Override
    public View getView() {
        return this;
    }
}
