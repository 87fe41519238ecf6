package com.solvino.qichebaojia.lib.app.clue.viewmvp.presenter;

import android.view.View;
import android.widget.CompoundButton;

import cn.callalin.android.core.utils.UiThreadUtils;

import com.solvino.qichebaojia.lib.app.clue.NativeCluePage;
import com.solvino.qichebaojia.lib.app.clue.viewmvp.model.ClueInputModel;
import com.solvino.qichebaojia.lib.app.clue.viewmvp.view.ClueInputView;
import com.solvino.qichebaojia.lib.app.viewmvp.presenter.ViewBasePresenter;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;

public class ClueInputPresenter extends ViewBasePresenter<ClueInputView, ClueInputModel> {
    private OnChangeCityListener onChangeCityListener;
    private PercentLoanChangeListener percentLoanChangeListener;

    public ClueInputPresenter(ClueInputView view, UserBehaviorStatProviderA statProvider) {
        super(view, statProvider);
    }

    public void setOnChangeCityListener(OnChangeCityListener onChangeCityListener) {
        this.onChangeCityListener = onChangeCityListener;
    }

    public void setPercentLoanChangeListener(PercentLoanChangeListener percentLoanChangeListener) {
        this.percentLoanChangeListener = percentLoanChangeListener;
    }

    @Override
    public void bind(ClueInputModel model) {
        if (model == null) {
            return;
        }
        updateCity(model.getCityName(), model.getCityCode());
        view.getTvCity().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChangeCityListener != null) {
                    onChangeCityListener.onChangeCity();
                }
            }
        });
        boolean inquiry2 = model.getNativeCluePage() == NativeCluePage.INQUIRY_2;
        view.getLayoutBuyType().setVisibility(inquiry2 ? View.VISIBLE : View.GONE);
        view.getCbLoanReplace().setVisibility(inquiry2 ? View.GONE : View.VISIBLE);
        view.getCbPercentLoanBuy().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && percentLoanChangeListener != null) {
                    percentLoanChangeListener.onChange(0);
                }
            }
        });
        view.getCbFullBuy().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && percentLoanChangeListener != null) {
                    percentLoanChangeListener.onChange(1);
                }
            }
        });
    }

    public void updateCity(String cityName, String cityCode) {
        view.getTvCity().setText(cityName);
    }

    public String getUserName() {
        return view.getEtName().getText().toString().trim();
    }

    public String getPhone() {
        return view.getEtPhone().getText().toString().trim();
    }

    public boolean isLoanReplaceChecked() {
        return view.getCbLoanReplace().isChecked();
    }

    public void setPercentLoanBuyViewEnabled(boolean enabled) {
        view.getCbPercentLoanBuy().setEnabled(enabled);
    }

    public void setPercentLoanBuyCheckBoxChecked(boolean checked) {
        view.getCbPercentLoanBuy().setChecked(checked);
    }

    public void setFullBuyCheckBoxChecked(boolean checked) {
        view.getCbFullBuy().setChecked(checked);
    }

    /**
     * @param showToast 不通过时是否提示
     */
    public boolean validateInput(boolean showToast) {
        String message = null;
        int nameLength = getUserName().length();
        if (nameLength < 2 || nameLength > 20) {
            message = "请输入正确的姓名";
        } else if (!getPhone().matches("^1\\d{10}$")) {
            message = "请输入正确的手机号";
        }
        if (message != null && showToast) {
            UiThreadUtils.toast(message);
        }
        return message == null;
    }

    public interface OnChangeCityListener {
        void onChangeCity();
    }

    public interface PercentLoanChangeListener {
        void onChange(int loanType);
    }
}
