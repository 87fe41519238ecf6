/*
 * Builds one bottom navigation tab for each ViewType. create inflates main_page_bottom_tab, sets
 * the caption for the type, stores the type and asks BottomThemeManager to draw the unselected
 * state. setSelected and the two tab-effect methods hand the tab back to BottomThemeManager, which
 * can reach the children through the getters. The children are looked up in onFinishInflate, which
 * inflation has already run by the time create sets the caption.
 */
package com.zenranix.elrozo.android.main.view;

import app.promo.BottomThemeManager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.image.view.CallalinImageView;

import com.zenranix.elrozo.android.R;

public class BottomTabView extends RelativeLayout {
    /**
     * Gives each tab an equal share of the screen width, computed once when the class loads. For
     * example, 1080 pixels over five types gives 216. Adding a ViewType makes every share
     * narrower.
     */
    private static final int TAB_WIDTH = (int) (1f * CloseUtils.getDisplayMetrics().widthPixels / ViewType.values().length);
    private ImageView redPoint;
    private TextView iconText;
    private TextView countText;
    private CallalinImageView imageView;
    private CallalinImageView campaignIcon;
    private ViewType viewType;

    public enum ViewType {
        BAO_MING,
        JIA_KAO,
        DISCOVERY,
        MAI_CHE,
        MY
    }

    public BottomTabView(Context context) {
        super(context);
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * viewType is assigned before updateTabState, so the manager can read it through getViewType.
     * The switch covers every constant, so every tab gets a caption.
     */
    public static BottomTabView create(Context context, ViewType viewType) {
        // Inflating with a null parent returns the layout root, so that root must be a
        // BottomTabView or this cast fails.
        BottomTabView view = (BottomTabView) inflate(context, R.layout.main_page_bottom_tab, null);
        switch (viewType) {
            case BAO_MING:
                view.getIconTextView().setText("报名");
                break;
            case JIA_KAO:
                view.getIconTextView().setText("驾考");
                break;
            case DISCOVERY:
                view.getIconTextView().setText("发现");
                break;
            case MAI_CHE:
                view.getIconTextView().setText("买车");
                break;
            case MY:
                view.getIconTextView().setText("我的");
                break;
        }
        view.viewType = viewType;
        BottomThemeManager.INSTANCE.updateTabState(view, false);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconText = (TextView) findViewById(R.id.icon_text);
        redPoint = (ImageView) findViewById(R.id.red_point);
        countText = (TextView) findViewById(R.id.count_text);
        imageView = (CallalinImageView) findViewById(R.id.image);
        campaignIcon = (CallalinImageView) findViewById(R.id.campaign_icon);
    }

    public TextView getIconTextView() {
        return iconText;
    }

    public ImageView getRedPoint() {
        return redPoint;
    }

    public CallalinImageView getCampaignIcon() {
        return campaignIcon;
    }

    public TextView getCountText() {
        return countText;
    }

    public CallalinImageView getImageView() {
        return imageView;
    }

    public ViewType getViewType() {
        return viewType;
    }

    /**
     * Every selection change re-applies the theme for the new state, after the base class has
     * stored that state.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        BottomThemeManager.INSTANCE.updateTabState(this, selected);
    }

    /**
     * enableTabEffect and disableTabEffect differ only in the flag passed to updateRedPoint.
     */
    public void enableTabEffect() {
        BottomThemeManager.INSTANCE.updateRedPoint(this, true);
    }

    public void disableTabEffect() {
        BottomThemeManager.INSTANCE.updateRedPoint(this, false);
    }
}
