/*
 * Drives the answer panel for one practice question. It renders the question text, options, image
 * or video, takes option taps and confirm-button presses, grades the selection as a bit mask and
 * records the outcome. bindModel must run before most other calls, because the rendering and
 * grading methods read the dynamicData and themeConfig it sets; the constructor only wires click
 * listeners and ad padding. A selection flows from the checkboxes through getSelectedOptionBits
 * into recordAnswerResult, which stores it on the Question, repaints the options, writes
 * statistics outside exams and dispatches the question to PracticeQuestionListeners. Theme and
 * text-size callbacks rebind the same views in place, and normalBackground remembers whether the
 * panel is in normal or highlight mode.
 */
package com.zenranix.elrozo.android.practice_refactor.presenter.practice;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import listener.TextSizeListener;
import app.practice.question.PracticeMediaLoader;
import app.practice.question.PracticeOptionStyleFactory;
import app.practice.question.QuestionText;
import app.practice.settings.TextSizeManager;
import app.practice.settings.ThemeManager;
import app.statistics.PracticeStatisticsManager;
import answercard.PresenterContract;
import practice.callback.LoadListener;
import practice.helper.ImageLoadListener;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.practice.data.Question;
import com.zenranix.elrozo.android.practice.statistics.server.data.QuestionRecord;
import com.zenranix.elrozo.android.practice.statistics.server.data.QuestionStatus;
import com.zenranix.elrozo.android.practice.statistics.server.data.QuestionType;
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.PracticeAnswerModel;
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.PracticeOptionStyle;
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.PracticePageDynamicData;
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.PracticePageStaticData;
import com.zenranix.elrozo.android.practice_refactor.manager.AdVisibilityManager;
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeQuestionListeners;
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeAnswerPanelView;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeVideoView;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import app.question.PracticeDatabase;
import com.bumptech.glide.request.target.Target;

