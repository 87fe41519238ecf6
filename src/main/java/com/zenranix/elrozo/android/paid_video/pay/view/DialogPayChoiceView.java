/*
 * Holds the child views of the payment-choice dialog layout so that a presenter can reach them
 * through getters. A static factory inflates R.layout.dialog_pay_choice, whose root must be this
 * class for the cast to succeed. onFinishInflate then looks up each child by id and caches it.
 * When the view is built directly with the one-argument constructor instead of from XML,
 * onFinishInflate does not run and every field stays null.
 */
package com.zenranix.elrozo.android.paid_video.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class DialogPayChoiceView extends RelativeLayout implements MvpView {

    /**
     * Each field is assigned once in initView and returned unchanged by its getter.
     */
    private TextView title;
    private TextView btnPay;
    private RelativeLayout btnClose;
    private RelativeLayout payMask;
    private RelativeLayout alipayMask;
    private ImageView alipayCheck;
    private RelativeLayout wechatPayMask;
    private ImageView wechatPayCheck;
    private LinearLayout argumentMask;
    private TextView btnArgument;


    public DialogPayChoiceView(Context context) {
        super(context);
    }

    public DialogPayChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories load the same layout and differ only in whether a parent or a Context is
     * handed to LayoutInflateUtils.
     */
    public static DialogPayChoiceView inflateWithParent(ViewGroup parent) {
        return (DialogPayChoiceView) LayoutInflateUtils.inflateFromParent(parent, R.layout.dialog_pay_choice);
    }

    public static DialogPayChoiceView inflateWithContext(Context context) {
        return (DialogPayChoiceView) LayoutInflateUtils.inflateFromContext(context, R.layout.dialog_pay_choice);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation finishes, so the lookups are done here and not in the
        // constructors, where findViewById would return null.
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        payMask = (RelativeLayout) findViewById(R.id.pay_mask);
        alipayMask = (RelativeLayout) findViewById(R.id.alipay_mask);
        wechatPayMask = (RelativeLayout) findViewById(R.id.wechat_pay_mask);
        argumentMask = (LinearLayout) findViewById(R.id.argument_mask);
        btnPay = (TextView) findViewById(R.id.btn_pay);
        btnClose = (RelativeLayout) findViewById(R.id.btn_close);
        btnArgument = (TextView) findViewById(R.id.btn_argument);
        // The two check images are looked up alongside their alipay and wechat masks. A missing id
        // leaves that field null without an error.
        alipayCheck = (ImageView) findViewById(R.id.alipay_check);
        wechatPayCheck = (ImageView) findViewById(R.id.wechat_pay_check);
    }

    public TextView getTitle() {
        return title;
    }

    public RelativeLayout getPayMask() {
        return payMask;
    }

    public RelativeLayout getAlipayMask() {
        return alipayMask;
    }

    public RelativeLayout getWechatPayMask() {
        return wechatPayMask;
    }

    public LinearLayout getArgumentMask() {
        return argumentMask;
    }

    public TextView getBtnPay() {
        return btnPay;
    }

    public RelativeLayout getBtnClose() {
        return btnClose;
    }

    public TextView getBtnArgument() {
        return btnArgument;
    }

    /**
     * Returns the image view found by R.id.alipay_check, the same object held in alipayCheck.
     */
    public ImageView getBtnAlipayCheck() {
        return alipayCheck;
    }

    /**
     * Returns the image view found by R.id.wechat_pay_check.
     */
    public ImageView getBtnWechatCheck() {
        return wechatPayCheck;
    }

    /**
     * Meets the MvpView contract by returning this view itself, so the wrapper and the inflated
     * root are the same object.
     */
    @Override
    public View getView() {
        return this;
    }

}
