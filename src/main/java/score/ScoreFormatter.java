package score;

import java.util.Locale;

/**
 * A coach's or school's score as shown: one decimal place, e.g. 4.5.
 */
public class ScoreFormatter {

    public static String format(float score) {
        return String.format(Locale.CHINA, "%.1f", score);
    }
}
