/*
 * Content view for the pass-rate analysis dialog, inflated from dialog_analyse_pass_rate. It binds
 * two masks with their views: an analyse mask with title, content, icon, tips, an OK button and
 * close buttons, and a complete mask with a description and a VIP button. Nothing here sets
 * visibility or click listeners; callers switch between the masks and wire the buttons through the
 * getters. The layout's root must be this class, because both factories cast to it.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.view;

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

public class DialogAnalysePassRateView extends RelativeLayout implements MvpView {

    private RelativeLayout analyseMask;
    private TextView title;
    private TextView content;
    private ImageView imageIcon;
    private TextView tips;
    private TextView btnOk;
    private ImageView btnClose;

    private RelativeLayout completeMask;
    private TextView completeDesc;
    private TextView btnVip;
    private ImageView btnSecondClose;

    public DialogAnalysePassRateView(Context context) {
        super(context);
    }

    public DialogAnalysePassRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DialogAnalysePassRateView inflate(ViewGroup parent) {
        return (DialogAnalysePassRateView) LayoutInflateUtils.inflateFromParent(parent, R.layout.dialog_analyse_pass_rate);
    }

    public static DialogAnalysePassRateView newInstance(Context context) {
        return (DialogAnalysePassRateView) LayoutInflateUtils.inflateFromContext(context, R.layout.dialog_analyse_pass_rate);
    }

    /**
     * Children are looked up here, after the inflater has added them. Constructing the view in
     * code skips this step and leaves every getter null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        analyseMask = (RelativeLayout) this.findViewById(R.id.analyse_mask);
        title = (TextView) this.findViewById(R.id.title);
        content = (TextView) this.findViewById(R.id.content);
        imageIcon = (ImageView) this.findViewById(R.id.image_icon);
        tips = (TextView) this.findViewById(R.id.tips);
        btnOk = (TextView) this.findViewById(R.id.btn_ok);
        btnClose = (ImageView) this.findViewById(R.id.btn_close);
        // The second close button is bound to id btn_close1, while btnClose uses btn_close.
        // Swapping the two ids would wire the wrong button to each getter.
        btnSecondClose = (ImageView) this.findViewById(R.id.btn_close1);

        completeMask = (RelativeLayout) this.findViewById(R.id.complete_mask);
        completeDesc = (TextView) this.findViewById(R.id.complete_desc);
        btnVip = (TextView) this.findViewById(R.id.btn_vip);
    }

    public RelativeLayout getAnalyseMask() {
        return analyseMask;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getContent() {
        return content;
    }

    public ImageView getImageIcon() {
        return imageIcon;
    }

    public TextView getTips() {
        return tips;
    }

    public TextView getBtnOk() {
        return btnOk;
    }

    public ImageView getBtnClose() {
        return btnClose;
    }

    public RelativeLayout getCompleteMask() {
        return completeMask;
    }

    public TextView getCompleteDesc() {
        return completeDesc;
    }

    public TextView getBtnVip() {
        return btnVip;
    }

    /**
     * The getter name follows the layout id btn_close1, not the field name btnSecondClose.
     */
    public ImageView getBtnClose1() {
        return btnSecondClose;
    }

    @Override
    public View getView() {
        return this;
    }
}
