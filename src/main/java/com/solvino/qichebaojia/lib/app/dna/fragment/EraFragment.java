package com.solvino.qichebaojia.lib.app.dna.fragment;

import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;

/**
 * DNA step: the decade the user was born in.
 */
public class EraFragment extends DnaChoiceFragment {

    @Override
    protected String getQuestion() {
        return "您的年代";
    }

    @Override
    protected String[] getLabels() {
        return new String[]{"70后", "80后", "90后", "00后"};
    }

    @Override
    protected String[] getValues() {
        return new String[]{"70", "80", "90", "00"};
    }

    @Override
    protected String getValue(UserDnaInfoPrefs prefs) {
        return prefs.getEra();
    }

    @Override
    protected void setValue(UserDnaInfoPrefs prefs, String value) {
        prefs.setEra(value);
    }

    @Override
    public String getStatName() {
        return "年代页";
    }
}
