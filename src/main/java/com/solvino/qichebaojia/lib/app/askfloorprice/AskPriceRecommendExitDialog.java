package com.solvino.qichebaojia.lib.app.askfloorprice;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.RecommendDataInfo;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;

/**
 * Asks once more before the ask-price page is left; "不再提示" turns it off for later visits.
 */
public class AskPriceRecommendExitDialog extends Dialog {
    public AskPriceRecommendExitDialog(@NonNull Context context, RecommendDataInfo recommendDataInfo) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mcbd__ask_price_recommend_exit_dialog);
        final CheckBox noMore = (CheckBox) findViewById(R.id.check_ask_price_recommend_exit_no_more);
        findViewById(R.id.tv_ask_price_recommend_exit_leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noMore.isChecked()) {
                    PreferenceUtils.putBoolean("ask_price_recommend_exit_dialog", false);
                }
                dismiss();
            }
        });
    }
}
