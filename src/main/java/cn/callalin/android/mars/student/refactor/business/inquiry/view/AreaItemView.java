/*
 * Row view holding one title TextView for an area item. The static inflate methods build it from
 * the mars_student__area_item layout, whose root must be this class for the cast to succeed. After
 * inflation it caches the title so AreaItemPresenter can set its text.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class AreaItemView extends LinearLayout implements MvpView {
    private TextView itemTitle;

    public AreaItemView(Context context) {
        super(context);
    }

    public AreaItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static AreaItemView inflate(ViewGroup parent) {
        return (AreaItemView) LayoutInflateUtils.inflate(parent, R.layout.mars_student__area_item);
    }

    public static AreaItemView inflate(Context context) {
        return (AreaItemView) LayoutInflateUtils.inflate(context, R.layout.mars_student__area_item);
    }

    /**
     * Android calls this once the XML children are inflated, so the lookup runs only after the
     * child exists. A view made with the constructors alone never runs it, and itemTitle stays
     * null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        itemTitle = findViewById(R.id.item_title);
    }

    public TextView getItemTitle() {
        return itemTitle;
    }

    @Override
    public View getView() {
        return this;
    }
}
