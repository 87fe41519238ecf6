/*
 * Holds a practice question's answer panel: question text, an image, seven option checkboxes, a
 * confirm button, and a video player created on demand from a ViewStub. onFinishInflate caches the
 * children and builds the option list. inflateVideoView must be called before getPracticeVideoView
 * returns anything other than null. As an AdListener, the panel pushes its content down by the top
 * ad's height while an ad shows and removes that padding on dismiss. The theme style and extra sp
 * size are only stored here for other code to read; this class does not apply them.
 */
package com.zenranix.elrozo.android.practice_refactor.view.practice;

import practice.callback.AdListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class PracticeAnswerPanelView extends LinearLayout implements AdListener, MvpView {

    private LinearLayout mainPanel;
    private ViewStub videoViewStub;
    private TextView practiceContentText;
    private CallalinImageView practiceImage;
    private PracticeVideoView practiceVideoView;
    private Button confirmButton;

    /**
     * Options A to G in order, so index 0 is A and index 6 is G. The list is filled in initView,
     * with a null entry for any id the layout lacks.
     */
    private List<CheckBox> optionList;

    private ThemeStyle themeStyle;
    /**
     * Stays 0 until setPlusSpSize is called.
     */
    private int plusSpSize;

    public PracticeAnswerPanelView(Context context) {
        super(context);
    }

    public PracticeAnswerPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The object LayoutInflateUtils returns is cast, so it must be a PracticeAnswerPanelView or a
     * ClassCastException is thrown.
     */
    public static PracticeAnswerPanelView inflateWithParent(ViewGroup parent) {
        return (PracticeAnswerPanelView) LayoutInflateUtils.inflateFromParent(parent, R.layout.practice_view_answer_panel);
    }

    public static PracticeAnswerPanelView inflateWithContext(Context context) {
        return (PracticeAnswerPanelView) LayoutInflateUtils.inflateFromContext(context, R.layout.practice_view_answer_panel);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        mainPanel = (LinearLayout) findViewById(R.id.main_panel);
        videoViewStub = (ViewStub) findViewById(R.id.question_video_view);
        practiceContentText = (TextView) findViewById(R.id.practice_content_text);
        practiceImage = (CallalinImageView) findViewById(R.id.practice_image);
        confirmButton = (Button) findViewById(R.id.question_finished_btn);

        optionList = new ArrayList<>();
        optionList.add((CheckBox) findViewById(R.id.practice_option_a));
        optionList.add((CheckBox) findViewById(R.id.practice_option_b));
        optionList.add((CheckBox) findViewById(R.id.practice_option_c));
        optionList.add((CheckBox) findViewById(R.id.practice_option_d));
        optionList.add((CheckBox) findViewById(R.id.practice_option_e));
        optionList.add((CheckBox) findViewById(R.id.practice_option_f));
        optionList.add((CheckBox) findViewById(R.id.practice_option_g));
    }

    /**
     * 首次调用时加载视频播放控件，宽度铺满屏幕
     */
    public void inflateVideoView() {
        // The null check matters because a ViewStub can be inflated only once. A second inflate
        // would throw IllegalStateException, since the stub has already left its parent.
        if (practiceVideoView == null) {
            practiceVideoView = (PracticeVideoView) videoViewStub.inflate();
            int screenWidth = CloseUtils.getDisplayMetrics().widthPixels; // 屏幕宽度（像素）
            // 宽高比为 2.2:1
            ViewGroup.LayoutParams layoutParams = practiceVideoView.getLayoutParams();
            layoutParams.width = screenWidth;
            // For a screen 1080 px wide, 1080 / 2.2 is about 490.9, which the cast truncates to
            // 490 px.
            layoutParams.height = (int) (screenWidth / 2.2);
            practiceVideoView.setLayoutParams(layoutParams);
        }
    }

    public CallalinImageView getPracticeImage() {
        return practiceImage;
    }

    public TextView getPracticeContentText() {
        return practiceContentText;
    }

    public LinearLayout getMainPanel() {
        return mainPanel;
    }

    public PracticeVideoView getPracticeVideoView() {
        return practiceVideoView;
    }

    public List<CheckBox> getOptionList() {
        return optionList;
    }

    public Button getConfirmButton() {
        return confirmButton;
    }

    @Nullable
    public ImageView getPracticeVideoDrawingCache() {
        // Returns null until inflateVideoView has run.
        return practiceVideoView == null ? null : practiceVideoView.getPracticeVideoDrawingCache();
    }

    public ThemeStyle getThemeStyle() {
        return themeStyle;
    }

    public void setThemeStyle(ThemeStyle themeStyle) {
        this.themeStyle = themeStyle;
    }

    public int getPlusSpSize() {
        return plusSpSize;
    }

    public void setPlusSpSize(int plusSpSize) {
        this.plusSpSize = plusSpSize;
    }

    @Override
    public View getView() {
        return this;
    }

    public void applyAdPadding() {
        // Sets all four paddings, so any left, right or bottom padding from the layout is replaced
        // with 0 as well.
        setPadding(0, PracticeTopAdView.getAdHeight(), 0, 0);
    }

    public void clearAdPadding() {
        // Zeroes every side, not just the top.
        setPadding(0, 0, 0, 0);
    }

    /**
     * Undoes the top padding that onAdShow applied.
     */
    @Override
    public void onDismiss() {
        clearAdPadding();
    }

    @Override
    public void onAdShow() {
        applyAdPadding();
    }

}
