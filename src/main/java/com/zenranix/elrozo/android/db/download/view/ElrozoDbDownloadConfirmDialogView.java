/*
 * Supplies the card shown before a question-bank database download. The card is a RelativeLayout
 * inflated from one layout resource, and onFinishInflate binds its child views into fields.
 * showDownloadPrompt and showWifiWarning then fill those same fields from a DBDownloadInfo. A null
 * info hides the card instead. The fields stay null unless the view was inflated so
 * onFinishInflate ran, so the show methods and getters only work on instances made by the two
 * factories or by XML.
 */
package com.zenranix.elrozo.android.db.download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.db.download.data.DBDownloadInfo;

public class ElrozoDbDownloadConfirmDialogView extends RelativeLayout implements MvpView {

    private ImageView topImage;

    private TextView message;
    private TextView title;
    private TextView subTitle;

    private TextView btnSelectCar;
    private TextView btnOk;

    public ElrozoDbDownloadConfirmDialogView(Context context) {
        super(context);
    }

    public ElrozoDbDownloadConfirmDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast only succeeds when the layout's root element is this class; both factories use the
     * same layout resource.
     */
    public static ElrozoDbDownloadConfirmDialogView createFromGroup(ViewGroup parent) {
        return (ElrozoDbDownloadConfirmDialogView) LayoutInflateUtils.inflateFromParent(parent, R.layout.elrozo_db_download_confirm_dialog);
    }

    public static ElrozoDbDownloadConfirmDialogView createFromContext(Context context) {
        return (ElrozoDbDownloadConfirmDialogView) LayoutInflateUtils.inflateFromContext(context, R.layout.elrozo_db_download_confirm_dialog);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super so the inflated children are attached and findViewById can reach them.
        initView();
    }

    private void initView() {
        topImage = (ImageView) findViewById(R.id.top_img);
        message = (TextView) findViewById(R.id.message);
        title = (TextView) findViewById(R.id.title);
        subTitle = (TextView) findViewById(R.id.sub_title);
        // The layout id is btn_cancel, but the field's label is switched per mode: one text for
        // the prompt and another for the warning.
        btnSelectCar = (TextView) findViewById(R.id.btn_cancel);
        btnOk = (TextView) findViewById(R.id.btn_ok);
    }

    public TextView getMessage() {
        return message;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    public TextView getBtnSelectCar() {
        return btnSelectCar;
    }

    public TextView getBtnOk() {
        return btnOk;
    }

    /**
     * A null info hides the whole card with GONE rather than showing empty text. Otherwise the
     * card is made visible, and the image, title, subtitle, message and left-button label are
     * overwritten.
     */
    public void showDownloadPrompt(DBDownloadInfo dbDownloadInfo) {
        if (dbDownloadInfo == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);

            // The bytes are divided twice by 1024 and the cast truncates, so 5,767,168 bytes shows
            // as 5M and anything under 1,048,576 bytes shows as 0M.
            int size = (int) (dbDownloadInfo.getDbSize() / 1024 / 1024);
            topImage.setImageResource(R.drawable.elrozo_bg_tkcf_tanchuang);
            title.setText("题库下载");
            subTitle.setText("考试题库有变动，为不影响考试\n您需下载后才能使用");
            message.setText("题库大小:" + size + "M");
            btnSelectCar.setText("重选题库");
        }
    }

    /**
     * Rewrites the same five views as showDownloadPrompt, so whichever show method ran last
     * decides what the card displays. btnOk keeps its layout text in both modes.
     */
    public void showWifiWarning(DBDownloadInfo dbDownloadInfo) {
        if (dbDownloadInfo == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);

            int size = (int) (dbDownloadInfo.getDbSize() / 1024 / 1024);
            btnSelectCar.setText("暂不下载");
            topImage.setImageResource(R.drawable.elrozo_bg_tkcf_wuwifi);
            title.setText("流量提醒");
            subTitle.setText("当前网络无Wi-Fi,更新题库可能会\n被运营商收取流量费用");
            message.setText("题库大小:" + size + "M");
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
