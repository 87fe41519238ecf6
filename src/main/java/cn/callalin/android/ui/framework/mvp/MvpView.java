package cn.callalin.android.ui.framework.mvp;

import android.view.View;

/**
 * MVP 中的视图, 提供承载内容的 View
 */
public interface MvpView {

    View getView();
}
