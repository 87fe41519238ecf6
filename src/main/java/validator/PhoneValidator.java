package validator;

import android.widget.EditText;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;

/**
 * Passes a mainland mobile number: 11 digits starting with 1.
 */
public class PhoneValidator extends MarsFormEditText.Validator {

    public PhoneValidator(String errorMessage) {
        super(errorMessage);
    }

    @Override
    public boolean isValid(EditText editText) {
        return cn.callalin.drunkremind.android.utils.PhoneValidator.isValid(editText.getText().toString());
    }
}
