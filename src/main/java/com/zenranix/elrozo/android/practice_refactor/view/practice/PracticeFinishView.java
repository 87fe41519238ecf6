/*
 * A scrolling view inflated from practice_finish_view. It shows title texts; error, right and
 * undone counts with their labels; and four panels (error, undone, extension, reset), each with an
 * image, a text and a sub text. It also has divider lines, a back button and an ad view.
 * onFinishInflate caches every child once and groups the divider lines, and the arrow and panel
 * images, into two lists. Other code reads the views through the getters and fills or styles them;
 * the class holds no data or logic of its own.
 */
package com.zenranix.elrozo.android.practice_refactor.view.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

import java.util.ArrayList;
import java.util.List;

public class PracticeFinishView extends ScrollView implements MvpView {

    private TextView titleText;
    private TextView subTitleText;
    private TextView errorCountText;
    private TextView rightCountText;
    private TextView undoneCountText;
    private TextView errorText;
    private TextView rightText;
    private TextView undoneText;
    private Button backButton;

    private View leftLine;
    private View rightLine;
    private View mainSplitLine;

    /**
     * Cast from the adView id, so the layout must place the imported AdView type there.
     */
    private AdView adView;

    private ImageView viewErrorImg;
    private TextView viewErrorText;
    private TextView viewErrorSubText;
    private View viewErrorPanel;

    private ImageView viewUndoneImg;
    private TextView viewUndoneText;
    private TextView viewUndoneSubText;
    private View viewUndonePanel;

    private ImageView viewExtensionImg;
    private TextView viewExtensionText;
    private TextView viewExtensionSubText;
    private View viewExtensionPanel;

    private ImageView viewResetImg;
    private TextView viewResetText;
    private TextView viewResetSubText;
    private View resetPanel;

    /**
     * Holds split_line_2 to split_line_5 in that order at indices 0 to 3. mainSplitLine is kept
     * apart from this list.
     */
    private List<View> subSplitLines;
    /**
     * Eight images: arrow_img_1, 2, 3 and 5 at indices 0 to 3, then the error, undone, reset and
     * extension panel images at indices 4 to 7.
     */
    private List<ImageView> colorFilterImgs;

    public PracticeFinishView(Context context) {
        super(context);
    }

    public PracticeFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The object LayoutInflateUtils returns is cast, so it must be a PracticeFinishView or a
     * ClassCastException is thrown.
     */
    public static PracticeFinishView inflateWithParent(ViewGroup parent) {
        return (PracticeFinishView) LayoutInflateUtils.inflateFromParent(parent, R.layout.practice_finish_view);
    }

    public static PracticeFinishView inflateWithContext(Context context) {
        return (PracticeFinishView) LayoutInflateUtils.inflateFromContext(context, R.layout.practice_finish_view);
    }

    @Override
    protected void onFinishInflate() {
        // initView needs the XML children, which exist only once super.onFinishInflate has run.
        // Before that, every getter returns null.
        super.onFinishInflate();
        initView();
    }

