/*
 * A LinearLayout header for a video detail screen, built from
 * exam_route_line_video_detail_header_view, that holds two ExoVideoView players (route_video and
 * light_video) along with text, buttons and mask views. It is created by one of the static inflate
 * methods, after which onFinishInflate binds every child by id into a field. The class sets no
 * text, plays nothing and toggles nothing itself; callers fetch each child through its getter and
 * drive it directly, so the getters only return views once inflation has finished.
 */
package com.zenranix.elrozo.android.paid_video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.ui.exoplayer.ui.ExoVideoView;

public class ExamRouteLineVideoDetailHeaderView extends LinearLayout implements MvpView {
    private ExoVideoView routeVideo;
    private TextView title;
    private TextView scanCount;
    private TextView desc;
    private TextView btnVip;
    private RelativeLayout syriRaMask;
    private TextView syriRaTitle;
    private TextView lightTitle;
    private ExoVideoView lightVideo;
    private TextView relativeTitle;
    private View trySeeMask;
    private TextView btnTrySee;
    private View lightVideoMask;
    private View routeVideoCompleteMask;
    private TextView routeCompleteBtnVip;

    public ExamRouteLineVideoDetailHeaderView(Context context) {
        super(context);
    }

    public ExamRouteLineVideoDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Casts the inflated root, so the layout's top element must be this class; any other root type
     * throws ClassCastException here.
     */
    public static ExamRouteLineVideoDetailHeaderView inflate(ViewGroup parent) {
        return (ExamRouteLineVideoDetailHeaderView) LayoutInflateUtils.inflateInParent(parent, R.layout.exam_route_line_video_detail_header_view);
    }

    public static ExamRouteLineVideoDetailHeaderView inflate(Context context) {
        return (ExamRouteLineVideoDetailHeaderView) LayoutInflateUtils.inflateWithContext(context, R.layout.exam_route_line_video_detail_header_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are looked up only after super has finished inflating them, because they do not
        // exist in a constructor; an instance built with new instead of from XML never gets this
        // callback and keeps every field null.
        initView();
    }

    private void initView() {
        // findViewById searches only this view's own subtree and returns null for an id the layout
        // lacks, so a removed id shows up later as a null getter result rather than an error here.
        routeVideo = (ExoVideoView) findViewById(R.id.route_video);
        title = (TextView) findViewById(R.id.title);
        scanCount = (TextView) findViewById(R.id.scan_count);
        desc = (TextView) findViewById(R.id.desc);
        btnVip = (TextView) findViewById(R.id.btn_vip);
        // The two exam_map ids fill the syriRa fields, and below, video_complete_mask and
        // btn_open_vip fill routeVideoCompleteMask and routeCompleteBtnVip, so searching the
        // layout by field name will not find these ids.
        syriRaMask = (RelativeLayout) findViewById(R.id.exam_map_mask);
        syriRaTitle = (TextView) findViewById(R.id.exam_map_title);
        lightTitle = (TextView) findViewById(R.id.light_title);
        lightVideo = (ExoVideoView) findViewById(R.id.light_video);
        relativeTitle = (TextView) findViewById(R.id.relative_title);
        trySeeMask = findViewById(R.id.try_see_mask);
        btnTrySee = (TextView) findViewById(R.id.btn_try_see);
        lightVideoMask = findViewById(R.id.light_video_mask);
        routeVideoCompleteMask = findViewById(R.id.video_complete_mask);
        routeCompleteBtnVip = (TextView) findViewById(R.id.btn_open_vip);
    }

    public ExoVideoView getRouteVideo() {
        return routeVideo;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getScanCount() {
        return scanCount;
    }

    public TextView getDesc() {
        return desc;
    }

    public TextView getBtnVip() {
        return btnVip;
    }

    public RelativeLayout getSyriRaMask() {
        return syriRaMask;
    }

    public TextView getSyriRaTitle() {
        return syriRaTitle;
    }

    public TextView getLightTitle() {
        return lightTitle;
    }

    public ExoVideoView getLightVideo() {
        return lightVideo;
    }

    public TextView getRelativeTitle() {
        return relativeTitle;
    }

    public View getTrySeeMask() {
        return trySeeMask;
    }

    public TextView getBtnTrySee() {
        return btnTrySee;
    }

    public View getLightVideoMask() {
        return lightVideoMask;
    }

    public View getRouteVideoCompleteMask() {
        return routeVideoCompleteMask;
    }

    public TextView getRouteCompleteBtnVip() {
        return routeCompleteBtnVip;
    }

    @Override
    public View getView() {
        return this;
    }
}
