/*
 * Wraps the dialog_pay layout, a FrameLayout with two payment-option rows, a pay text, a close
 * icon, an agreement row and a loading view, as an MVP view. After inflation, initView resolves
 * all thirteen children once and stores them in fields. Every other member is a getter or getView,
 * so any selection, agreement or loading state is set by the caller through these references. The
 * class itself changes no state.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.ui.view.CommonDialogLoadingView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class DialogPayView extends FrameLayout implements MvpView {
    public DialogPayView(Context context) {
        super(context);
    }

    public DialogPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static DialogPayView inflate(ViewGroup parent) {
        return (DialogPayView) LayoutInflateUtils.inflate(parent, R.layout.dialog_pay);
    }

    public static DialogPayView inflate(Context context) {
        return (DialogPayView) LayoutInflateUtils.inflate(context, R.layout.dialog_pay);
    }

    @Override
            protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
    /**
     * Each payment option is exposed as a row, an icon and a label, so a caller can listen on the
     * whole row and update the icon or text separately.
     */
    private RelativeLayout rlWeixin;
    private ImageView ivWeixin;
    private RelativeLayout rlZhifubao;
    private ImageView ivZhifubao;
    private TextView tvPay;
    private TextView tvWeixin;
    private TextView tvZhifubao;
    private ImageView ivClose;
    /**
     * This field is looked up under the id loading, not loading_view, so any change to the layout
     * must keep that id.
     */
    private CommonDialogLoadingView loadingView;
    private LinearLayout llSelect;
    private ImageView ivSelect;
    private TextView tvUserAgreement;
    private View lineWeixin;

    /**
     * Any cast that does not match the type in the layout throws during inflation; an id that is
     * absent leaves only that field null.
     */
    private void initView() {
        rlWeixin = (RelativeLayout) findViewById(R.id.rl_weixin);
        ivWeixin = (ImageView) findViewById(R.id.iv_weixin);
        rlZhifubao = (RelativeLayout) findViewById(R.id.rl_zhifubao);
        ivZhifubao = (ImageView) findViewById(R.id.iv_zhifubao);
        tvPay = (TextView) findViewById(R.id.tv_pay);
        tvWeixin = (TextView) findViewById(R.id.tv_weixin);
        tvZhifubao = (TextView) findViewById(R.id.tv_zhifubao);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        loadingView = (CommonDialogLoadingView) findViewById(R.id.loading);
        llSelect = (LinearLayout) findViewById(R.id.ll_select);
        ivSelect = (ImageView) findViewById(R.id.iv_select);
        tvUserAgreement = (TextView) findViewById(R.id.tv_user_agreement);
        // This lookup has no cast, so line_weixin may be any kind of view in the layout.
        lineWeixin = findViewById(R.id.line_weixin);
    }

    public RelativeLayout getRlWeixin() {
        return rlWeixin;
    }

    public ImageView getIvWeixin() {
        return ivWeixin;
    }

    public RelativeLayout getRlZhifubao() {
        return rlZhifubao;
    }

    public ImageView getIvZhifubao() {
        return ivZhifubao;
    }

    public TextView getTvPay() {
        return tvPay;
    }

    public TextView getTvWeixin() {
        return tvWeixin;
    }

    public TextView getTvZhifubao() {
        return tvZhifubao;
    }

    public ImageView getIvClose() {
        return ivClose;
    }

    /**
     * Returns the CommonDialogLoadingView; showing or hiding it is left entirely to the caller.
     */
    public CommonDialogLoadingView getLoadingView() {
        return loadingView;
    }

    public LinearLayout getLlSelect() {
        return llSelect;
    }

    public ImageView getIvSelect() {
        return ivSelect;
    }

    public TextView getTvUserAgreement() {
        return tvUserAgreement;
    }

    public View getLineWeixin() {
        return lineWeixin;
    }

    @Override
    public View getView() {
        return this;
    }
}
