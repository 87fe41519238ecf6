package com.solvino.qichebaojia.lib.app.dna.fragment;

import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;

/**
 * DNA step: within how many months the user plans to buy.
 */
public class WhenFragment extends DnaChoiceFragment {

    @Override
    protected String getQuestion() {
        return "您打算何时买车";
    }

    @Override
    protected String[] getLabels() {
        return new String[]{"1个月内", "3个月内", "半年内", "一年内"};
    }

    @Override
    protected String[] getValues() {
        return new String[]{"1", "3", "6", "12"};
    }

    @Override
    protected String getValue(UserDnaInfoPrefs prefs) {
        return prefs.getPlanMonth();
    }

    @Override
    protected void setValue(UserDnaInfoPrefs prefs, String value) {
        prefs.setPlanMonth(value);
    }

    @Override
    public String getStatName() {
        return "何时买车页";
    }
}
