package com.solvino.qichebaojia.lib.widget.validator;

import android.widget.EditText;

import cn.callalin.android.mars.uicore.view.MarsFormEditText;

/**
 * A name of 2 to 20 characters.
 */
public class UserNameValidator extends MarsFormEditText.Validator {

    public UserNameValidator() {
        super("请输入正确的姓名");
    }

    @Override
    public boolean isValid(EditText editText) {
        int length = editText.getText().toString().trim().length();
        return length >= 2 && length <= 20;
    }
}
