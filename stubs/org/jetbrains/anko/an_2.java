// Stand-in for Anko's view property setters under the obfuscated name the code calls (an_2).
package org.jetbrains.anko;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class an_2 {
    private an_2() {
    }

    /** textColor */
    public static void f(TextView view, int color) {
        view.setTextColor(color);
    }

    /** imageResource */
    public static void a(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    /** backgroundResource */
    public static void aa(View view, int resId) {
        view.setBackgroundResource(resId);
    }

    /** backgroundColor */
    public static void Z(View view, int color) {
        view.setBackgroundColor(color);
    }
}
