package cn.callalin.android.saturn.owners.tagdetail.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.saturn.core.utils.DimenUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * 车主悬赏播报：一行文字，点击打开详情
 */
public class OwnerRewardReportView extends TextView implements MvpView {

    public OwnerRewardReportView(Context context) {
        super(context);
        int padding = DimenUtils.dipToPx(15);
        setPadding(padding, padding / 2, padding, padding / 2);
        setTextSize(14);
        setTextColor(Color.parseColor("#ff6600"));
    }

    public static OwnerRewardReportView newInstance(ViewGroup parent) {
        return new OwnerRewardReportView(parent.getContext());
    }

    @Override
    public View getView() {
        return this;
    }
}
