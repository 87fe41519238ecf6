package widget;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarUtils {

    public static Snackbar make(View view, int textResId) {
        return Snackbar.make(view, textResId, Snackbar.LENGTH_LONG);
    }

    public static Snackbar make(View view, CharSequence text) {
        return Snackbar.make(view, text, Snackbar.LENGTH_LONG);
    }
}