public class PracticeAnswerPresenter extends BasePresenter<PracticeAnswerPanelView, PracticeAnswerModel>
        implements PresenterContract, TextSizeListener, View.OnClickListener {
    /**
     * Per-page question state set by bindModel and null before the first bind; the mode switches
     * and playVideo check for null, while the other methods expect it to be set.
     */
    private PracticePageDynamicData dynamicData;
    /**
     * Page-wide settings such as the exam flags and the practice mode, fixed at construction; they
     * decide whether the confirm button shows and whether results are recorded.
     */
    private PracticePageStaticData staticData;

    /**
     * Icons, colors and backgrounds for the current theme; rebuilt in bindModel and
     * onThemeChanged, and built lazily in setBackgroundMode when it is still unset.
     */
    private PracticeOptionStyle themeConfig;

    /**
     * True in normal mode and false in highlight mode; onThemeChanged uses it to choose a
     * background resource or a solid color, and styled or plain question text.
     */
    private boolean normalBackground = true;
    /**
     * Created lazily by getImageLoader and kept across binds; its retried flag decides whether
     * tapping the image reloads it or opens the image dialog.
     */
    private ImageLoadListener imageLoader;
    /**
     * Lifecycle owner passed to Glide for image requests; set in bindModel and cleared in unbind.
     */
    private Fragment fragment;

    /**
     * Listeners are attached once here, so the view must already expose its option checkboxes,
     * confirm button and image.
     */
    public PracticeAnswerPresenter(PracticeAnswerPanelView view, PracticePageStaticData staticData) {
        super(view);
        this.staticData = staticData;
        initView();
    }

    private void initView() {
        for (CheckBox checkBox : view.getOptionList()) {
            checkBox.setOnClickListener(this);
        }

        view.getConfirmButton().setOnClickListener(this);
        view.getPracticeImage().setOnClickListener(this);

        // Applies the ad padding at once so the first layout matches the current ad state.
        refreshPanelState();
    }

    /**
     * Clears the panel padding while an ad is shown and applies it otherwise; call it again
     * whenever ad visibility changes.
     */
    public void refreshPanelState() {
        if (AdVisibilityManager.getInstance().isAdShown()) {
            view.clearAdPadding();
        } else {
            view.applyAdPadding();
        }
    }

    public void onResume() {
        playVideo();
    }

    public void onPause() {
        pauseVideo();
    }

    @Override
    public void unbind() {
        // Drops the fragment reference so the presenter no longer holds it after unbinding;
        // resetting retried makes the next image tap open the dialog instead of reloading.
        fragment = null;
        if (imageLoader != null) {
            imageLoader.setRetried(false);
        }
    }

    /**
     * Does nothing before bindModel has set dynamicData. Restores the background image and the
     * styled question text.
     */
    public void switchToNormalMode() {
        if (dynamicData != null) {
            setBackgroundMode(true);
            bindContentText(false);
        }
    }

    /**
     * Does nothing before bindModel has set dynamicData. Switches to a solid background and plain
     * text, and on unfinished questions reveals the correct options.
     */
    public void switchToHighlightMode() {
        if (dynamicData != null) {
            setBackgroundMode(false);
            bindContentText(true);
        }
    }

    /**
     * For media type 2, stops playback and replaces the video surface with a still frame from the
     * start of the clip, so the panel shows a picture rather than an empty texture. Requires
     * dynamicData to be bound.
     */
    public void pauseVideoWithFrame() {
        Question question = dynamicData.getQuestion();
        if (question.getMediaType() == 2) {
            if (view.getPracticeVideoView() != null) {
                // The Boolean tag is set false here and true in playVideo, marking on the view
                // whether playback is wanted.
                view.getPracticeVideoView().setTag(false);
            }

            PracticeVideoView video = view.getPracticeVideoView();
            if (video != null && video.isPlaying()) {
                video.stop();
                if (!StringUtils.isEmpty(question.getVideoPath())) {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(question.getVideoPath());
                    // Takes the frame at time zero, snapped to the closest sync frame; if the
                    // bitmap is null, the texture view stays visible.
                    Bitmap bitmap = retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    try {
                        retriever.release();
                    } catch (java.io.IOException ignored) {
                    }
                    if (bitmap != null) {
                        video.getTextureView().setVisibility(View.GONE);
                        ImageView drawingCache = view.getPracticeVideoDrawingCache();
                        if (drawingCache != null) {
                            drawingCache.setImageBitmap(bitmap);
                            drawingCache.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reverses pauseVideoWithFrame: when the video is not playing and a frame view exists,
     * playback restarts and the still frame is hidden.
     */
    public void hideVideoCache() {
        Question question = dynamicData.getQuestion();
        if (question.getMediaType() == 2) {
            PracticeVideoView video = view.getPracticeVideoView();
            ImageView drawingCache = view.getPracticeVideoDrawingCache();
            if (question.getMediaType() == 2 && video != null && !video.isPlaying() && drawingCache != null) {
                playVideo();
                drawingCache.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true when the question is unfinished and at least one option is checked. This
     * includes a multi-answer question rejected for having fewer than two checks, where only a
     * toast is shown. Returns false when nothing is selected or the question is already finished.
     */
    public boolean confirmAnswer() {
        boolean result = false;
        if (!dynamicData.getQuestion().isFinished()) {
            if (getSelectedOptionBits() != 0) {
                if (dynamicData.getQuestion().getAnswerType() == 2) {
                    if (isMultiAnswerReady()) {
                        // Hides confirm before recording so a finished multi-answer question
                        // cannot be submitted a second time.
                        view.getConfirmButton().setVisibility(View.GONE);
                        recordAnswerResult();
                    } else {
                        UiThreadUtils.toast("请至少选择两个答案！");
                    }
                } else {
                    recordAnswerResult();
                }
                result = true;
            }
        }

        return result;
    }

    /**
     * Present only to satisfy the base presenter; binding goes through bindModel, which also needs
     * the fragment.
     */
    @Override
    @Deprecated
    public void bind(PracticeAnswerModel practiceAnswerModel) {
    }

    /**
     * Order matters here. dynamicData and themeConfig must be set before bindOptions, which reads
     * both. bindOptions(true) clears checks left over from a previous question shown in this
     * panel.
     */
    public void bindModel(PracticeAnswerModel model, Fragment fragment) {
        dynamicData = model.getDynamicData();
        this.fragment = fragment;

        ThemeStyle themeStyle = ThemeManager.getInstance().getThemeStyle();
        this.themeConfig = PracticeOptionStyleFactory.forTheme(themeStyle);

        bindOptions(true);

        boolean needBindContentText = true;
        // When the view still carries another theme, onThemeChanged repaints the text and the
        // answer result as well, so the flag keeps them from being done twice below.
        if (view.getThemeStyle() != themeStyle) {
            onThemeChanged(themeStyle);
            needBindContentText = false;
        } else {
            view.setBackgroundResource(themeConfig.getBackgroundRes());
        }

        // Applies only the difference: with the view at +2 sp and the manager at +4 sp,
        // onTextSizeChanged(2) is called and the view ends at +4.
        if (view.getPlusSpSize() != TextSizeManager.getInstance().getPlusSpSize()) {
            onTextSizeChanged(TextSizeManager.getInstance().getPlusSpSize() - view.getPlusSpSize());
        }

        Question question = dynamicData.getQuestion();
        if (question != null) {
            if (needBindContentText) {
                bindContentText(false);
            }

            // Media type 1 shows the image. Type 2 inflates and shows the video view and hides any
            // leftover still frame. Other types hide both.
            if (question.getMediaType() == 1) {
                showQuestionImage(question);
            } else {
                view.getPracticeImage().setVisibility(View.GONE);
            }

            if (question.getMediaType() == 2) {
                view.inflateVideoView();
                view.getPracticeVideoView().setVisibility(View.VISIBLE);
                if (view.getPracticeVideoDrawingCache() != null) {
                    view.getPracticeVideoDrawingCache().setVisibility(View.GONE);
                }
            } else {
                if (view.getPracticeVideoView() != null) {
                    view.getPracticeVideoView().setVisibility(View.GONE);
                }
            }

            // onThemeChanged has already called showAnswerResult, so it is repeated here only when
            // needBindContentText is still true or the practice mode is 6.
            if (needBindContentText || staticData.getPracticeMode() == 6) {
                showAnswerResult();
            }

            // Confirm shows only for answer type 2 outside closed-book exams, and only while the
            // question is unfinished and the key point is not forced; in every other case it is
            // hidden.
            if (question.getAnswerType() == 2 &&
                    !(staticData.isExam() && staticData.isClosedBookExam())) {
                if (!question.isFinished() && !dynamicData.isForceShowingKeyPoint()) {
                    view.getConfirmButton().setVisibility(View.VISIBLE);
                } else {
                    view.getConfirmButton().setVisibility(View.GONE);
                }
            } else {
                view.getConfirmButton().setVisibility(View.GONE);
            }
        }
    }

    /**
     * isPlainTextMode is true in highlight mode. The built text depends on the view's current
     * theme, so this must run after setThemeStyle.
     */
    private void bindContentText(boolean isPlainTextMode) {
        view.getPracticeContentText().setText(
                QuestionText.buildQuestionText(dynamicData.getQuestion(), view.getPracticeContentText(),
                        view.getThemeStyle(), isPlainTextMode));
    }

    /**
     * Takes one of two loading paths. With local bytes, they are shown at once and then loaded by
     * Glide into the image view, with no memory or disk cache, sized to the layout when it has a
     * positive width and height, through the shared listener that can retry. Without bytes, the
     * image is loaded from a path with submit, and the listener paints the result or a placeholder
     * on the UI thread. On both paths the image view becomes visible.
     */
    private void showQuestionImage(Question question) {
        if (question != null) {
            byte[] bytes = PracticeMediaLoader.loadImageBytes(question.getQuestionId());
            if (bytes != null) {
                PracticeMediaLoader.showImageBytes(bytes, view.getPracticeImage());
                RequestOptions options = new RequestOptions();
                options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate();
                ViewGroup.LayoutParams params = view.getPracticeImage().getLayoutParams();
                if (params.height > 0 && params.width > 0) {
                    options.override(params.width, params.height);
                }
                Glide.with(fragment)
                        .asBitmap()
                        .load(bytes)
                        .apply(options)
                        .listener(getImageLoader())
                        .into(view.getPracticeImage());
            } else {
                String imagePath = PracticeMediaLoader.getImagePath(question.getQuestionId());
                Glide.with(fragment)
                        .asBitmap()
                        .load(imagePath)
                        .listener(new RequestListener() {

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                return onBitmapReady((Bitmap) resource, model, target, dataSource, isFirstResource);
                            }

                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                UiThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.getPracticeImage().setImageResource(R.drawable.elrozo_bg_tupiankong);
                                    }
                                });

                                // Returning true tells Glide the failure was handled by this
                                // listener.
                                return true;
                            }

                            // Not an override: onResourceReady forwards here after casting the
                            // resource to Bitmap. A null bitmap falls back to the placeholder
                            // drawable.
                            public boolean onBitmapReady(final Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                UiThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (bitmap == null) {
                                            view.getPracticeImage().setImageResource(R.drawable.elrozo_bg_tupiankong);
                                        } else {
                                            PracticeMediaLoader.showBitmap(bitmap, view.getPracticeImage());
                                            view.getPracticeImage().setImageBitmap(bitmap);
                                        }
                                    }
                                });

                                return true;
                            }
                        })
                        .apply(new RequestOptions().skipMemoryCache(true))
                        .submit();
            }

            view.getPracticeImage().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the listener once. A load start calls showQuestionImage again for the current
     * question, and a load failure shows a toast.
     */
    private ImageLoadListener getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new ImageLoadListener(new LoadListener() {

                @Override
                public void onLoadFail() {
                    UiThreadUtils.toast("加载图片失败");
                }

                @Override
                public void onLoadStart() {
                    showQuestionImage(dynamicData.getQuestion());
                }
            });
        }
        return imageLoader;
    }

    /**
     * Starts video only for a bound question of media type 2. PracticeMediaLoader.showVideo
     * receives the view even if it was never inflated.
     */
    private void playVideo() {
        if (dynamicData != null && dynamicData.getQuestion() != null) {
            Question question = dynamicData.getQuestion();
            if (question.getMediaType() == 2) {
                if (view.getPracticeVideoView() != null) {
                    view.getPracticeVideoView().setTag(true);
                }

                PracticeMediaLoader.showVideo(question, view.getPracticeVideoView());
            }
        }
    }

    /**
     * The tag is cleared in every case, but the video is hidden and stopped only if it is playing.
     */
    private void pauseVideo() {
        if (view.getPracticeVideoView() != null) {
            view.getPracticeVideoView().setTag(false);
        }

        if (view.getPracticeVideoView() != null && view.getPracticeVideoView().isPlaying()) {
            view.getPracticeVideoView().setVisibility(View.GONE);
            view.getPracticeVideoView().stop();
        }
    }

    /**
     * Precondition: the view's checkbox count must equal the theme's icon count, or an
     * IllegalArgumentException is thrown. Option i gets icon i plus the theme colors and
     * background, and isReset true clears its check. Options stay enabled only while the question
     * is unfinished and no key point is forced. Empty option texts and checkboxes past the last
     * option are hidden. A null or empty options array leaves the checkboxes untouched.
     */
    private void bindOptions(boolean isReset) {
        Question question = dynamicData.getQuestion();
        String[] options = question.getOptions();
        int[] icons = themeConfig.getOptionIcons();

        if (view.getOptionList().size() != icons.length) {
            throw new IllegalArgumentException("选项列表的长度和样式图标列表的长度不同！");
        }

        if (options != null && options.length >= 1) {
            for (int i = 0; i < options.length; i++) {
                String option = options[i];
                CheckBox checkBox = view.getOptionList().get(i);
                checkBox.setCompoundDrawablesWithIntrinsicBounds(icons[i], 0, 0, 0);
                checkBox.setTextColor(themeConfig.getTextColor());
                checkBox.setBackgroundResource(themeConfig.getOptionBackground());

                if (isReset) {
                    checkBox.setChecked(false);
                }

                checkBox.setEnabled(!dynamicData.isForceShowingKeyPoint() && !question.isFinished());
                if (StringUtils.isEmpty(option)) {
                    checkBox.setVisibility(View.GONE);
                } else {
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setText(option);
                }
            }

            for (int i = options.length; i < view.getOptionList().size(); i++) {
                CheckBox checkBox = view.getOptionList().get(i);
                checkBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Finished questions show graded options. For unfinished questions, correct icons appear when
     * the key point is forced or in debug builds; otherwise nothing changes.
     */
    private void showAnswerResult() {
        Question question = dynamicData.getQuestion();
        if (question.isFinished()) {
            showFinishedOptions();
        } else if (dynamicData.isForceShowingKeyPoint()) {
            showCorrectOptionIcons();
        } else if (CallalinConfig.isDebug()) {
            showCorrectOptionIcons();
        }
    }

    /**
     * Bit i + 4 of the answer marks option i as correct. With answer bits 48 (bits 4 and 5),
     * options 0 and 1 get the correct icon, and the others keep their icons.
     */
    private void showCorrectOptionIcons() {
        int answerBits = dynamicData.getQuestion().getAnswerBits();
        for (int i = 0; i < view.getOptionList().size(); i++) {
            int offset = i + 4;
            if ((answerBits & 1 << offset) != 0) {
                CheckBox checkBox = view.getOptionList().get(i);
                checkBox.setCompoundDrawablesWithIntrinsicBounds(themeConfig.getCorrectIcon(), 0, 0, 0);
            }
        }
    }

    /**
     * Merges the selected and correct masks so every option in either one is graded. Example:
     * correct 48 (options 0 and 1) and selected 80 (options 0 and 2) merge to 112. Option 0 is
     * right, option 1 is missed, option 2 is wrong and option 3 is left alone. With a selection of
     * 0, nothing is repainted or disabled.
     */
    private void showFinishedOptions() {
        Question question = dynamicData.getQuestion();
        if (question.getSelectedIndex() != 0) {
            int mergeAnswer = question.getSelectedIndex() | question.getAnswerBits();
            for (int i = 0; i < view.getOptionList().size(); i++) {
                CheckBox checkBox = view.getOptionList().get(i);
                int offset = i + 4;
                if ((mergeAnswer & 1 << offset) != 0) {
                    boolean isCorrectIndex = (question.getAnswerBits() & 1 << offset) != 0;
                    boolean isSelectedIndex = (question.getSelectedIndex() & 1 << offset) != 0;
                    if (isCorrectIndex && isSelectedIndex) {
                        checkBox.setCompoundDrawablesWithIntrinsicBounds(themeConfig.getCorrectIcon(), 0, 0, 0);
                        checkBox.setTextColor(themeConfig.getCorrectTextColor());
                    } else if (isCorrectIndex) {
                        // A missed correct option on a multi-answer question gets its
                        // selected-style icon rather than the correct icon shown for options the
                        // user got right.
                        if (question.getAnswerType() == 2) {
                            checkBox.setCompoundDrawablesWithIntrinsicBounds(themeConfig.getSelectedIcons()[i], 0, 0, 0);
                        } else {
                            checkBox.setCompoundDrawablesWithIntrinsicBounds(themeConfig.getCorrectIcon(), 0, 0, 0);
                        }
                        checkBox.setTextColor(themeConfig.getCorrectTextColor());
                    } else {
                        checkBox.setCompoundDrawablesWithIntrinsicBounds(themeConfig.getWrongIcon(), 0, 0, 0);
                        checkBox.setTextColor(themeConfig.getWrongTextColor());
                    }
                }

                // Every option is disabled, graded or not, so a finished question cannot be
                // answered again.
                checkBox.setEnabled(false);
            }
        }
    }

    /**
     * Makes single-answer options in closed-book exams act like radio buttons: the tapped option
     * stays checked, the others are cleared, and nothing is graded yet.
     */
    private void uncheckOtherOptions(View view) {
        for (int i = 0; i < this.view.getOptionList().size(); i++) {
            CheckBox checkBox = this.view.getOptionList().get(i);
            // Uncheck rest of options
            if (checkBox.getVisibility() == View.GONE) {
                // Stops at the first hidden option, so options after a hidden empty one keep their
                // state.
                break;
            }

            if (checkBox != view) {
                checkBox.setChecked(false);
            }
        }
    }

    /**
     * Set practice panel background,
     * the theme's background image for {@code isNormal as true}
     * or its solid color for {@code isNormal as false}.<br><br>
     * For unfinished questions the options are reset in normal mode,
     * or show the correct answers and get disabled otherwise.
     *
     * @param isNormal whether to use the normal background
     */
    private void setBackgroundMode(boolean isNormal) {
        // Stored first so that a later onThemeChanged picks the matching background and text mode.
        normalBackground = isNormal;

        Question question = dynamicData.getQuestion();
        if (question.isFinished()) {
            if (themeConfig == null) {
                themeConfig = PracticeOptionStyleFactory.forTheme(ThemeManager.getInstance().getThemeStyle());
            }
            if (isNormal) {
                view.setBackgroundResource(themeConfig.getBackgroundRes());
            } else {
                view.setBackgroundColor(themeConfig.getBackgroundColor());
            }
        } else {
            // Multi-answer checks are cleared in both modes, so a partial selection is discarded
            // whenever the mode changes.
            if (question.getAnswerType() == 2) {
                for (CheckBox checkBox : view.getOptionList()) {
                    if (checkBox.getVisibility() != View.VISIBLE) {
                        break;
                    }

                    checkBox.setChecked(false);
                }
            }

            if (isNormal) {
                view.setBackgroundResource(themeConfig.getBackgroundRes());
                if (question.getAnswerType() == 2) {
                    view.getConfirmButton().setVisibility(View.VISIBLE);
                }
                // A full rebind re-enables the options and restores the normal icons that
                // showCorrectOptionIcons replaced.
                bindOptions(true);
            } else {
                view.setBackgroundColor(themeConfig.getBackgroundColor());
                if (question.getAnswerType() == 2) {
                    view.getConfirmButton().setVisibility(View.GONE);
                }
                showCorrectOptionIcons();
                for (CheckBox checkBox : view.getOptionList()) {
                    checkBox.setEnabled(false);
                }
            }
        }
    }

    /**
     * Grades the checked options. The selection is stored as a bit mask and the options are
     * repainted. The answer counts as right only when the mask equals the answer bits exactly, so
     * checking one of two correct options counts as wrong. Results go to PracticeDatabase and the
     * statistics manager only outside exams and outside modes 20 and 23.
     */
    private void recordAnswerResult() {
        int answer = getSelectedOptionBits();
        Question question = dynamicData.getQuestion();
        question.setSelectedIndex(answer);
        showFinishedOptions();

        boolean rightAnswer = question.getAnswerBits() == answer;
        question.setCorrect(!rightAnswer);
        question.setError(!rightAnswer || question.isError());
        if (!staticData.isExam()) {
            if (rightAnswer) {
                question.setCorrect(false);
                if (isRecordableMode(staticData.getPracticeMode())) {
                    PracticeDatabase.recordRightAnswer(question.getQuestionId(), question.getChapter(), false);
                    PracticeStatisticsManager.getInstance().addQuestion(new QuestionRecord(
                            question.getQuestionId(), QuestionType.Practice, QuestionStatus.Right));
                }
            } else {
                question.setCorrect(true);
                question.setError(true);
                if (isRecordableMode(staticData.getPracticeMode())) {
                    PracticeDatabase.saveWrongQuestion(question.getQuestionId(), question.getChapter(), false);
                    PracticeStatisticsManager.getInstance().addQuestion(new QuestionRecord(
                            question.getQuestionId(), QuestionType.Practice, QuestionStatus.Error));
                }
            }
        }

        // Read before setFinished, so first is true only on the first grading of this question.
        boolean first = !question.isFinished();
        question.setFinished(true);
        PracticeQuestionListeners.getInstance().dispatchQuestion(question, first);
    }

    /**
     * Judge recording wrong answer / right answer under practice mode.
     *
     * @param practiceMode 练习模式
     * @return can be recorded or not
     */
    private boolean isRecordableMode(int practiceMode) {
        // Only modes 20 and 23 are excluded; every other value returns true.
        return 20 != practiceMode
                && 23 != practiceMode;
    }


    /**
     * Get selected option bits, extracted from check box state.
     * Option i maps to bit (i + 4).
     *
     * @return bits value
     */
    private int getSelectedOptionBits() {
        // Option i sets bit i + 4, so checking options 0 and 2 gives 16 + 64 = 80. The loop stops
        // at the first hidden option, and checks beyond it are ignored.
        int selectedIndex = 0;
        for (int i = 0; i < view.getOptionList().size(); i++) {
            int offset = i + 4;
            CheckBox checkBox = view.getOptionList().get(i);
            if (checkBox.getVisibility() != View.VISIBLE) {
                break;
            }

            if (checkBox.isChecked()) {
                selectedIndex |= 1 << offset;
            }
        }

        return selectedIndex;
    }

    /**
     * Does user select at least two choice.
     * For multiple choice only.
     *
     * @return whether at least two visible options are checked
     */
    private boolean isMultiAnswerReady() {
        // Counts checks on the options before the first hidden one; exactly two is enough.
        int checkCounter = 0;
        for (CheckBox checkBox : view.getOptionList()) {
            if (checkBox.getVisibility() != View.VISIBLE) {
                break;
            }

            checkCounter = checkBox.isChecked() ? (checkCounter + 1) : checkCounter;
        }

        return checkCounter >= 2;
    }

    /**
     * Reapplies each theme-dependent property in place, then rebinds the options without clearing
     * checks, so a selection in progress survives the change. showAnswerResult then paints graded
     * or revealed icons over the new defaults.
     */
    @Override
    public void onThemeChanged(ThemeStyle themeStyle) {
        view.setThemeStyle(themeStyle);

        this.themeConfig = PracticeOptionStyleFactory.forTheme(themeStyle);
        if (normalBackground) {
            view.setBackgroundResource(themeConfig.getBackgroundRes());
        } else {
            view.setBackgroundColor(themeConfig.getBackgroundColor());
        }
        view.getPracticeContentText().setTextColor(themeConfig.getTextColor());

        // Keep the content plain text coloring
        boolean isPlainText = !normalBackground;
        bindContentText(isPlainText);

        // Only a non-zero value applies a tint; zero clears it.
        if (themeConfig.getImageTint() != 0) {
            view.getPracticeImage().setColorFilter(themeConfig.getImageTint());

            if (view.getPracticeVideoDrawingCache() != null) {
                // The still frame gets the tint both as its background and as a color filter.
                view.getPracticeVideoDrawingCache().setBackgroundColor(themeConfig.getImageTint());
                view.getPracticeVideoDrawingCache().setColorFilter(themeConfig.getImageTint());
            }
        } else {
            view.getPracticeImage().clearColorFilter();
            if (view.getPracticeVideoDrawingCache() != null) {
                view.getPracticeVideoDrawingCache().setBackgroundColor(Color.TRANSPARENT);
                view.getPracticeVideoDrawingCache().clearColorFilter();
            }
        }

        // The confirm button's selected state follows whether the theme is night.
        view.getConfirmButton().setSelected(themeStyle.isNight());
        view.getConfirmButton().setTextColor(themeConfig.getConfirmTextColor());

        bindOptions(false);
        showAnswerResult();
    }

    @Override
    public void onTextSizeChanged(int plusSize) {
        TextSizeManager.getInstance().applyPlusSize(view.getPracticeContentText(), plusSize);
        for (CheckBox checkBox : view.getOptionList()) {
            TextSizeManager.getInstance().applyPlusSize(checkBox, plusSize);
        }

        view.setPlusSpSize(view.getPlusSpSize() + plusSize);
    }

    public PracticeAnswerPanelView getPanelView() {
        return view;
    }

    /**
     * An image tap reloads the image after a retried load; otherwise it shows the current drawable
     * in a dialog, which needs the view's context to be an Activity. A checkbox tap grades a
     * single-answer question at once, except in closed-book exams, where it only keeps one option
     * checked. On multi-answer questions a tap only toggles the box. The confirm button grades
     * once two or more options are checked.
     */
    @Override
    public void onClick(View v) {
        if (v == view.getPracticeImage()) {
            if (imageLoader != null && imageLoader.isRetried()) {
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        showQuestionImage(dynamicData.getQuestion());
                    }
                });
            } else {
                ElrozoUtils.showDrawableDialog((Activity) view.getContext(), view.getPracticeImage()
                        .getDrawable(), view.getThemeStyle().isNight());
            }
        } else if (v instanceof CheckBox) {
            Question question = dynamicData.getQuestion();

            if (question.getAnswerType() != 2) {
                if (staticData.isExam() && staticData.isClosedBookExam()) {
                    uncheckOtherOptions(v);
                } else {
                    // CompoundButton toggles its checked state before calling the click listener,
                    // so the tapped option is already part of the graded selection.
                    recordAnswerResult();
                }
            }
        } else if (v == view.getConfirmButton()) {
            if (isMultiAnswerReady()) {
                view.getConfirmButton().setVisibility(View.GONE);
                recordAnswerResult();
            } else {
                UiThreadUtils.toast("请至少选择两个答案！");
            }
        }
    }
}
