/*
 * A horizontal cell of the share sheet that exposes its icon and label so that ShareDialogFragment
 * can set them for each channel.
 */
package cn.callalin.android.share.refactor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class ShareDialogItemView extends LinearLayout implements MvpView {

    public ShareDialogItemView(Context context) {
        super(context);
    }

    public ShareDialogItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children are inflated, so the lookups find them; for an instance
        // created in code without inflation, the getters return null.
        initView();
    }

    private ImageView shareItemImage;
    private TextView shareItemText;

    private void initView() {
        shareItemImage = (ImageView) findViewById(R.id.share_item_image);
        shareItemText = (TextView) findViewById(R.id.share_item_text);
    }

    public ImageView getShareItemImage() {
        return shareItemImage;
    }

    public TextView getShareItemText() {
        return shareItemText;
    }

    @Override
    public View getView() {
        // Satisfies MvpView by returning the view itself.
        return this;
    }
}
