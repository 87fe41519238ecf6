package com.solvino.qichebaojia.lib.app.dna.fragment;

import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;

/**
 * DNA step: the user's gender.
 */
public class SexFragment extends DnaChoiceFragment {

    @Override
    protected String getQuestion() {
        return "您的性别";
    }

    @Override
    protected String[] getLabels() {
        return new String[]{"男", "女"};
    }

    @Override
    protected String[] getValues() {
        return new String[]{"male", "female"};
    }

    @Override
    protected String getValue(UserDnaInfoPrefs prefs) {
        return prefs.getGender();
    }

    @Override
    protected void setValue(UserDnaInfoPrefs prefs, String value) {
        prefs.setGender(value);
    }

    @Override
    public String getStatName() {
        return "性别填写页";
    }
}
