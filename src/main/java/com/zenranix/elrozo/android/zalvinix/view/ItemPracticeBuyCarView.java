/*
 * A list item view for the MVP framework that shows an icon, a title, a description and a money
 * amount. Instances come from the static inflate factories, which load
 * item_practice_zalvinix_buy_car. Once inflation completes, onFinishInflate caches the four child
 * views. The getters hand them to whatever fills in the data, and getView returns the view itself.
 */
package com.zenranix.elrozo.android.zalvinix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class ItemPracticeBuyCarView extends RelativeLayout implements MvpView {

    private CallalinImageView icon;
    private TextView title;

    private TextView desc;
    private TextView money;

    /**
     * Built this way, with no inflation, onFinishInflate never runs and every getter returns null.
     */
    public ItemPracticeBuyCarView(Context context) {
        super(context);
    }

    public ItemPracticeBuyCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ItemPracticeBuyCarView inflate(ViewGroup parent) {
        // The cast only succeeds when the root element of item_practice_zalvinix_buy_car is this
        // class.
        return (ItemPracticeBuyCarView) LayoutInflateUtils.inflate(parent, R.layout.item_practice_zalvinix_buy_car);
    }

    /**
     * The same root-element rule applies, but no parent is passed for the inflation.
     */
    public static ItemPracticeBuyCarView inflateFromContext(Context context) {
        return (ItemPracticeBuyCarView) LayoutInflateUtils.inflateWithContext(context, R.layout.item_practice_zalvinix_buy_car);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each cast throws ClassCastException if the layout gives that id to a view of another type.
     */
    private void initView() {
        icon = (CallalinImageView) findViewById(R.id.icon);
        title = (TextView) findViewById(R.id.title);
        desc = (TextView) findViewById(R.id.desc);
        money = (TextView) findViewById(R.id.money);
    }

    public TextView getTitle() {
        return title;
    }

    public CallalinImageView getIcon() {
        return icon;
    }

    public TextView getDesc() {
        return desc;
    }

    public TextView getMoney() {
        return money;
    }

    /**
     * Returning this lets a presenter bind straight onto this item.
     */
    @Override
    public View getView() {
        return this;
    }
}
