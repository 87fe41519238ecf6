/*
 * A list-item view for a downloadable video, holding three overlay groups for the not-downloaded,
 * downloading and downloaded states, plus selection, status and mask views. It only looks up its
 * children and exposes them through getters. Nothing here switches between the states, so the code
 * holding the view must set visibility and text itself. Instances come from the two factory
 * methods, which inflate a layout; onFinishInflate then caches the children. An instance built by
 * a constructor alone keeps every getter returning null.
 */
package com.zenranix.elrozo.android.download_center.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinRoundCornerImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class JkVideoDownloadItemView extends RelativeLayout implements MvpView {

    private CallalinRoundCornerImageView coverImage;

    private RelativeLayout noDownloadMask;
    private TextView noDownloadTitle;
    private TextView noDownloadSize;
    private ImageView btnDownload;

    private RelativeLayout downloadingMask;
    private ProgressBar downloadProgressBar;
    private TextView downloadingTitle;
    private TextView downloadProgressText;
    private TextView downloadProgressAndAllText;

    private RelativeLayout downloadedMask;
    private TextView downloadedTitle;
    private TextView downloadedSize;

    /**
     * These status, selection and content-mask views sit outside the three state groups, so their
     * visibility is managed separately from them.
     */
    private ImageView btnDownloadStatus;
    private View btnDownloadStatusMask;
    private ImageView btnSelect;
    private View contentMask;

    public JkVideoDownloadItemView(Context context) {
        super(context);
    }

    public JkVideoDownloadItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast assumes the layout's root element is this class. Otherwise it throws
     * ClassCastException, and the same applies to createFromContext.
     */
    public static JkVideoDownloadItemView createFromParent(ViewGroup parent) {
        return (JkVideoDownloadItemView) LayoutInflateUtils.inflateFromParent(parent, R.layout.jk_video_download_item);
    }

    public static JkVideoDownloadItemView createFromContext(Context context) {
        return (JkVideoDownloadItemView) LayoutInflateUtils.inflateFromContext(context, R.layout.jk_video_download_item);
    }


    /**
     * Child views exist only once inflation has finished, so the lookups happen here rather than
     * in the constructors.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        coverImage = findViewById(R.id.cover_image);
        noDownloadMask = findViewById(R.id.no_download_mask);
        noDownloadTitle = findViewById(R.id.no_download_title);
        noDownloadSize = findViewById(R.id.no_download_size);
        btnDownload = findViewById(R.id.btn_download);
        downloadingMask = findViewById(R.id.downloading_mask);
        downloadProgressBar = findViewById(R.id.download_progress_bar);
        downloadingTitle = findViewById(R.id.downloading_title);
        downloadProgressText = findViewById(R.id.download_progress_text);
        downloadProgressAndAllText = findViewById(R.id.download_progress_and_all_text);
        downloadedMask = findViewById(R.id.downloaded_mask);
        downloadedTitle = findViewById(R.id.downloaded_title);
        downloadedSize = findViewById(R.id.downloaded_size);
        btnSelect = findViewById(R.id.btn_select);
        btnDownloadStatus = findViewById(R.id.btn_download_status);
        btnDownloadStatusMask = findViewById(R.id.btn_download_status_mask);
        contentMask = findViewById(R.id.content_mask);
    }

    public CallalinRoundCornerImageView getCoverImage() {
        return coverImage;
    }

    public RelativeLayout getNoDownloadMask() {
        return noDownloadMask;
    }

    public TextView getNoDownloadTitle() {
        return noDownloadTitle;
    }

    public TextView getNoDownloadSize() {
        return noDownloadSize;
    }

    public ImageView getBtnDownload() {
        return btnDownload;
    }

    public RelativeLayout getDownloadingMask() {
        return downloadingMask;
    }

    public ProgressBar getDownloadProgressBar() {
        return downloadProgressBar;
    }

    public TextView getDownloadingTitle() {
        return downloadingTitle;
    }

    public TextView getDownloadProgressText() {
        return downloadProgressText;
    }

    public TextView getDownloadProgressAndAllText() {
        return downloadProgressAndAllText;
    }

    public RelativeLayout getDownloadedMask() {
        return downloadedMask;
    }

    public TextView getDownloadedTitle() {
        return downloadedTitle;
    }

    public TextView getDownloadedSize() {
        return downloadedSize;
    }

    public ImageView getBtnSelect() {
        return btnSelect;
    }

    public View getBtnDownloadStatusMask() {
        return btnDownloadStatusMask;
    }

    public ImageView getBtnDownloadStatus() {
        return btnDownloadStatus;
    }

    public View getContentMask() {
        return contentMask;
    }

    /**
     * Fulfils MvpView by returning the item itself, so a presenter works directly with this view.
     */
    @Override
    public View getView() {
        return this;
    }

}
