/*
 * Clickable agreement notice. After inflation it shows a fixed consent sentence with the agreement
 * title coloured through CommonUtils.fromHtml. A click opens a fixed web page through UrlRouter
 * and, once setLogString has supplied a non-empty string, also records a statistics event carrying
 * that string.
 */
package cn.callalin.android.mars.student.refactor.common.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.core.utils.StringUtils;
import navigation.UrlRouter;
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import app.booking.StatLogger;

import jiakaokeyi.app.good.R;

/**
 * 服务协议
 */
public class ServiceAgreementView extends AppCompatTextView implements MvpView {

    private TextView tv;
    private String logString;

    public ServiceAgreementView(Context context) {
        super(context);
    }

    public ServiceAgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ServiceAgreementView inflateInGroup(ViewGroup group) {
        return (ServiceAgreementView) LayoutInflateUtils.inflateWithParent(group, R.layout.service_agreement);
    }

    public static ServiceAgreementView inflateInContext(Context context) {
        return (ServiceAgreementView) LayoutInflateUtils.inflateWithContext(context, R.layout.service_agreement);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // A TextView has no children, so this lookup finds this view itself only when the layout
        // gives it the id tv.
        tv = (TextView) findViewById(R.id.tv);
        tv.setText(CommonUtils.fromHtml("提交表示已阅读并同意<font color=\"#1da1d5\">《服务协议》</font>"));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.navigate(getContext(), "https://share.example/activity/home-together/home.html?shareProduct=demo&shareKey=demo-home-together&placeKey=demo-home-together");
                // logString is read at click time, so setLogString may be called any time after
                // inflation; null or empty means the click goes unlogged.
                if (StringUtils.isNotEmpty(logString)) {
                    StatLogger.logEvent("evtetec201605", logString);
                }
            }
        });
    }

    public TextView getTv() {
        return tv;
    }

    public void setLogString(String logString) {
        this.logString = logString;
    }

    @Override
    public View getView() {
        return this;
    }
}
