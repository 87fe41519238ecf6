/*
 * Builds the practice settings panel: a choice of day, huyan or night theme, a text-size slider
 * and, outside exam mode, toggles for auto paging and the answer sound. newInstance stores the
 * exam flag in the arguments, onCreate reads it back, and onCreateDialog inflates the panel,
 * colours it and wires every control. Each change is written at once to its settings store with no
 * confirm step. A theme tap sets ThemeManager and then reruns applyTheme, which recolours the open
 * dialog in place. A tap anywhere else that reaches the handler dismisses the dialog.
 */
package app.practice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.exam.settings.PracticeSettingStore;
import app.practice.settings.AutoPagingSettings;
import app.practice.settings.TextSizeManager;
import app.practice.settings.ThemeManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CloseUtils;

import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;
import com.zenranix.elrozo.android.ui.NodeSeekBar;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.utils.ThemeColorUtils;

import jiakaokeyi.app.good.R;

public class ThemeStyleDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Argument key for the exam flag.
     */
    private static final String EXTRA_EXAM = "extra_exam";
    private View contentView;
    /**
     * When true, the auto-paging and sound toggles are hidden.
     */
    private boolean isExam;

    public static ThemeStyleDialog newInstance(boolean isExam) {
        ThemeStyleDialog dialog = new ThemeStyleDialog();// 创建dialog实例
        Bundle bundle = new Bundle();// 传入的参数
        bundle.putBoolean(EXTRA_EXAM, isExam);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments the flag stays false, so the full panel is shown.
            isExam = args.getBoolean(EXTRA_EXAM);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.elrozo_transparent_dialog);
        contentView = View.inflate(getContext(), R.layout.practce_change_style_dialog, null);
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(CloseUtils.getCurrentDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT));
        applyTheme();

        NodeSeekBar seekBar = (NodeSeekBar) contentView.findViewById(R.id.seek_bar);
        // This inverts the mapping in onProgressChanged. Stored size 0 leaves the handle at its
        // default; otherwise the handle goes to size - 1, so stored 3 restores handle 2.
        int size = TextSizeManager.getInstance().getPlusSpSize();
        if (size > 0) {
            seekBar.setHandlePosition(size - 1);
        }

        // The three style views go to onClick; the root's own listener falls into its last branch
        // and dismisses.
        contentView.findViewById(R.id.style_day).setOnClickListener(this);
        contentView.findViewById(R.id.style_huyan).setOnClickListener(this);
        contentView.findViewById(R.id.style_night).setOnClickListener(this);
        contentView.setOnClickListener(this);

        ((NodeSeekBar) contentView.findViewById(R.id.seek_bar)).setOnSeekBarChangedListener(new NodeSeekBar.OnSeekBarChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                // Progress 0 stores 0, and any other progress p stores p + 1 (1 → 2, 2 → 3), so a
                // stored value of 1 never comes from the slider.
                int textSize = 0;
                if (progress == 0) {
                    textSize = 0;
                } else {
                    textSize = progress + 1;
                }
                TextSizeManager.getInstance().setPlusSpSize(textSize);
            }
        });

        // In exam mode, INVISIBLE keeps the split line's space, and a 42 dp top margin on the
        // right anchor leaves room at the top.
        if (isExam) {
            //隐藏自动翻页和答题提示音开关
            contentView.findViewById(R.id.auto_paging_panel).setVisibility(View.GONE);
            contentView.findViewById(R.id.auto_play_voice_panel).setVisibility(View.GONE);
            contentView.findViewById(R.id.split_line).setVisibility(View.INVISIBLE);

            //顶部预留间距
            ((ViewGroup.MarginLayoutParams)contentView.findViewById(R.id.right_text_anchor)
                    .getLayoutParams()).topMargin = (int) ElrozoUtils.dipToPx(42);
        } else {
            // Each toggle reads its initial state from the store, then flips the stored value and
            // the view's selected state together.
            contentView.findViewById(R.id.auto_paging_btn).setSelected(AutoPagingSettings.getInstance().isAutoPagingEnabled());
            contentView.findViewById(R.id.auto_paging_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean selected = v.isSelected();
                    AutoPagingSettings.getInstance().setAutoPagingEnabled(!selected);
                    v.setSelected(!selected);
                }
            });

            contentView.findViewById(R.id.auto_play_btn).setSelected(PracticeSettingStore.isPlayVoiceQuestionFinish());
            contentView.findViewById(R.id.auto_play_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean selected = v.isSelected();
                    PracticeSettingStore.setPlayVoiceQuestionFinish(!selected);
                    v.setSelected(!selected);
                    // An unselected button becomes on, so the sound-on event is logged; otherwise
                    // the sound-off event is logged.
                    if (selected == false) {
                        ElrozoUtils.onEvent("做题页-答题提示音开");
                    } else {
                        ElrozoUtils.onEvent("做题页-答题提示音关");
                    }
                }
            });
        }
        return dialog;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Same width reset as in the other dialogs: the pixel width fixed at creation is replaced
        // by the current display width.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        WindowManager windowManager = (WindowManager) CallalinConfig.getContext().getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        layoutParams.width = screenWidth;
        contentView.setLayoutParams(layoutParams);
    }

    /**
     * Reads the current style on every call, so calling it right after setThemeStyle recolours the
     * open dialog without rebuilding it.
     */
    private void applyTheme() {
        ThemeStyle style = ThemeManager.getInstance().getThemeStyle();

        ThemeColorUtils.setBackgroundColorForTheme(contentView, R.color.change_theme_bg_color, style);
        ThemeColorUtils.setBackgroundColorForTheme(contentView.findViewById(R.id.content_view), R.color.change_theme_content_color, style);

        ThemeColorUtils.setTextColorForTheme((TextView) contentView.findViewById(R.id.paging_title), R.color.change_theme_setting, style);
        ThemeColorUtils.setTextColorForTheme((TextView) contentView.findViewById(R.id.voice_tips_title), R.color.change_theme_setting, style);
        ThemeColorUtils.setTextColorForTheme((TextView) contentView.findViewById(R.id.default_size_text), R.color.change_theme_tips, style);
        ThemeColorUtils.setTextColorForTheme((TextView) contentView.findViewById(R.id.big_size_text), R.color.change_theme_tips, style);
        ThemeColorUtils.setTextColorForTheme((TextView) contentView.findViewById(R.id.left_text_anchor), R.color.change_theme_a, style);
        ThemeColorUtils.setTextColorForTheme((TextView) contentView.findViewById(R.id.right_text_anchor), R.color.change_theme_a, style);

        ThemeColorUtils.setBackgroundColorForTheme(contentView.findViewById(R.id.split_line), R.color.change_theme_line, style);

        // 文字大小滑动条
        ((NodeSeekBar) contentView.findViewById(R.id.seek_bar))
                .setBarStyle(ThemeColorUtils.getThemeColor(R.color.change_theme_seek_bg, style), style.isNight() ? R.drawable.elrozo__bg_zuoti_set_pin_nightmode : R.drawable.elrozo__bg_zuoti_set_pin);

        TextView dayView = (TextView) contentView.findViewById(R.id.style_day);
        ThemeColorUtils.setTextColorForTheme(dayView, R.color.change_theme_day_color, style);

        TextView huyanView = (TextView) contentView.findViewById(R.id.style_huyan);
        ThemeColorUtils.setTextColorForTheme(huyanView, R.color.change_theme_huyan_color, style);

        TextView nightView = (TextView) contentView.findViewById(R.id.style_night);
        ThemeColorUtils.setTextColorForTheme(nightView, R.color.change_theme_night_color, style);

        // The array is indexed by enum ordinal, so each view takes the icon at its own style's
        // slot.
        int[] drawableIds = getStyleDrawables(style);
        dayView.setCompoundDrawablesWithIntrinsicBounds(0, drawableIds[ThemeStyle.DAY_STYLE.ordinal()], 0, 0);
        huyanView.setCompoundDrawablesWithIntrinsicBounds(0, drawableIds[ThemeStyle.HUYAN_STYLE.ordinal()], 0, 0);
        nightView.setCompoundDrawablesWithIntrinsicBounds(0, drawableIds[ThemeStyle.NIGHT_STYLE.ordinal()], 0, 0);

        // 自动翻页
        ImageView autoPage = (ImageView) contentView.findViewById(R.id.auto_paging_btn);
        ImageView voiceTips = (ImageView) contentView.findViewById(R.id.auto_play_btn);
        // Both toggle buttons use the same image, in a night or a day variant.
        if (style.isNight()) {
            autoPage.setImageResource(R.drawable.auto_page_btn_n);
            voiceTips.setImageResource(R.drawable.auto_page_btn_n);
        } else {
            autoPage.setImageResource(R.drawable.auto_page_btn_d);
            voiceTips.setImageResource(R.drawable.auto_page_btn_d);
        }
    }

    /**
     * Only the active style gets its selected icon; any style other than DAY_STYLE or HUYAN_STYLE
     * falls into the night set, where the moon is selected. The array is sized by the number of
     * ThemeStyle values.
     */
    private int[] getStyleDrawables(ThemeStyle styleId) {
        int sun, eye, moon;
        int[] drawableIds = new int[ThemeStyle.values().length];

        if (styleId == ThemeStyle.DAY_STYLE) {
            sun = R.drawable.elrozo_prctise_btn_sun_day_s;
            eye = R.drawable.elrozo_prctise_btn_eye_day_n;
            moon = R.drawable.elrozo_prctise_btn_moon_day_n;
        } else if (styleId == ThemeStyle.HUYAN_STYLE) {
            sun = R.drawable.elrozo_prctise_btn_sun_day_n;
            eye = R.drawable.elrozo_prctise_btn_eye_day_s;
            moon = R.drawable.elrozo_prctise_btn_moon_day_n;
        } else {
            sun = R.drawable.elrozo_prctise_btn_sun_night_n;
            eye = R.drawable.elrozo_prctise_btn_eye_night_n;
            moon = R.drawable.elrozo_prctise_btn_moon_night_s;
        }
        drawableIds[ThemeStyle.DAY_STYLE.ordinal()] = sun;
        drawableIds[ThemeStyle.HUYAN_STYLE.ordinal()] = eye;
        drawableIds[ThemeStyle.NIGHT_STYLE.ordinal()] = moon;
        return drawableIds;
    }

    @Override
    public void onClick(View v) {
        // Any id other than the three style views, such as a tap on the root, dismisses.
        int id = v.getId();
        if (id == R.id.style_day) {
            ThemeManager.getInstance().setThemeStyle(ThemeStyle.DAY_STYLE);
            applyTheme();
        } else if (id == R.id.style_huyan) {
            ThemeManager.getInstance().setThemeStyle(ThemeStyle.HUYAN_STYLE);
            applyTheme();
        } else if (id == R.id.style_night) {
            ThemeManager.getInstance().setThemeStyle(ThemeStyle.NIGHT_STYLE);
            applyTheme();
        } else {
            dismiss();
        }
    }

}
