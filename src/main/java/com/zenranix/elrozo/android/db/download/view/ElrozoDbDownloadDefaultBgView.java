/*
 * Holds the background panel of the database download screen: a RelativeLayout inflated from its
 * own layout, whose onFinishInflate looks up the title, subtitle, message, option mask and two
 * buttons. Only the two buttons are exposed, so callers can attach click handling. The other
 * looked-up views are held in fields but never changed by this class. As with the other views, the
 * fields are bound only when the instance comes from inflation.
 */
package com.zenranix.elrozo.android.db.download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class ElrozoDbDownloadDefaultBgView extends RelativeLayout implements MvpView {

    private TextView title;
    private TextView subTitle;
    private TextView message;

    private RelativeLayout optionMask;
    private TextView btnCancel;
    private TextView btnOk;

    public ElrozoDbDownloadDefaultBgView(Context context) {
        super(context);
    }

    public ElrozoDbDownloadDefaultBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates inside parent; the cast requires the layout's root to be this class.
     */
    public static ElrozoDbDownloadDefaultBgView createFromGroup(ViewGroup parent) {
        return (ElrozoDbDownloadDefaultBgView) LayoutInflateUtils.inflateFromParent(parent, R.layout.elrozo_db_download_default_bg);
    }

    public static ElrozoDbDownloadDefaultBgView createFromContext(Context context) {
        return (ElrozoDbDownloadDefaultBgView) LayoutInflateUtils.inflateFromContext(context, R.layout.elrozo_db_download_default_bg);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child lookup must follow super.onFinishInflate so the children exist.
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        subTitle = (TextView) findViewById(R.id.sub_title);
        message = (TextView) findViewById(R.id.message);
        optionMask = (RelativeLayout) findViewById(R.id.option_mask);
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        btnOk = (TextView) findViewById(R.id.btn_ok);
    }

    /**
     * btnCancel and btnOk are the only views handed to callers; they stay null if the view was
     * built without inflation.
     */
    public TextView getBtnCancel() {
        return btnCancel;
    }

    public TextView getBtnOk() {
        return btnOk;
    }

    @Override
    public View getView() {
        return this;
    }
}
