/*
 * An EditText whose validation is delegated to a ToastEditTextValidator, created in each
 * constructor with the attribute set when there is one. Validators are added and run through that
 * object, and setEditTextValidator can swap it for another. The field also swallows the delete key
 * while empty. On API 16 and 17, it re-applies the last error icon through reflection after
 * setError and on every focus change.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;

import cn.callalin.android.mars.uicore.view.MarsFormEditText;

import com.solvino.qichebaojia.lib.widget.validator.ToastEditTextValidator;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * ToastFormEditText
 * Desc: 自动校验表单公共类，弹出Toast提示
 */
public class ToastFormEditText extends AppCompatEditText {

    /**
     * Holds the last icon passed to setError; a later setError with a null icon resets it to null.
     */
    private Drawable lastErrorIcon = null;
    private ToastEditTextValidator editTextValidator;


    /* ==========================
     *        Constructors
     * ==========================
     */

    public ToastFormEditText(Context context) {
        super(context);
        editTextValidator = new ToastEditTextValidator(this, context);
    }

    public ToastFormEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editTextValidator = new ToastEditTextValidator(this, attrs, context);
    }

    public ToastFormEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        editTextValidator = new ToastEditTextValidator(this, attrs, context);
    }

    /* ==========================
     *        validater method
     * ==========================
     */
    /**
     * Add a new validator.
     *
     * @param validator The new validator.
     */
    public void addValidator(MarsFormEditText.Validator validator) throws IllegalArgumentException {
        editTextValidator.addValidator(validator);
    }

    public ToastEditTextValidator getEditTextValidator() {
        return editTextValidator;
    }
    public void setEditTextValidator(ToastEditTextValidator editTextValidator) {
        this.editTextValidator = editTextValidator;
    }

    /**
     * Test the EditText's validity against all the validators added to it.
     */
    public boolean testValidity() {
        return testValidity(true);
    }

    public boolean testValidity(boolean forceTest) {
        // The result, and what forceTest means, come from whichever validator is held at call
        // time, which setEditTextValidator may have replaced.
        return editTextValidator.testValidity(forceTest);
    }

    /* ==========================
     *        common method
     * ==========================
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Consume the delete key while the text is empty
        if (TextUtils.isEmpty(getText().toString()) && keyCode == KeyEvent.KEYCODE_DEL) {
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public void setError(CharSequence error, Drawable icon) {
        super.setError(error, icon);
        // Remember the icon so it can be re-applied on focus changes
        lastErrorIcon = icon;
        // A null error clears the error, so the icon is re-applied only when an error is shown;
        // lastErrorIcon is updated either way.
        if (error != null) {
            showErrorIconHax(icon);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Runs both on gaining and on losing focus; with no stored icon it does nothing.
        showErrorIconHax(lastErrorIcon);
    }

    private void showErrorIconHax(Drawable drawable) {
        // On any other API level, or with a null drawable, the icon is left to the framework.
        if (drawable != null) {
            // On API 16 and 17, set the error icon directly on TextView's Editor via reflection
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    // Reads TextView's private mEditor field and calls Editor.setErrorIcon on it.
                    // Any reflection failure is printed and otherwise ignored, which leaves the
                    // standard error display in place.
                    Field editorField = Class.forName("android.widget.TextView").getDeclaredField("mEditor");
                    editorField.setAccessible(true);
                    Method showErrorMethod = Class.forName("android.widget.Editor").getDeclaredMethod("setErrorIcon", Drawable.class);
                    showErrorMethod.setAccessible(true);
                    showErrorMethod.invoke(editorField.get(this), drawable);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

}
