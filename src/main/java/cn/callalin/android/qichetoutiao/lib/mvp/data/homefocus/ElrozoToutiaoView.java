package cn.callalin.android.qichetoutiao.lib.mvp.data.homefocus;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * The home page's news card: one row for each article.
 */
public class ElrozoToutiaoView extends LinearLayout implements MvpView {

    public ElrozoToutiaoView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    @Override
    public View getView() {
        return this;
    }
}
