/*
 * Wraps an inflated dialog layout as an MvpView so other code can reach its close icon, titles,
 * two input fields, resend control and login button through getters. The static inflate methods
 * build it from R.layout.elrozo__login_sms_dialog_view and cast the root to this class, and
 * onFinishInflate then looks up each child by id. Children are bound only when the view is
 * inflated from XML; built with a plain constructor, every getter returns null.
 */
package com.zenranix.elrozo.android.base.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class ElrozoLoginSmsDialogView extends RelativeLayout implements MvpView {

    private ImageView close;
    private TextView title;
    private TextView subTitle;
    private TextView etPhone;
    private TextView etCode;
    private TextView btnResend;
    private Button btnLogin;

    public ElrozoLoginSmsDialogView(Context context) {
        super(context);
    }

    public ElrozoLoginSmsDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both overloads need the layout's root element to be this class, or the cast throws
     * ClassCastException.
     */
    public static ElrozoLoginSmsDialogView inflate(ViewGroup parent) {
        return (ElrozoLoginSmsDialogView) LayoutInflateUtils.inflate(parent, R.layout.elrozo__login_sms_dialog_view);
    }

    public static ElrozoLoginSmsDialogView inflate(Context context) {
        return (ElrozoLoginSmsDialogView) LayoutInflateUtils.inflate(context, R.layout.elrozo__login_sms_dialog_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Runs once after inflation; each cast assumes the id names a view of the stated type in the
     * layout.
     */
    private void initView() {
        close = (ImageView) findViewById(R.id.close);
        title = (TextView) findViewById(R.id.title);
        subTitle = (TextView) findViewById(R.id.sub_title);
        btnResend = (TextView) findViewById(R.id.btn_resend_input);
        btnLogin = (Button) findViewById(R.id.btn_login);
        etPhone = (TextView) findViewById(R.id.username_input);
        etCode = (TextView) findViewById(R.id.code_input);
    }

    public ImageView getClose() {
        return close;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    public TextView getEtPhone() {
        return etPhone;
    }

    public TextView getEtCode() {
        return etCode;
    }

    public TextView getBtnResend() {
        return btnResend;
    }

    public Button getBtnLogin() {
        return btnLogin;
    }

    /**
     * Returns this instance, since the layout itself is the view.
     */
    @Override
    public View getView() {
        return this;
    }
}
