package cn.callalin.android.saturn.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * 帖子详情的点赞按钮：显示点赞数，已赞过时为选中状态
 */
public class ZanView extends LinearLayout implements MvpView {

    private final TextView countView;

    public ZanView(Context context) {
        this(context, null);
    }

    public ZanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        countView = new TextView(context);
        addView(countView);
    }

    /**
     * 可以点赞即当前用户还没有赞过
     */
    public void setZanble(boolean zanable) {
        setSelected(!zanable);
    }

    public void setZanCount(String zanCount) {
        countView.setText(zanCount);
    }

    @Override
    public View getView() {
        return this;
    }
}
