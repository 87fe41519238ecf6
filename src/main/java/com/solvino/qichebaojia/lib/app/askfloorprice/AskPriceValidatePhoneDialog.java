package com.solvino.qichebaojia.lib.app.askfloorprice;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseDialogFragment;
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;

/**
 * Shown after an order whose flow asks for the phone: names the number the dealers will call.
 */
public class AskPriceValidatePhoneDialog extends BaseDialogFragment {

    private DialogInterface.OnDismissListener dismissListener;

    public void setOntDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.mcbd__ask_price_validate_phone_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvMessage = view.findViewById(R.id.tv_ask_price_validate_phone_message);
        tvMessage.setText("经销商将致电 " + UserDnaInfoPrefs.from().getMobile() + " 为您报价，请保持电话畅通");
        view.findViewById(R.id.tv_ask_price_validate_phone_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public String getStatName() {
        return "询价验证手机号弹窗";
    }
}
