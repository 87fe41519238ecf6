/*
 * Inflates a fixed info-panel layout into this frame and keeps its logo, title, subtitle and
 * rating views, so callers can fill the panel through simple setters.
 */
package cn.callalin.android.mars.student.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.uicore.view.FiveStarView;

import jiakaokeyi.app.good.R;

public class MapInfoWindow extends FrameLayout {
    private CallalinImageView logoView = null;
    private TextView titleView = null;
    private TextView subtitleView = null;
    private FiveStarView ratingView = null;

    public MapInfoWindow(Context context) {
        super(context);
        init(context);
    }

    public MapInfoWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapInfoWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MapInfoWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot true, the inflated children are added to this frame, so findViewById
        // on this finds them. Every constructor runs init, so the setters can always use these
        // fields.
        LayoutInflater.from(context).inflate(R.layout.mars_student__map_info_window_layout, this, true);
        // Each cast requires the view with that id in the layout to be of the given type.
        logoView = (CallalinImageView) findViewById(R.id.info_window_logo);
        titleView = (TextView) findViewById(R.id.info_window_title);
        subtitleView = (TextView) findViewById(R.id.info_window_subtitle);
        ratingView = (FiveStarView) findViewById(R.id.info_window_fivestart);
    }

    public void setImgResource(String url) {
        // The loading drawable is passed with the url to CallalinImageView.loadImage.
        logoView.loadImage(url, R.drawable.mars_student__ic_image_loading);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubTitle(String subTitle) {
        subtitleView.setText(subTitle);
    }

    public void setFiveStartView(float rating) {
        // The rating is passed on unchanged to FiveStarView.
        ratingView.setRating(rating);
    }

    public void setSubtitleVisibility(int subtitleVisibility) {
        // Takes View.VISIBLE, View.INVISIBLE or View.GONE.
        subtitleView.setVisibility(subtitleVisibility);
    }
}
