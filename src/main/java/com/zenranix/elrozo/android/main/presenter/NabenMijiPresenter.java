/*
 * Wires three click targets of the view at construction. One opens a share page in an H5 activity
 * with an install flag, one routes to a fixed channel list, and one opens a share page carrying
 * the exam record count. Each tap also logs an event. The model passed to bind is not read, so all
 * behaviour comes from the constructor.
 */
package com.zenranix.elrozo.android.main.presenter;

import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import navigation.UrlRouter;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.qichetoutiao.lib.ToutiaoH5Activity;
import cn.callalin.android.qichetoutiao.lib.detail.OpenWithToutiaoManager;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.main.model.NabenMijiModel;
import com.zenranix.elrozo.android.main.view.NabenMijiView;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import java.net.URLEncoder;
import java.text.MessageFormat;

import app.question.PracticeDatabase;

public class NabenMijiPresenter extends BasePresenter<NabenMijiView, NabenMijiModel> {

    private static final String SHARE_ZHUANGBILITY_URL = "https://share-m.example/activity.example/zhuangbility/sub.html?shareProduct=qichetoutiao&shareKey=qichetoutiao-zhuangbility";
    private static final String CHANNEL_LIST_URL = "http://toutiao.nav.example/channel_list?id=6&name=%e7%94%a8%e8%bd%a6";
    /**
     * {0} is a MessageFormat placeholder, filled with the encoded exam count in the goodbye click
     * handler.
     */
    private static final String GOODBYE_SHARE_URL = "https://share-m.example/activity.example/jiakaobaodian-jkemail?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-jkemail&examCount={0}";

    public NabenMijiPresenter(NabenMijiView nabenMijiView) {
        super(nabenMijiView);

        nabenMijiView.getShenqiClickView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The isInstalledTT value is 2 when the install check passes and 1 otherwise. It
                // is appended after the existing query string.
                String url = SHARE_ZHUANGBILITY_URL + "&isInstalledTT=" + (OpenWithToutiaoManager.isToutiaoInstalled(CallalinConfig.getContext()) ? 2 : 1);
                HtmlExtra htmlExtra = new HtmlExtra.Builder().setUrl(url).setTitle("装逼神器").build();
                ToutiaoH5Activity.launch(view.getContext(), htmlExtra);
                ElrozoUtils.onEvent("拿本-装逼神器");
            }
        });

        nabenMijiView.getXinshouClickView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ElrozoUtils.onEvent("拿本-新手上路");
                UrlRouter.navigate(CHANNEL_LIST_URL);
            }
        });

        nabenMijiView.getGoodbyeClickView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Passing a String rather than the int keeps MessageFormat from adding digit
                    // grouping, so 1234 records give examCount=1234, not 1,234.
                    String url = MessageFormat.format(GOODBYE_SHARE_URL, URLEncoder.encode(String.valueOf(PracticeDatabase.countExamRecords()), "UTF-8"));
                    UrlRouter.openUrl(view.getContext(), url, "再见宝典");
                } catch (Exception e) {
                    LogUtils.debugThrowable("exception", e);
                }

                ElrozoUtils.onEvent("拿本-再见宝典");
            }
        });
    }

    @Override
    public void bind(NabenMijiModel model) {
        bindNabenMijiModel(model);
    }

    public void bindNabenMijiModel(NabenMijiModel model) {
    }

}
