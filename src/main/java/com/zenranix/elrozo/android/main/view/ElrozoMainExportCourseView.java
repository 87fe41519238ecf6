/*
 * Holds the children of elrozo_main_export_course for whoever fills them: a title container, a
 * ViewPager, top and bottom text containers with their TextViews, and a LinearLayout for dots.
 * onFinishInflate runs initView, which finds each child by id and casts it. The getters then
 * return these views unchanged.
 */
package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

/**
 * Holds the parts of elrozo_main_export_course so a presenter can fill them. Every field stays
 * null until the layout has been inflated from XML.
 */
public class ElrozoMainExportCourseView extends LinearLayout implements MvpView {
    private android.widget.RelativeLayout titleMask;
    private android.support.v4.view.ViewPager exportPager;
    private android.widget.RelativeLayout topContentMask;
    private android.widget.TextView articleTopContent;
    private android.widget.RelativeLayout bottomContentMask;
    private android.widget.TextView articleBottomContent;
    private android.widget.LinearLayout dotsMask;

    public ElrozoMainExportCourseView(Context context) {
        super(context);
    }

    public ElrozoMainExportCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root element of elrozo_main_export_course to be this class; otherwise
     * a ClassCastException is thrown.
     */
    public static ElrozoMainExportCourseView inflateInParent(ViewGroup parent) {
        return (ElrozoMainExportCourseView) LayoutInflateUtils.inflateChild(parent, R.layout.elrozo_main_export_course);
    }

    public static ElrozoMainExportCourseView inflateWithContext(Context context) {
        return (ElrozoMainExportCourseView) LayoutInflateUtils.inflateFromContext(context, R.layout.elrozo_main_export_course);
    }

    /**
     * Runs only for views inflated from XML, after their children exist. super is called before
     * the lookups.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {

        // Each cast must match the element type in the layout, or a ClassCastException follows. An
        // id absent from the layout leaves its field null rather than failing here.
        titleMask = (RelativeLayout) findViewById(R.id.title_mask);
        exportPager = (ViewPager) findViewById(R.id.export_pager);
        topContentMask = (RelativeLayout) findViewById(R.id.top_content_mask);
        articleTopContent = (TextView) findViewById(R.id.article_top_content);
        bottomContentMask = (RelativeLayout) findViewById(R.id.bottom_content_mask);
        articleBottomContent = (TextView) findViewById(R.id.article_bottom_content);
        dotsMask = (LinearLayout) findViewById(R.id.dots_mask);
    }

    public RelativeLayout getTitleMask() {
        return titleMask;
    }

    /**
     * Returned as found; this class sets no adapter on the pager.
     */
    public ViewPager getExportPager() {
        return exportPager;
    }

    public RelativeLayout getTopContentMask() {
        return topContentMask;
    }

    public TextView getArticleTopContent() {
        return articleTopContent;
    }

    public RelativeLayout getBottomContentMask() {
        return bottomContentMask;
    }

    public TextView getArticleBottomContent() {
        return articleBottomContent;
    }

    /**
     * This class adds no children to the dots container; it only returns what the layout holds.
     */
    public LinearLayout getDotsMask() {
        return dotsMask;
    }

    /**
     * Returns this layout itself as the MvpView's view.
     */
    @Override
    public View getView() {
        return this;
    }
}
