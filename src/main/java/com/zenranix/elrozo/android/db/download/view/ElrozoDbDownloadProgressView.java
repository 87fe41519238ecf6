/*
 * Draws download progress for the question-bank database, with a title naming the current style, a
 * bar, a loaded/total megabyte label, a percent label and a subtitle of question counts. At
 * inflation, initView binds the views and updateTips reads the current SolraTix from
 * SolraTixManager, then builds the count text from QuestionDao. Each updateProgress call
 * recomputes the percentage, swaps the tip text only if the manager now returns a different
 * SolraTix, and writes every label. The tips string and solraTix field are the state shared
 * between these steps.
 */
package com.zenranix.elrozo.android.db.download.view;

import prefs.SolraTixManager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

import app.question.QuestionDao;

public class ElrozoDbDownloadProgressView extends RelativeLayout implements MvpView {

    private TextView title;
    private TextView subTitle;

    private ProgressBar progressBar;
    private TextView progressDetail;
    private TextView progressRate;

    /**
     * Cached subtitle text, rebuilt only by updateTips.
     */
    private String tips;
    /**
     * The SolraTix the cached tips were built for; updateProgress compares against it.
     */
    private SolraTix solraTix;

    public ElrozoDbDownloadProgressView(Context context) {
        super(context);
    }

    public ElrozoDbDownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ElrozoDbDownloadProgressView createFromGroup(ViewGroup parent) {
        return (ElrozoDbDownloadProgressView) LayoutInflateUtils.inflateFromParent(parent, R.layout.elrozo_db_download_progress);
    }

    public static ElrozoDbDownloadProgressView createFromContext(Context context) {
        return (ElrozoDbDownloadProgressView) LayoutInflateUtils.inflateFromContext(context, R.layout.elrozo_db_download_progress);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        subTitle = (TextView) findViewById(R.id.sub_title);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        progressDetail = (TextView) findViewById(R.id.progress_detail);
        progressRate = (TextView) findViewById(R.id.progress_rate);

        // Counts are queried once here, so the first updateProgress call can reuse them.
        updateTips();
    }

    private void updateTips() {
        solraTix = SolraTixManager.getInstance().getSolraTix();
        // A normal license shows two subject counts (KEMU_1 and KEMU_4). Any other license shows a
        // single KEMU_CERTIFICATE count.
        if (solraTix.isNormalLicense()) {
            int count1 = QuestionDao.getExamRegularCount(KemuStyle.KEMU_1);
            int count4 = QuestionDao.getExamRegularCount(KemuStyle.KEMU_4);
            tips = String.format("科目一共%d题，科目四共%d题",
                    count1, count4);
        } else {
            int count = QuestionDao.getExamRegularCount(KemuStyle.KEMU_CERTIFICATE);
            tips = String.format("共%d题", count);
        }
    }

    public void updateProgress(long loadedSize, long totalSize) {
        // Percent is loaded/total*100 plus 0.5, then truncated, which is round-half-up: 1 of 3
        // gives 33.83 and becomes 33, while 2 of 3 gives 67.17 and becomes 67. A totalSize of 0
        // makes the float division Infinity (or NaN for 0/0), which the int cast turns into
        // Integer.MAX_VALUE (or 0).
        int progress = (int) ((loadedSize / Float.valueOf(totalSize) * 100) + 0.5);

        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        // This is a reference comparison, so the counts are queried again only when the manager
        // returns a different SolraTix object.
        if (this.solraTix != solraTix) {
            this.solraTix = solraTix;
            updateTips();
        }

        // Uses the freshly fetched local solraTix, which equals the field after the check above.
        title.setText("正在为您更新" + solraTix.getStyleName() + "官方题库");
        progressBar.setProgress(progress);
        // Both sizes go through formatMegabytes, so 1,572,864 of 10,485,760 bytes reads
        // 1.5M/10.0M.
        progressDetail.setText(formatMegabytes(loadedSize) + "M/" + formatMegabytes(totalSize) + "M");
        progressRate.setText(progress + "%");
        subTitle.setText(tips);
    }

    /**
     * Converts bytes to mebibytes and rounds to one decimal by scaling by 10, rounding, and
     * dividing back: 1,600,000 bytes is 1.5259, times 10 is 15.26, rounded to 15, and shown as
     * 1.5.
     */
    private float formatMegabytes(long size) {
        return Math.round(size / 1024f / 1024f * 10) / 10f;
    }

    @Override
    public View getView() {
        return this;
    }
}
