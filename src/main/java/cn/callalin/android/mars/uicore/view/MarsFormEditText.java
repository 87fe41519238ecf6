package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 表单输入框：testValidity() 检查内容不为空并通过所有校验，不通过时在输入框上显示错误
 */
public class MarsFormEditText extends EditText {
    private final List<Validator> validators = new ArrayList<>();

    public MarsFormEditText(Context context) {
        super(context);
    }

    public MarsFormEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarsFormEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addValidator(Validator validator) {
        validators.add(validator);
    }

    public boolean testValidity() {
        if (TextUtils.isEmpty(getText().toString().trim())) {
            CharSequence hint = getHint();
            setError(TextUtils.isEmpty(hint) ? "不能为空" : hint);
            return false;
        }
        for (Validator validator : validators) {
            if (!validator.isValid(this)) {
                setError(validator.getErrorMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * 一条校验规则
     */
    public abstract static class Validator {
        private final String errorMessage;

        public Validator(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public abstract boolean isValid(EditText editText);
    }
}
