package cn.callalin.android.saturn.owners.publish.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.saturn.core.utils.DimenUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * 发帖页顶部的标签行，每个标签一个子视图
 */
public class OwnerTopicHeadTagView extends LinearLayout implements MvpView {

    public OwnerTopicHeadTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int padding = DimenUtils.dipToPx(12);
        setPadding(padding, padding / 2, padding, padding / 2);
    }

    @Override
    public View getView() {
        return this;
    }
}
