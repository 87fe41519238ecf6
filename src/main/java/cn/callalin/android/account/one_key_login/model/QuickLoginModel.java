/*
 * Carries what SytaRexActivity needs to show the quick login screen: the phone to display, the
 * operator type, whether the flow came from mobile quick login, and an access code.
 * fromMobileQuickLogin picks the presenter, and together with isMobileNet it picks the analytics
 * event.
 */
package cn.callalin.android.account.one_key_login.model;

import android.support.annotation.RestrictTo;

import cn.callalin.android.account.data.AccountBaseModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * Input for SytaRexActivity. The constructor never sets accessCode, so it stays null until
 * setAccessCode is called. Setters return this for chaining.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class QuickLoginModel extends AccountBaseModel implements BaseModel {
    private int operatorType;//1 移动
    private String securityPhone;
    private String accessCode;
    /**
     * True selects ChinaMobilePresenter in SytaRexActivity; false selects ChinaTelecomPresenter.
     */
    private boolean fromMobileQuickLogin;

    public QuickLoginModel(String securityPhone, int operatorType, boolean fromMobileQuickLogin) {
        this.securityPhone = securityPhone;
        this.operatorType = operatorType;
        this.fromMobileQuickLogin = fromMobileQuickLogin;
    }

    public String getSecurityPhone() {
        return securityPhone;
    }

    public QuickLoginModel setSecurityPhone(String securityPhone) {
        this.securityPhone = securityPhone;
        return this;
    }

    public int getOperatorType() {
        return operatorType;
    }

    public QuickLoginModel setOperatorType(int operatorType) {
        this.operatorType = operatorType;
        return this;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public QuickLoginModel setAccessCode(String accessCode) {
        this.accessCode = accessCode;
        return this;
    }

    public boolean isFromMobileQuickLogin() {
        return fromMobileQuickLogin;
    }

    public QuickLoginModel setFromMobileQuickLogin(boolean fromMobileQuickLogin) {
        this.fromMobileQuickLogin = fromMobileQuickLogin;
        return this;
    }

    /**
     * Derived from operatorType alone: 1 gives true, and any other value, e.g. 2 or 0, gives
     * false.
     */
    public boolean isMobileNet() {
        return operatorType == 1;
    }
}