    /**
     * Each findViewById gives null for an id the layout lacks. That null is stored in the field or
     * added to the lists as is, since ArrayList accepts nulls.
     */
    private void initView() {
        titleText = (TextView) findViewById(R.id.title_text);
        subTitleText = (TextView) findViewById(R.id.sub_title_text);
        errorCountText = (TextView) findViewById(R.id.error_count_text);
        rightCountText = (TextView) findViewById(R.id.right_count_text);
        undoneCountText = (TextView) findViewById(R.id.undone_count_text);
        errorText = (TextView) findViewById(R.id.error_text);
        rightText = (TextView) findViewById(R.id.right_text);
        undoneText = (TextView) findViewById(R.id.undone_text);

        viewErrorImg = (ImageView) findViewById(R.id.view_error_img);
        viewErrorText = (TextView) findViewById(R.id.view_error_text);
        viewErrorSubText = (TextView) findViewById(R.id.view_error_sub_text);

        viewUndoneImg = (ImageView) findViewById(R.id.view_undone_img);
        viewUndoneText = (TextView) findViewById(R.id.view_undone_text);
        viewUndoneSubText = (TextView) findViewById(R.id.view_undone_sub_text);

        viewExtensionImg = (ImageView) findViewById(R.id.view_extension_img);
        viewExtensionText = (TextView) findViewById(R.id.view_extension_text);
        viewExtensionSubText = (TextView) findViewById(R.id.view_extension_sub_text);

        viewResetImg = (ImageView) findViewById(R.id.view_reset_img);
        viewResetText = (TextView) findViewById(R.id.view_reset_text);
        viewResetSubText = (TextView) findViewById(R.id.view_reset_sub_text);

        leftLine = findViewById(R.id.left_line);
        rightLine = findViewById(R.id.right_line);
        mainSplitLine = findViewById(R.id.split_line);
        // The panel views are looked up separately from their image and text children, so
        // getViewErrorPanel and getViewErrorImg return different views.
        viewErrorPanel = findViewById(R.id.view_error_panel);
        viewUndonePanel = findViewById(R.id.view_undone_panel);
        viewExtensionPanel = findViewById(R.id.view_extension_panel);
        resetPanel = findViewById(R.id.reset_panel);
        backButton = (Button) findViewById(R.id.back_btn);
        adView = (AdView) findViewById(R.id.adView);

        subSplitLines = new ArrayList<>();
        subSplitLines.add(findViewById(R.id.split_line_2));
        subSplitLines.add(findViewById(R.id.split_line_3));
        subSplitLines.add(findViewById(R.id.split_line_4));
        subSplitLines.add(findViewById(R.id.split_line_5));

        colorFilterImgs = new ArrayList<>();
        colorFilterImgs.add((ImageView) findViewById(R.id.arrow_img_1));
        colorFilterImgs.add((ImageView) findViewById(R.id.arrow_img_2));
        colorFilterImgs.add((ImageView) findViewById(R.id.arrow_img_3));
        // No arrow_img_4 is looked up, so index 3 holds arrow_img_5.
        colorFilterImgs.add((ImageView) findViewById(R.id.arrow_img_5));
        // The panel images are the same instances the named getters return, so a change made
        // through either route shows in both.
        colorFilterImgs.add(viewErrorImg);
        colorFilterImgs.add(viewUndoneImg);
        // Reset comes before extension here, the reverse of their field order, so index 6 is the
        // reset image and index 7 the extension image.
        colorFilterImgs.add(viewResetImg);
        colorFilterImgs.add(viewExtensionImg);
    }

    public TextView getTitleText() {
        return titleText;
    }

    public TextView getSubTitleText() {
        return subTitleText;
    }

    public TextView getErrorCountText() {
        return errorCountText;
    }

    public TextView getRightCountText() {
        return rightCountText;
    }

    public TextView getUndoneCountText() {
        return undoneCountText;
    }

    public TextView getErrorText() {
        return errorText;
    }

    public TextView getRightText() {
        return rightText;
    }

    public TextView getUndoneText() {
        return undoneText;
    }

    public ImageView getViewErrorImg() {
        return viewErrorImg;
    }

    public TextView getViewErrorText() {
        return viewErrorText;
    }

    public TextView getViewErrorSubText() {
        return viewErrorSubText;
    }

    public ImageView getViewUndoneImg() {
        return viewUndoneImg;
    }

    public TextView getViewUndoneText() {
        return viewUndoneText;
    }

    public TextView getViewUndoneSubText() {
        return viewUndoneSubText;
    }

    public ImageView getViewResetImg() {
        return viewResetImg;
    }

    public TextView getViewResetText() {
        return viewResetText;
    }

    public TextView getViewResetSubText() {
        return viewResetSubText;
    }

    public View getViewErrorPanel() {
        return viewErrorPanel;
    }

    public View getViewUndonePanel() {
        return viewUndonePanel;
    }

    public View getResetPanel() {
        return resetPanel;
    }

    public View getLeftLine() {
        return leftLine;
    }

    public View getRightLine() {
        return rightLine;
    }

    public View getMainSplitLine() {
        return mainSplitLine;
    }

    /**
     * Returns the list field itself, not a copy, so a caller's add or remove changes it for every
     * later caller.
     */
    public List<View> getSubSplitLineList() {
        return subSplitLines;
    }

    /**
     * Returns the same list instance on every call, so changes made by callers persist.
     */
    public List<ImageView> getColorFilterImgList() {
        return colorFilterImgs;
    }

    public Button getBackButton() {
        return backButton;
    }

    public ImageView getViewExtensionImg() {
        return viewExtensionImg;
    }

    public TextView getViewExtensionText() {
        return viewExtensionText;
    }

    public TextView getViewExtensionSubText() {
        return viewExtensionSubText;
    }

    public View getViewExtensionPanel() {
        return viewExtensionPanel;
    }

    public AdView getAdView() {
        return adView;
    }

    /**
     * Returns this view itself as the MvpView's view.
     */
    @Override
    public View getView() {
        return this;
    }
}
