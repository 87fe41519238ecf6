/*
 * Holder view for a short-video block: a "more" label plus two entries, each with an image, a time
 * label and a title. Both static factories inflate short_video and cast its root to this class.
 * onFinishInflate caches each child by id, and the getters and getView hand them out.
 */
package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinRoundCornerImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class ShortVideoView extends RelativeLayout implements MvpView {

    public ShortVideoView(Context context) {
        super(context);
    }

    public ShortVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ShortVideoView inflateInGroup(ViewGroup parent){
        // The cast throws ClassCastException unless the layout's root element is this class.
        return (ShortVideoView) LayoutInflateUtils.inflate(parent, R.layout.short_video);
    }

    public static ShortVideoView inflateWithContext(Context context) {
        return (ShortVideoView) LayoutInflateUtils.inflateFromContext(context, R.layout.short_video);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs after the children exist; before this, every getter returns null.
        initView();
    }

    private void initView() {
        moreText = (TextView)findViewById(R.id.more_text);
        // Entries 1 and 2 map to the ids ending in _1 and _2.
        image1 = (CallalinRoundCornerImageView)findViewById(R.id.image_1);
        timeText1 = (TextView)findViewById(R.id.time_text_1);
        title1 = (TextView)findViewById(R.id.title_1);
        image2 = (CallalinRoundCornerImageView)findViewById(R.id.image_2);
        timeText2 = (TextView)findViewById(R.id.time_text_2);
        title2 = (TextView)findViewById(R.id.title_2);


    }

    private TextView moreText;
    private CallalinRoundCornerImageView image1;
    private TextView timeText1;
    private TextView title1;
    private CallalinRoundCornerImageView image2;
    private TextView timeText2;
    private TextView title2;



    public TextView getMoreTextView() {
        return moreText;
    }

    public CallalinRoundCornerImageView getImage1() {
        return image1;
    }

    public TextView getTimeText1() {
        return timeText1;
    }

    public TextView getTitle1() {
        return title1;
    }

    public CallalinRoundCornerImageView getImage2() {
        return image2;
    }

    public TextView getTimeText2() {
        return timeText2;
    }

    public TextView getTitle2() {
        return title2;
    }

    /**
     * Hands the framework this view as its own root.
     */
    @Override
    public View getView() {
        return this;
    }
}
