/*
 * Reformats an EditText's number with the locale's grouping separators as the user types, and
 * reports each new numeric value to subclasses through valueChanged.
 */
package com.solvino.qichebaojia.lib.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import cn.callalin.android.core.utils.ParseUtils;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

public class NumberFormatTextWatcher
        extends SimpleTextWatcher {

    /**
     * Set while this watcher rewrites the text, because setText fires afterTextChanged again and
     * would otherwise recurse.
     */
    boolean blockTextChange = false;
    EditText editText;

    long previousValue;

    NumberFormat format = NumberFormat.getInstance();

    public NumberFormatTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (blockTextChange) {
            return;
        }

        long number = this.toNumber(s);

        // previousValue starts at 0, so a first entry of "0", or any text that parses to the
        // current number, leaves the field untouched.
        if (number == this.previousValue) {
            return;
        }

        this.blockTextChange = true;

        this.previousValue = number;
        editText.setText(this.format.format(number));
        // Moves the cursor after the last character of the reformatted text.
        editText.setSelection(editText.length());

        this.valueChanged(number);

        this.blockTextChange = false;
    }

    /**
     * Called while the guard flag is still set, so an override that edits the field does not
     * trigger formatting again.
     */
    protected void valueChanged(long value) {
    }

    /**
     * Commas and the locale grouping separator are stripped before parsing, so "1,234" gives 1234; empty or unparsable text gives 0.
     */
    private long toNumber(Editable s) {
        String num = s.toString().trim();

        if (!TextUtils.isEmpty(num)) {
            num = num.replace(",", "")
                    .replace(String.valueOf(DecimalFormatSymbols.getInstance().getGroupingSeparator()), "");
        }

        return ParseUtils.parseLong(num, 0L);
    }
}
