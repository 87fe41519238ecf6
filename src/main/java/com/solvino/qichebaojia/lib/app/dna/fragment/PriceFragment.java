package com.solvino.qichebaojia.lib.app.dna.fragment;

import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;

/**
 * DNA step: the budget, as min-max in ten thousands (0 = no bound).
 */
public class PriceFragment extends DnaChoiceFragment {

    @Override
    protected String getQuestion() {
        return "您的购车预算";
    }

    @Override
    protected String[] getLabels() {
        return new String[]{"10万以下", "10-20万", "20-30万", "30-50万", "50万以上"};
    }

    @Override
    protected String[] getValues() {
        return new String[]{"0-10", "10-20", "20-30", "30-50", "50-0"};
    }

    @Override
    protected String getValue(UserDnaInfoPrefs prefs) {
        return prefs.getPriceRange();
    }

    @Override
    protected void setValue(UserDnaInfoPrefs prefs, String value) {
        prefs.setPriceRange(value);
    }

    @Override
    public String getStatName() {
        return "价格区间页";
    }
}
