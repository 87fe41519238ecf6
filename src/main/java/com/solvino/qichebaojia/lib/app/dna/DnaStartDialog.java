package com.solvino.qichebaojia.lib.app.dna;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.solvino.qichebaojia.lib.R;

/**
 * Invites the user to the car DNA test; its button opens the test.
 */
public class DnaStartDialog extends Dialog {

    public DnaStartDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mcbd__dna_start_dialog);
        findViewById(R.id.btn_dna_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DnaActivity.launch(getContext(), false);
                dismiss();
            }
        });
        updateLayout();
    }

    /**
     * Fits the dialog to the screen's current width, after a rotation too.
     */
    public void updateLayout() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        window.setLayout(width * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
