/*
 * A list-item view whose layout resource must have this class as its root. The static factories
 * inflate that layout and cast the result. Once inflation finishes, it looks up an image, a title
 * and a play-count-and-duration text by id, so a caller can fill them through the getters. As an
 * MVP view it returns itself as the view.
 */
package com.zenranix.elrozo.android.base_drive.view;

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

public class MainBaseDriveItemView extends RelativeLayout implements MvpView {

    private CallalinRoundCornerImageView image;
    private TextView title;
    private TextView playCountAndDuration;


    public MainBaseDriveItemView(Context context) {
        super(context);
    }

    public MainBaseDriveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast holds only while the root element of the layout is this class; any other root
     * throws ClassCastException here.
     */
    public static MainBaseDriveItemView createFromParent(ViewGroup parent) {
        return (MainBaseDriveItemView) LayoutInflateUtils.inflateWithParent(parent, R.layout.base_driver_main_item_view);
    }

    public static MainBaseDriveItemView createFromContext(Context context) {
        return (MainBaseDriveItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.base_driver_main_item_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation completes, so the lookups wait until now; before
        // this point every getter returns null.
        initView();
    }

    private void initView() {
        image = (CallalinRoundCornerImageView) findViewById(R.id.image);
        title = (TextView) findViewById(R.id.title);
        playCountAndDuration = (TextView) findViewById(R.id.play_count_and_duration);
    }

    public CallalinRoundCornerImageView getImage(){return this.image;}
    public TextView getTitle(){return this.title;}
    public TextView getPlayCountAndDuration(){return this.playCountAndDuration;}

    @Override
    public View getView() {
        return this;
    }

}
