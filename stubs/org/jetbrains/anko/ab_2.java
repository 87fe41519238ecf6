// Stand-in for Anko's custom view property setters under the obfuscated name the code calls (ab_2).
package org.jetbrains.anko;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class ab_2 {
    private ab_2() {
    }

    /** topPadding */
    public static void M(View view, int value) {
        view.setPadding(view.getPaddingLeft(), value, view.getPaddingRight(), view.getPaddingBottom());
    }

    /** backgroundDrawable */
    public static void a(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
