/*
 * A RelativeLayout toolbar whose children come from the elrozo_practice_default_tb layout. The
 * static inflate methods build it from that layout, onFinishInflate then caches a back icon, a
 * radio group with two radio buttons, a theme icon and the title text, and the getters hand those
 * cached views to callers. The lookups happen only after inflation finishes, so a bar built with a
 * constructor alone returns null from every getter.
 */
package com.zenranix.elrozo.android.practice_refactor.view.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class DefaultToolBar extends RelativeLayout implements MvpView {

    private RelativeLayout practiceToolBar;
    private ImageView practiceBack;
    private RadioGroup switchGroup;
    private RadioButton datiSwitchBtn;
    private RadioButton beitiSwitchBtn;
    private ImageView themeSwitch;
    private TextView titleText;

    public DefaultToolBar(Context context) {
        super(context);
    }

    public DefaultToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast succeeds only while the root element of elrozo_practice_default_tb is a
     * DefaultToolBar; any other root makes it throw ClassCastException.
     */
    public static DefaultToolBar inflateWithParent(ViewGroup parent) {
        return (DefaultToolBar) LayoutInflateUtils.inflateInParent(parent, R.layout.elrozo_practice_default_tb);
    }

    public static DefaultToolBar inflateWithContext(Context context) {
        return (DefaultToolBar) LayoutInflateUtils.inflateFromContext(context, R.layout.elrozo_practice_default_tb);
    }

    /**
     * Children defined in the layout exist only from this point on, so the lookups in initView
     * cannot move into the constructors.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        practiceToolBar = (RelativeLayout) findViewById(R.id.practice_tool_bar);
        practiceBack = (ImageView) findViewById(R.id.practice_back);
        switchGroup = (RadioGroup) findViewById(R.id.switch_group);
        datiSwitchBtn = (RadioButton) findViewById(R.id.dati_switch_btn);
        beitiSwitchBtn = (RadioButton) findViewById(R.id.beiti_switch_btn);
        themeSwitch = (ImageView) findViewById(R.id.theme_switch);
        titleText = (TextView) findViewById(R.id.title_text);
    }

    public ImageView getPracticeBack() {
        return practiceBack;
    }

    public RadioGroup getSwitchGroup() {
        return switchGroup;
    }

    public RadioButton getDatiSwitchBtn() {
        return datiSwitchBtn;
    }

    public RadioButton getBeitiSwitchBtn() {
        return beitiSwitchBtn;
    }

    public ImageView getThemeSwitch() {
        return themeSwitch;
    }

    public TextView getTitleText() {
        return titleText;
    }

    /**
     * Returns the bar itself as the view the MvpView contract asks for.
     */
    @Override
    public View getView() {
        return this;
    }

}
