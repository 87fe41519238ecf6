package cn.callalin.android.saturn.owners.home.mvp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * 精选列表的帖子行：标题、正文与回复数
 */
public class JXItemCommonView extends FrameLayout implements MvpView {

    public JXItemCommonView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.saturn__topic_item, this, true);
    }

    public static JXItemCommonView newInstance(ViewGroup parent) {
        return new JXItemCommonView(parent.getContext());
    }

    @Override
    public View getView() {
        return this;
    }
}
