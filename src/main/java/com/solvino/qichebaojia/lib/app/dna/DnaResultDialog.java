package com.solvino.qichebaojia.lib.app.dna;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.solvino.qichebaojia.lib.app.base.BaseDialogFragment;
import com.solvino.qichebaojia.lib.app.dna.dnadialogresult.DnaDialogResultView;
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;

/**
 * The user's car DNA: the answers saved from the test, and a way to take it again.
 */
public class DnaResultDialog extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        DnaDialogResultView view = new DnaDialogResultView(inflater.getContext());
        UserDnaInfoPrefs prefs = UserDnaInfoPrefs.from();
        view.getUserTitleView().setText(prefs.getUserName());
        view.getUserPriceTagView().setText(prefs.getPriceRange());
        view.getUserAgeTagView().setText(prefs.getEra());
        view.getSerialView().setVisibility(View.GONE);
        view.getStartTestAgainButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DnaActivity.launch(v.getContext(), true);
                dismiss();
            }
        });
        return view;
    }

    @Override
    public String getStatName() {
        return "DNA结果弹窗";
    }
}
