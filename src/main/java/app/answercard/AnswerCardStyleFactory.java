/*
 * Builds an AnswerCardStyle palette for the answer card from a theme. There are three palettes:
 * night, huyan, and a day palette used for every other value, including null, because the branches
 * compare with == instead of switching. Some fields get colors resolved from the application-wide
 * Resources, others get literal ARGB values, and the background fields get raw color resource ids
 * for the caller to resolve. Each call fills a newly created object.
 */
package app.answercard;

import android.content.res.Resources;
import android.support.v4.content.res.ResourcesCompat;

import com.zenranix.elrozo.android.practice_refactor.data.answer_card.AnswerCardStyle;
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;
import com.zenranix.elrozo.android.system.MyApplication;

import jiakaokeyi.app.good.R;

public class AnswerCardStyleFactory {

    private AnswerCardStyleFactory() {
    }

    /**
     * MyApplication.getInstance() must already be available, because Resources are read from it
     * before any branch runs.
     */
    public static AnswerCardStyle buildStyle(ThemeStyle style) {
        AnswerCardStyle answerCardStyle = new AnswerCardStyle();
        Resources resources = MyApplication.getInstance().getResources();
        if (style == ThemeStyle.NIGHT_STYLE) {
            // ResourcesCompat.getColor with a null Theme resolves the color without applying theme
            // attributes. All three branches resolve their resource colors this way.
            answerCardStyle.setCorrectColor(ResourcesCompat.getColor(resources, R.color.elrozo_practice_favor_btn_color_night, null));
            answerCardStyle.setNormalTextColor(ResourcesCompat.getColor(resources, R.color.practice_right_count_text_color_night, null));
            answerCardStyle.setSelectedColor(ResourcesCompat.getColor(resources, R.color.practice_error_count_text_color_night, null));
            // The background fields take resource ids, not resolved colors. In this branch both
            // point at the same night panel color.
            answerCardStyle.setBackgroundColorRes(R.color.practice_result_panel_bg_color_night);
            answerCardStyle.setBackgroundDrawableRes(R.color.practice_result_panel_bg_color_night);
            answerCardStyle.setWrongColor(0xff1D232F);
            answerCardStyle.setRightColor(0xff2B323A);
            answerCardStyle.setUnfinishedColor(0xff6A7580);
            answerCardStyle.setRightIconRes(R.drawable.elrozo__ic_zuoti_pinglun_nightmode);
            answerCardStyle.setWrongIconRes(0xff2B323A);
            answerCardStyle.setHeaderColor(0xff202632);
            answerCardStyle.setSectionTextColor(0xff6A7580);
            answerCardStyle.setMarkedColor(ResourcesCompat.getColor(resources, R.color.practice_indicator_text_color_night_1, null));
            answerCardStyle.setDividerColor(ResourcesCompat.getColor(resources, R.color.practice_indicator_text_color_night_2, null));
            answerCardStyle.setMarkedIconRes(R.drawable.elrozo__clear_answer_card_n);
            answerCardStyle.setUnfinishedIconRes(0xff6A7580);
        } else if (style == ThemeStyle.HUYAN_STYLE) {
            // The huyan palette reuses the day resources for the correct, normal, selected, marked
            // and divider colors and uses the same icons as day. It differs from day in its
            // background resources and in most literal colors.
            answerCardStyle.setCorrectColor(ResourcesCompat.getColor(resources, R.color.elrozo_practice_favor_btn_color_day, null));
            answerCardStyle.setNormalTextColor(ResourcesCompat.getColor(resources, R.color.practice_right_count_text_color_day, null));
            answerCardStyle.setSelectedColor(ResourcesCompat.getColor(resources, R.color.practice_error_count_text_color_day, null));
            answerCardStyle.setBackgroundColorRes(R.color.practice_result_panel_bg_color_huyan);
            answerCardStyle.setBackgroundDrawableRes(R.color.practice_result_panel_bg_color_huyan);
            answerCardStyle.setWrongColor(0xffE6F3F7);
            answerCardStyle.setRightColor(0xffE6E6E6);
            answerCardStyle.setUnfinishedColor(0xffcccccc);
            answerCardStyle.setRightIconRes(R.drawable.elrozo__ic_zuoti_pinglun);
            answerCardStyle.setWrongIconRes(0xffE6E6E6);
            answerCardStyle.setHeaderColor(0xffDEEBEE);
            answerCardStyle.setSectionTextColor(0xff999999);
            answerCardStyle.setMarkedColor(ResourcesCompat.getColor(resources, R.color.practice_indicator_text_color_day_1, null));
            answerCardStyle.setDividerColor(ResourcesCompat.getColor(resources, R.color.practice_indicator_text_color_day_2, null));
            answerCardStyle.setMarkedIconRes(R.drawable.elrozo__clear_answer_card_d);
            answerCardStyle.setUnfinishedIconRes(0xff333333);
        } else {
            // The day palette is also the fallback for any other theme value. Unlike the other
            // branches, the background drawable and background color here point at different
            // resources: the comment panel color and the result panel color.
            answerCardStyle.setCorrectColor(ResourcesCompat.getColor(resources, R.color.elrozo_practice_favor_btn_color_day, null));
            answerCardStyle.setNormalTextColor(ResourcesCompat.getColor(resources, R.color.practice_right_count_text_color_day, null));
            answerCardStyle.setSelectedColor(ResourcesCompat.getColor(resources, R.color.practice_error_count_text_color_day, null));
            answerCardStyle.setBackgroundDrawableRes(R.color.practice_comment_panel_bg_color_day);
            answerCardStyle.setBackgroundColorRes(R.color.practice_result_panel_bg_color_day);
            answerCardStyle.setWrongColor(0xffffffff);
            answerCardStyle.setRightColor(0xffeeeeee);
            answerCardStyle.setUnfinishedColor(0xff333333);
            answerCardStyle.setRightIconRes(R.drawable.elrozo__ic_zuoti_pinglun);
            answerCardStyle.setWrongIconRes(0xffeeeeee);
            answerCardStyle.setHeaderColor(0xfff9f9f9);
            answerCardStyle.setSectionTextColor(0xff333333);
            answerCardStyle.setMarkedColor(ResourcesCompat.getColor(resources, R.color.practice_indicator_text_color_day_1, null));
            answerCardStyle.setDividerColor(ResourcesCompat.getColor(resources, R.color.practice_indicator_text_color_day_2, null));
            answerCardStyle.setMarkedIconRes(R.drawable.elrozo__clear_answer_card_d);
            answerCardStyle.setUnfinishedIconRes(0xff333333);
        }
        return answerCardStyle;
    }

}
