/*
 * Builds the option area style for a practice question page for each theme. Day and night styles
 * are built in full. Huyan starts from a fresh day style and overrides three background fields.
 * getMainBackgroundColor reads the current theme from ThemeManager instead of taking one as an
 * argument, and PracticePageStyleFactory uses it for its background.
 */
package app.practice.question;

import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.content.res.ResourcesCompat;

import cn.callalin.android.core.config.CallalinConfig;

import com.zenranix.elrozo.android.practice_refactor.data.practice.page.PracticeOptionStyle;
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;

import jiakaokeyi.app.good.R;

import app.practice.settings.ThemeManager;

/**
 * <p>
 * This class provides various {@link PracticeOptionStyle} objects. These objects are generated
 * using a factory pattern.
 * </p>
 */
public class PracticeOptionStyleFactory {

    private PracticeOptionStyleFactory() {
    }

    /**
     * Returns a color resource id, not a resolved color. Night and huyan get their own
     * backgrounds, and every other theme gets the day one.
     */
    public static int getMainBackgroundColor() {
        int colorRes;
        switch (ThemeManager.getInstance().getThemeStyle()) {
            case NIGHT_STYLE:
                colorRes = R.color.elrozo_practice_main_bg_color_night;
                break;
            case HUYAN_STYLE:
                colorRes = R.color.elrozo_practice_main_bg_color_day_huyan;
                break;
            default:
                colorRes = R.color.elrozo_practice_main_bg_color_day;
        }
        return colorRes;
    }

    /**
     * Provides a {@link PracticeOptionStyle} object based on the provided theme.
     *
     * @param style theme
     * @return a range of view style parameters
     */
    public static PracticeOptionStyle forTheme(ThemeStyle style) {
        PracticeOptionStyle practiceOptionStyle;
        // HUYAN_STYLE and default share a branch, so any theme value other than night and day gets
        // the huyan style. This differs from the answer-card and comment factories, which fall
        // back to day. A null style throws NullPointerException.
        switch (style) {
            case NIGHT_STYLE:
                practiceOptionStyle = createNightStyle();
                break;
            case DAY_STYLE:
                practiceOptionStyle = createDayStyle();
                break;
            case HUYAN_STYLE:
            default:
                practiceOptionStyle = createHuyanStyle();
        }
        return practiceOptionStyle;
    }

    /**
     * Each call builds a new object. Only the content text color is resolved from resources; the
     * other fields are literal colors or resource ids.
     */
    private static PracticeOptionStyle createDayStyle() {
        // Needs the CallalinConfig context to be set before any style is built.
        Resources resources = CallalinConfig.getContext().getResources();
        PracticeOptionStyle practiceOptionStyle = new PracticeOptionStyle();
        // Each option icon array holds seven entries ordered from a to g. The normal and right
        // arrays use the same order, so one index picks the same option in both.
        practiceOptionStyle
                .setBackgroundColorRes(R.color.elrozo_practice_main_bg_color_day)
                .setBackgroundColor(Color.WHITE)
                .setContentTextColor(ResourcesCompat.getColor(resources, R.color.elrozo_practice_content_text_color_day, null))
                .setRadioButtonBackgroundRes(R.drawable.practice_option_radio_button_bg_day)
                .setRightIconRes(R.drawable.elrozo_practise_true_day)
                .setWrongIconRes(R.drawable.elrozo_practise_false_day)
                .setOptionBackgroundColor(0xffffffff)
                .setOptionIcons(new int[] {
                        R.drawable.exercise_option_a_day,
                        R.drawable.exercise_option_b_day,
                        R.drawable.exercise_option_c_day,
                        R.drawable.exercise_option_d_day,
                        R.drawable.exercise_option_e_day,
                        R.drawable.exercise_option_f_day,
                        R.drawable.exercise_option_g_day
                })
                .setRightOptionIcons(new int[] {
                        R.drawable.elrozo_practise_a_true_day,
                        R.drawable.elrozo_practise_b_true_day,
                        R.drawable.elrozo_practise_c_true_day,
                        R.drawable.elrozo_practise_d_true_day,
                        R.drawable.elrozo_practise_e_true_day,
                        R.drawable.elrozo_practise_f_true_day,
                        R.drawable.elrozo_practise_g_true_day
                })
                .setMaskColor(0x00000000)
                .setRightTextColor(0xff00AEFF)
                .setWrongTextColor(0xffFF2A3D);

        return practiceOptionStyle;
    }

    /**
     * Sets the same fields as the day style, using night resources and colors. It also reads
     * Resources from CallalinConfig's context.
     */
    private static PracticeOptionStyle createNightStyle() {
        Resources resources = CallalinConfig.getContext().getResources();
        PracticeOptionStyle practiceOptionStyle = new PracticeOptionStyle();
        practiceOptionStyle
                .setBackgroundColorRes(R.color.elrozo_practice_main_bg_color_night)
                .setBackgroundColor(0xff1D232F)
                .setContentTextColor(ResourcesCompat.getColor(resources, R.color.elrozo_practice_content_text_color_night, null))
                .setRadioButtonBackgroundRes(R.drawable.practice_option_radio_button_bg_night)
                .setRightIconRes(R.drawable.elrozo_practise_true_night)
                .setWrongIconRes(R.drawable.elrozo_practise_false_night)
                .setOptionBackgroundColor(0xff1D232F)
                .setOptionIcons(new int[] {
                        R.drawable.exercise_option_a_night,
                        R.drawable.exercise_option_b_night,
                        R.drawable.exercise_option_c_night,
                        R.drawable.exercise_option_d_night,
                        R.drawable.exercise_option_e_night,
                        R.drawable.exercise_option_f_night,
                        R.drawable.exercise_option_g_night
                })
                .setRightOptionIcons(new int[] {
                        R.drawable.elrozo_practise_a_true_night,
                        R.drawable.elrozo_practise_b_true_night,
                        R.drawable.elrozo_practise_c_true_night,
                        R.drawable.elrozo_practise_d_true_night,
                        R.drawable.elrozo_practise_e_true_night,
                        R.drawable.elrozo_practise_f_true_night,
                        R.drawable.elrozo_practise_g_true_night
                })
                .setMaskColor(0x5F000000)
                .setRightTextColor(0xff22729C)
                .setWrongTextColor(0xffB70B31);

        return practiceOptionStyle;
    }

    /**
     * Inherits every day field, including the day icons, text colors and mask. It replaces only
     * the background resource, the background color and the radio button background. Because
     * createDayStyle returns a new object, these overrides never change a day style returned by
     * another call.
     */
    private static PracticeOptionStyle createHuyanStyle() {
        PracticeOptionStyle practiceOptionStyle = createDayStyle();
        practiceOptionStyle
                .setBackgroundColorRes(R.color.elrozo_practice_main_bg_color_day_huyan)
                .setBackgroundColor(0xffE6F3F7)
                .setRadioButtonBackgroundRes(R.drawable.practice_option_radio_button_bg_huyan);

        return practiceOptionStyle;
    }
}
