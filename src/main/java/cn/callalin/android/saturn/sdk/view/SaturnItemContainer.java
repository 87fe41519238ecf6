package cn.callalin.android.saturn.sdk.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * 宿主列表中放社区内容的一行
 */
public class SaturnItemContainer extends FrameLayout implements MvpView {

    public SaturnItemContainer(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }
}
