/*
 * Builds the colors for the practice finish page for each theme. Night is the fallback for values
 * without a case, and huyan is derived from day with a different panel color.
 */
package app.practice.question;

import android.graphics.Color;

import com.zenranix.elrozo.android.practice_refactor.data.practice.page.PracticeFinishColors;
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;

public class PracticePageStyleFactory {

    private PracticePageStyleFactory() {
    }

    public static PracticeFinishColors forTheme(ThemeStyle style) {
        PracticeFinishColors colors;
        // A null style throws NullPointerException.
        switch (style) {
            case NIGHT_STYLE:
                colors = createNightStyle();
                break;
            case HUYAN_STYLE:
                colors = createHuyanStyle();
                break;
            case DAY_STYLE:
                colors = createDayStyle();
                break;
            default:
                colors = createNightStyle();
                break;
        }
        return colors;
    }

    private static PracticeFinishColors createNightStyle() {
        PracticeFinishColors colors = new PracticeFinishColors();
        // The background resource comes from getMainBackgroundColor, which follows ThemeManager's
        // current theme rather than the style passed to forTheme. The background can therefore
        // belong to a different theme than the other colors.
        colors.setBackgroundColorRes(PracticeOptionStyleFactory.getMainBackgroundColor())
                .setTitleTextColor(0xFF6A7580)
                .setSubtitleTextColor(0xFF6A7580)
                .setContentTextColor(0xFF6A7580)
                .setHintTextColor(0xFF5D6570)
                .setDividerColor(0xFF2A3139)
                .setPanelColor(0xFF181D27)
                .setBorderColor(0xFF242D39)
                .setTintColor(0xFF6A7580);
        return colors;
    }

    private static PracticeFinishColors createDayStyle() {
        PracticeFinishColors colors = new PracticeFinishColors();
        colors.setBackgroundColorRes(PracticeOptionStyleFactory.getMainBackgroundColor())
                .setTitleTextColor(0xFF333333)
                .setSubtitleTextColor(0xFF999999)
                .setContentTextColor(0xFF333333)
                .setHintTextColor(0xFF999999)
                .setDividerColor(0xFFEEEEEE)
                .setPanelColor(0xFFF5F5F5)
                .setBorderColor(0xFFEEEEEE)
                .setTintColor(Color.TRANSPARENT);
        return colors;
    }

    private static PracticeFinishColors createHuyanStyle() {
        // Starts from a freshly built day object, so changing its panel color leaves every other
        // day result untouched.
        PracticeFinishColors colors = createDayStyle();
        colors.setPanelColor(0xFFD7EAF0);
        return colors;
    }
}
