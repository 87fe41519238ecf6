package com.solvino.qichebaojia.lib.app.clue.viewmvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 询价表单中的车型行：车系名、车型名和“切换车型”
 */
public class ClueSelectCarView extends LinearLayout {
    private TextView tvSerial;
    private TextView tvModel;
    private TextView tvChange;

    public ClueSelectCarView(Context context) {
        this(context, null);
    }

    public ClueSelectCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout names = new LinearLayout(context);
        names.setOrientation(VERTICAL);
        tvSerial = new TextView(context);
        tvModel = new TextView(context);
        names.addView(tvSerial);
        names.addView(tvModel);
        addView(names, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvChange = new TextView(context);
        tvChange.setText("切换车型");
        addView(tvChange);
    }

    public TextView getTvSerial() {
        return tvSerial;
    }

    public TextView getTvModel() {
        return tvModel;
    }

    public TextView getTvChange() {
        return tvChange;
    }
}
