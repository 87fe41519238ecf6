package com.solvino.qichebaojia.lib.widget.validator;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks a field against its rules; an empty field or the first rule it breaks is told in a toast.
 */
public class ToastEditTextValidator {
    private final EditText editText;
    private final List<MarsFormEditText.Validator> validators = new ArrayList<>();

    public ToastEditTextValidator(EditText editText, Context context) {
        this.editText = editText;
    }

    public ToastEditTextValidator(EditText editText, AttributeSet attrs, Context context) {
        this(editText, context);
    }

    public void addValidator(MarsFormEditText.Validator validator) {
        validators.add(validator);
    }

    public boolean testValidity(boolean forceTest) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            CharSequence hint = editText.getHint();
            UiThreadUtils.toast(TextUtils.isEmpty(hint) ? "不能为空" : hint.toString());
            return false;
        }
        for (MarsFormEditText.Validator validator : validators) {
            if (!validator.isValid(editText)) {
                UiThreadUtils.toast(validator.getErrorMessage());
                return false;
            }
        }
        return true;
    }
}
