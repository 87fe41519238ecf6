/*
 * Provides the question view inflated from question_answer_share_layout. It holds the stem text,
 * an image, a list of option checkboxes, and a video view inflated lazily from a ViewStub.
 * onFinishInflate binds the children. initVideoView must run before getPracticeVideoView returns
 * anything, and the padding helpers add or remove room for the top ad.
 */
package com.zenranix.elrozo.android.practice_refactor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeTopAdView;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeVideoView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class QuestionShareAnswerView extends LinearLayout implements MvpView {

    private LinearLayout mainPanel;
    private PracticeVideoView practiceVideoView;
    private TextView practiceContentText;
    private CallalinImageView practiceImage;
    /**
     * Holds the seven option checkboxes in order a to g. An entry is null when its id is missing
     * from the layout.
     */
    private List<CheckBox> optionList;
    /**
     * Can be inflated only once; practiceVideoView records that it has been.
     */
    private ViewStub questionVideoViewStub;
    /**
     * Stored and returned for callers; nothing in this class reads it.
     */
    private int plusSpSize;

    public QuestionShareAnswerView(Context context) {
        super(context);
    }

    public QuestionShareAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static QuestionShareAnswerView inflateFrom(ViewGroup parent) {
        return (QuestionShareAnswerView) LayoutInflateUtils.inflateInParent(parent, R.layout.question_answer_share_layout);
    }

    public static QuestionShareAnswerView inflateFrom(Context context) {
        return (QuestionShareAnswerView) LayoutInflateUtils.inflate(context, R.layout.question_answer_share_layout);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Casts fail with ClassCastException if the layout gives these ids other view types.
        mainPanel = (LinearLayout) findViewById(R.id.main_panel);
        questionVideoViewStub = (ViewStub) findViewById(R.id.question_video_view);
        practiceContentText = (TextView) findViewById(R.id.practice_content_text);
        practiceImage = (CallalinImageView) findViewById(R.id.practice_image);
        optionList = new ArrayList<>();
        optionList.add((CheckBox) findViewById(R.id.practice_option_a));
        optionList.add((CheckBox) findViewById(R.id.practice_option_b));
        optionList.add((CheckBox) findViewById(R.id.practice_option_c));
        optionList.add((CheckBox) findViewById(R.id.practice_option_d));
        optionList.add((CheckBox) findViewById(R.id.practice_option_e));
        optionList.add((CheckBox) findViewById(R.id.practice_option_f));
        optionList.add((CheckBox) findViewById(R.id.practice_option_g));
    }

    public void initVideoView() {
        // The null check makes repeat calls no-ops, which matters because a ViewStub cannot be
        // inflated a second time.
        if (practiceVideoView == null) {
            practiceVideoView = (PracticeVideoView) questionVideoViewStub.inflate();
            int widthPixels = CloseUtils.getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams videoViewLayoutParams = practiceVideoView.getLayoutParams();
            videoViewLayoutParams.width = widthPixels;
            // The height keeps a 2.2:1 ratio to the screen width; for example, 1080 px wide gives
            // 490 px, since the cast truncates 490.9.
            videoViewLayoutParams.height = (int) (widthPixels / 2.2d);
            practiceVideoView.setLayoutParams(videoViewLayoutParams);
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

    /**
     * Null until initVideoView has run.
     */
    public PracticeVideoView getPracticeVideoView() {
        return practiceVideoView;
    }

    public List<CheckBox> getOptionList() {
        return optionList;
    }

    @Nullable
    public ImageView getPracticeVideoDrawingCache() {
        // Returns null while the video view has not been inflated, so callers need no ordering
        // check.
        if (practiceVideoView == null) {
            return null;
        }
        return practiceVideoView.getPracticeVideoDrawingCache();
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
        // Top padding equals PracticeTopAdView's ad height and the other three sides become 0.
        setPadding(0, PracticeTopAdView.getAdHeight(), 0, 0);
    }

    public void resetPadding() {
        // Zeroes all four sides, including any padding the layout originally set.
        setPadding(0, 0, 0, 0);
    }


}
