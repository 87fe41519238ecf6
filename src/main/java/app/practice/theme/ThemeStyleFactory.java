/*
 * Builds the theme-dependent style objects for the practice screen. Each public method picks
 * resources for DAY_STYLE, HUYAN_STYLE or, for any other value including null, the night set. It
 * then passes its builder to applyTitleBarStyle, which adds the title-bar back icon, background
 * color resource and label color shared by all three.
 */
package app.practice.theme;

import add.TintedStyleBuilder;
import add.ColorStyleBuilder;
import add.TitleStyleBuilder;
import add.StyleBuilder;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.support.v4.content.res.ResourcesCompat;

import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;
import com.zenranix.elrozo.android.system.MyApplication;

import jiakaokeyi.app.good.R;

/**
 * 创建各种类型的样式
 */
public class ThemeStyleFactory {

    private ThemeStyleFactory() {}

    /**
     * 创建切换按钮的样式
     */
    public static TintedStyleBuilder createSwitchStyle(ThemeStyle themeStyle) {
        TintedStyleBuilder style = new TintedStyleBuilder();

        int leftStrokeDrawable;
        int rightStrokeDrawable;
        ColorStateList colorStateList;
        // Starts with the day header icon; only the night branch replaces it.
        int leftIcon = R.drawable.elrozo_practice_header_day;

        Resources resources = MyApplication.getInstance().getResources();

        if (themeStyle == ThemeStyle.DAY_STYLE) {
            colorStateList = resources.getColorStateList(R.color.practice_switch_btn_color_day);
            leftStrokeDrawable = R.drawable.practice_left_switch_btn_bg_day;
            rightStrokeDrawable = R.drawable.practice_right_switch_btn_bg_day;
        } else if (themeStyle == ThemeStyle.HUYAN_STYLE) {
            // The eye-care theme reuses the day color state list but has its own left and right
            // backgrounds.
            colorStateList = resources.getColorStateList(R.color.practice_switch_btn_color_day);
            leftStrokeDrawable = R.drawable.practice_left_switch_btn_bg_huyan;
            rightStrokeDrawable = R.drawable.practice_right_switch_btn_bg_huyan;
        } else {
            colorStateList = resources.getColorStateList(R.color.practice_switch_btn_color_night);
            leftStrokeDrawable = R.drawable.practice_left_switch_btn_bg_night;
            rightStrokeDrawable = R.drawable.practice_right_switch_btn_bg_night;
            leftIcon = R.drawable.elrozo_practice_header_night;
        }

        // setTextRes receives the header drawable id chosen above.
        style.setBackgroundRes(leftStrokeDrawable)
                .setStrokeRes(rightStrokeDrawable)
                .setBackgroundTint(colorStateList)
                .setTextRes(leftIcon);

        applyTitleBarStyle(style, themeStyle);
        return style;
    }

    /**
     * 创建题目内容上的文字样式
     */
    public static TitleStyleBuilder createContentTextStyle(ThemeStyle themeStyle) {
        TitleStyleBuilder style = new TitleStyleBuilder();

        int textColorId;
        // Only the night branch changes this icon, so DAY and HUYAN share the day header.
        int leftIcon = R.drawable.elrozo_practice_header_day;
        Resources resources = MyApplication.getInstance().getResources();

        if (themeStyle == ThemeStyle.DAY_STYLE) {
            // textColorId holds a resolved color value, not a resource id. The DAY and HUYAN
            // branches resolve the same color resource.
            textColorId = ResourcesCompat.getColor(resources, R.color.elrozo_practice_content_text_color_day, null);
        } else if (themeStyle == ThemeStyle.HUYAN_STYLE) {
            textColorId = resources.getColor(R.color.elrozo_practice_content_text_color_day);
        } else {
            textColorId = resources.getColor(R.color.elrozo_practice_content_text_color_night);
            leftIcon = R.drawable.elrozo_practice_header_night;
        }

        style.setTitleTextColor(textColorId)
                .setTitleRes(leftIcon);

        applyTitleBarStyle(style, themeStyle);
        return style;
    }

    /**
     * 创建导航图标样式
     */
    public static ColorStyleBuilder createNavIconStyle(ThemeStyle themeStyle) {
        ColorStyleBuilder style = new ColorStyleBuilder();

        int fenColor;
        int shadowDrawable;
        int rippleDrawable;

        // DAY and HUYAN share one color and drawable set here; only other themes use the night
        // set.
        if (themeStyle == ThemeStyle.HUYAN_STYLE || themeStyle == ThemeStyle.DAY_STYLE) {
            // A packed ARGB color value passed directly, not a resource id.
            fenColor = 0xff333333;
            shadowDrawable = R.drawable.elrozo_nav_icon_time_night_huyan;
            rippleDrawable = R.drawable.elrozo_nav_icon_fen_night_huyan;
        } else {
            fenColor = 0xff3f444c;
            shadowDrawable = R.drawable.elrozo_nav_icon_time_night;
            rippleDrawable = R.drawable.elrozo_nav_icon_fen_night;
        }

        style.setTextColor(fenColor)
                .setShadowRes(shadowDrawable)
                .setRippleRes(rippleDrawable);

        applyTitleBarStyle(style, themeStyle);
        return style;
    }

    /**
     * Called last by each factory method. The builder is typed as StyleBuilder, so the three
     * builder types share these setters.
     */
    private static void applyTitleBarStyle(final StyleBuilder builder, ThemeStyle themeStyle) {
        if (themeStyle == ThemeStyle.DAY_STYLE) {
            builder.setIconRes(R.drawable.core__title_bar_back_icon)
                    .setColorRes(R.color.white);
            // setLabelRes receives a packed ARGB value in every branch, not a resource id.
            builder.setLabelRes(0xffeeeeee);
        } else if (themeStyle == ThemeStyle.HUYAN_STYLE) {
            builder.setIconRes(R.drawable.elrozo_header_icon_back_day)
                    .setColorRes(R.color.elrozo_practice_main_bg_color_day_huyan);
            builder.setLabelRes(0xffe6e6e6);
        } else {
            builder.setIconRes(R.drawable.elrozo_header_icon_back_night)
                    .setColorRes(R.color.elrozo_practice_main_bg_color_night);
            builder.setLabelRes(0xff333c4b);
        }
    }

}
