package com.solvino.qichebaojia.lib.app.dna.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;

/**
 * A DNA step answered by picking one of a few options; the pick is saved and the step finished.
 */
public abstract class DnaChoiceFragment extends DnaBaseFragment {

    protected abstract String getQuestion();

    protected abstract String[] getLabels();

    /** The value kept for each label, in the same order. */
    protected abstract String[] getValues();

    protected abstract String getValue(UserDnaInfoPrefs prefs);

    protected abstract void setValue(UserDnaInfoPrefs prefs, String value);

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DimensionUtils.dip2px(20);
        layout.setPadding(padding, padding, padding, padding);

        TextView question = new TextView(inflater.getContext());
        question.setText(getQuestion());
        question.setTextSize(20);
        question.setGravity(Gravity.CENTER);
        layout.addView(question);

        String oldValue = getValue(UserDnaInfoPrefs.from());
        setOldValue(oldValue == null ? "" : oldValue);
        final String[] labels = getLabels();
        final String[] values = getValues();
        for (int i = 0; i < labels.length; i++) {
            final String value = values[i];
            Button option = new Button(inflater.getContext());
            option.setText(labels[i]);
            option.setSelected(value.equals(oldValue));
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserDnaInfoPrefs prefs = UserDnaInfoPrefs.from();
                    setValue(prefs, value);
                    prefs.save();
                    setNewValue(value);
                    onEvent("点击" + ((Button) v).getText());
                    finished(value);
                }
            });
            layout.addView(option, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return layout;
    }
}
