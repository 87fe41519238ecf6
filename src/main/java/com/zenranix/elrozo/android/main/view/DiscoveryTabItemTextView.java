/*
 * A text tab whose typeface follows its selected state: bold when selected, normal otherwise. The
 * check runs in both constructors and after each setSelected, so the typeface matches the state
 * from creation onward. Instances come from the discovery_tab_item_text layout through the two
 * factories.
 */
package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class DiscoveryTabItemTextView extends android.support.v7.widget.AppCompatTextView implements MvpView {
    public DiscoveryTabItemTextView(Context context) {
        super(context);
        // Runs after super, so with the attribute constructor it replaces any typeface that XML
        // attributes applied.
        applySelectedTypeface();
    }

    public DiscoveryTabItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applySelectedTypeface();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        applySelectedTypeface();
    }

    private void applySelectedTypeface() {
        if (isSelected()) {
            // defaultFromStyle uses the default font family with the given style, so any custom
            // font set earlier is dropped.
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    public static DiscoveryTabItemTextView createInParent(ViewGroup parent) {
        return LayoutInflateUtils.inflate(parent, R.layout.discovery_tab_item_text);
    }

    public static DiscoveryTabItemTextView createWithContext(Context context) {
        return LayoutInflateUtils.inflateWithContext(context, R.layout.discovery_tab_item_text);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public View getView() {
        return this;
    }
}
