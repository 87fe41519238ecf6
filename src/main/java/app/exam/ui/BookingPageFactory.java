package app.exam.ui;

import android.os.Bundle;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.webview.HtmlExtra;

import jiakaokeyi.app.good.R;

public class BookingPageFactory {

    public static BookingWebFragment createFragment() {
        HtmlExtra extra = new HtmlExtra.Builder()
                .setUrl(CallalinConfig.getContext().getString(R.string.exam_pre_order_url))
                .setShowTitleBar(true)
                .build();
        BookingWebFragment fragment = new BookingWebFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("__core__extra_html__", extra);
        fragment.setArguments(arguments);
        return fragment;
    }
}
