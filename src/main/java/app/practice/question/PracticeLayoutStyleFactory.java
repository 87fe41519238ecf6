/*
 * Builds the normal and selected colors for the practice layout from a theme, returning a new
 * PracticeColors on each call.
 */
package app.practice.question;

import com.zenranix.elrozo.android.practice_refactor.data.practice.PracticeColors;
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;

public class PracticeLayoutStyleFactory {

    private PracticeLayoutStyleFactory() {
    }

    public static PracticeColors forTheme(ThemeStyle style) {
        PracticeColors colors = new PracticeColors();
        // Day and huyan both use zero for both colors, and night uses one shared value for both.
        // Other values leave the object as constructed. A null style throws NullPointerException.
        switch (style) {
            case DAY_STYLE:
            case HUYAN_STYLE:
                colors.setNormalColor(0).setSelectedColor(0);
                break;
            case NIGHT_STYLE:
                colors.setNormalColor(0x5F000000).setSelectedColor(0x5F000000);
                break;
            default:
                break;
        }
        return colors;
    }
}
