/*
 * Header of the project detail screen, inflated from exam_project_top_view, holding a title, a
 * pass rate, a description, an expand panel, an advert slot, and download and share views.
 * onFinishInflate caches every child for the getters and attaches a one-shot layout listener to
 * the description. On the description's first layout, the listener hides the expand panel when the
 * second line is not truncated.
 */
package com.zenranix.elrozo.android.exam_project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

/**
 * 项目详情里面的头部内容
 */
public class LorviVanTopView extends LinearLayout implements MvpView {

    public LorviVanTopView(Context context) {
        super(context);
    }

    public LorviVanTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static LorviVanTopView inflateInParent(ViewGroup parent) {
        return (LorviVanTopView) LayoutInflateUtils.inflateFromParent(parent, R.layout.exam_project_top_view);
    }

    public static LorviVanTopView inflate(Context context) {
        return (LorviVanTopView) LayoutInflateUtils.inflateFromContext(context, R.layout.exam_project_top_view);
    }

    private TextView title;
    private TextView passRate;
    private TextView contentText;
    private TextView expandText;
    private ImageView expandImage;
    private View expandPanel;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private AdView advertView;
    private TextView advertText;

    private View downLoadMask;
    private View shareBtn;
    private ImageView downloadImage;
    private TextView downloadText;

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        passRate = (TextView) findViewById(R.id.pass_rate);
        contentText = (TextView) findViewById(R.id.content_text);
        expandText = (TextView) findViewById(R.id.expand_text);
        expandImage = (ImageView) findViewById(R.id.expand_image);
        expandPanel = findViewById(R.id.expand_text_panel);
        // The field initializer sets the listener during construction, before this callback runs,
        // so a non-null listener is registered here.
        contentText.addOnLayoutChangeListener(layoutListener);

        advertView = (AdView) findViewById(R.id.advert);
        advertText = (TextView) findViewById(R.id.advert_text);

        downLoadMask = findViewById(R.id.download);
        shareBtn = findViewById(R.id.share);
        downloadImage = (ImageView) findViewById(R.id.download_image);
        downloadText = (TextView) findViewById(R.id.download_text);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getPassRate() {
        return passRate;
    }

    public TextView getContentText() {
        return contentText;
    }

    public TextView getExpandText() {
        return expandText;
    }

    public ImageView getExpandImage() {
        return expandImage;
    }

    public View getExpandPanel() {
        return expandPanel;
    }

    public AdView getAdvertView() {
        return advertView;
    }

    public TextView getAdvertText() {
        return advertText;
    }

    public ImageView getDownloadImage() {
        return downloadImage;
    }

    public TextView getDownloadText() {
        return downloadText;
    }

    public View getDownLoadMask() {
        return downLoadMask;
    }

    public View getShareBtn() {
        return shareBtn;
    }

    // Runs once after the first layout: if the content text is not ellipsized, the expand panel is hidden
    private View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Removing itself before any other work means later relayouts of the description
            // cannot hide the panel again or reset its margin.
            contentText.removeOnLayoutChangeListener(layoutListener);
            // The removal above already used the reference, so clearing the field must come after
            // it.
            layoutListener = null;
            // getLayout can be null if no text layout exists yet, and then the panel stays
            // visible. getEllipsisCount(1) reads only the second line. A description whose second
            // line ends in an ellipsis gives a count above 0 and keeps the panel; one that fits
            // gives 0 and hides it.
            if (contentText.getLayout() != null && contentText.getLayout().getEllipsisCount(1) == 0) {
                ((LayoutParams) contentText.getLayoutParams()).bottomMargin = (int) ElrozoUtils.dipToPx(15);
                // GONE also removes the panel from layout, so it takes no space.
                expandPanel.setVisibility(GONE);
            }
        }
    };

    @Override
    public View getView() {
        return this;
    }
}
