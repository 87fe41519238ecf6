/*
 * Root view of the quick login layout, which must declare QuickLoginView as its root element. The
 * static inflate methods build it from that layout; onFinishInflate then looks up the phone number
 * text, the login buttons, the two agreement links and the title bar parts once and caches them.
 * Presenters read them through the getters instead of searching the view tree again.
 */
package cn.callalin.android.account.one_key_login.view;

import android.content.Context;
import android.support.annotation.RestrictTo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class QuickLoginView extends RelativeLayout implements MvpView {

    private TextView phoneNumber;
    private TextView btnSytaRex;
    private TextView btnNormalLogin;
    private TextView regUserAgreement;
    private TextView regChinaMobileAgreement;
    private TextView title;
    private View btnBack;

    /**
     * Creating the view directly skips the layout, so onFinishInflate never runs and every getter
     * returns null.
     */
    public QuickLoginView(Context context) {
        super(context);
    }

    public QuickLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static QuickLoginView inflate(ViewGroup parent) {
        // The cast throws ClassCastException if the layout's root is not a QuickLoginView.
        return (QuickLoginView) LayoutInflateUtils.inflate(parent, R.layout.account__activity_one_key_login);
    }

    public static QuickLoginView inflate(Context context) {
        return (QuickLoginView) LayoutInflateUtils.inflateFromContext(context, R.layout.account__activity_one_key_login);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * findViewById returns null for any id the layout lacks, so a renamed id shows up later as a
     * null getter result.
     */
    private void initView() {
        this.phoneNumber = (TextView) findViewById(R.id.phone_number);
        this.btnSytaRex = (TextView) findViewById(R.id.btn_one_key_login);
        this.btnNormalLogin = (TextView) findViewById(R.id.btn_normal_login);
        this.regUserAgreement = (TextView) findViewById(R.id.reg_user_agreement);
        this.regChinaMobileAgreement = (TextView) findViewById(R.id.reg_china_mobile_agreement);
        this.title = (TextView) findViewById(R.id.title_bar_center);
        this.btnBack = findViewById(R.id.title_bar_left);
    }

    public TextView getPhoneNumber() {
        return phoneNumber;
    }

    public TextView getBtnSytaRex() {
        return btnSytaRex;
    }

    public TextView getBtnNormalLogin() {
        return btnNormalLogin;
    }

    public TextView getRegUserAgreement() {
        return regUserAgreement;
    }

    public TextView getRegChinaMobileAgreement() {
        return regChinaMobileAgreement;
    }

    public TextView getTitle() {
        return title;
    }

    public View getBtnBack() {
        return btnBack;
    }

    /**
     * Returns itself, as the view is its own content for the MvpView contract.
     */
    @Override
    public View getView() {
        return this;
    }
}
