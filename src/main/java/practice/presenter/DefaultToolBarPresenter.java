/*
 * Presenter for the practice toolbar with a two-button dati/beiti switch, a back button, a theme
 * button and a title. onBind wires the view listeners: back goes to the shared backListener, the
 * theme button opens the style dialog through showAnswerSheet, and the radio group turns the
 * checked button into state 0 or 1 for the switchListener. There is no timer or score here, so
 * those accessors return null and hasTimer is false. reset and the check listener share
 * ignoreCheckChange, so resetting the switch reports no state change.
 */
package practice.presenter;

import practice.callback.PracticeCallbacks.ActionListener;
import practice.callback.PracticeCallbacks.IndexListener;
import practice.callback.PracticeCallbacks.PageLifecycle;
import practice.callback.PracticeCallbacks.StateListener;

import android.view.View;
import android.widget.RadioGroup;

import add.TintedStyleBuilder;

import app.practice.theme.ThemeStyleFactory;

import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;
import com.zenranix.elrozo.android.practice_refactor.view.toolbar.DefaultToolBar;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import prefs.SolraTixManager;
import prefs.KemuStyleManager;

public class DefaultToolBarPresenter extends SwitchableToolBarPresenter<DefaultToolBar> {

    private StateListener switchListener;
    /**
     * True only while reset checks the dati button, so that programmatic check does not reach
     * switchListener.
     */
    private boolean ignoreCheckChange;

    public DefaultToolBarPresenter(DefaultToolBar defaultToolBar) {
        super(defaultToolBar);
    }

    @Override
    public void onBind() {
        super.onBind();
        toolBar.getPracticeBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.onBackPressed();
                }
            }
        });

        toolBar.getSwitchGroup().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switch changes made before setSwitchListener is called are dropped, not queued.
                if (switchListener != null && !ignoreCheckChange) {
                    // The dati button maps to state 0; any other checked id maps to state 1.
                    if (checkedId == toolBar.getDatiSwitchBtn().getId()) {
                        switchListener.onStateChanged(0);
                    } else {
                        switchListener.onStateChanged(1);
                        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
                        KemuStyle kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
                        // The analytics event is sent only for a normal license; the kemu style
                        // picks one of two event names, and every style other than KEMU_1 uses the
                        // second.
                        if (solraTix.isNormalLicense()) {
                            ElrozoUtils.onEvent(kemuStyle == KemuStyle.KEMU_1 ? "科目一-练习做题页-查看答案" : "科目四-练习做题页-查看答案");
                        }
                    }
                }
            }
        });

        toolBar.getThemeSwitch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAnswerSheet();
            }
        });

        toolBar.getDatiSwitchBtn().setClickable(true);
        toolBar.getBeitiSwitchBtn().setClickable(true);
    }

    @Override
    public void setSwitchListener(StateListener switchListener) {
        this.switchListener = switchListener;
    }

    @Override
    public void setTimerListener(ActionListener timerListener) {
    }

    @Override
    public IndexListener getScoreListener() {
        return null;
    }

    @Override
    public PageLifecycle getTimerCallback() {
        return null;
    }

    @Override
    public boolean hasSwitchGroup() {
        return true;
    }

    @Override
    public boolean hasTimer() {
        return false;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void showTitle() {
        toolBar.getTitleText().setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTitle() {
        toolBar.getTitleText().setVisibility(View.GONE);
    }

    @Override
    boolean isExam() {
        return false;
    }

    @Override
    public void onThemeChanged(ThemeStyle themeStyle) {
        // The switch style builder supplies every resource: the dati button takes the background
        // resource, the beiti button the stroke resource, and both buttons and the title share one
        // text colour.
        TintedStyleBuilder builder = ThemeStyleFactory.createSwitchStyle(themeStyle);
        toolBar.getPracticeBack().setImageResource(builder.getIconRes());
        toolBar.getThemeSwitch().setImageResource(builder.getTextRes());
        toolBar.getDatiSwitchBtn().setBackgroundResource(builder.getBackgroundRes());
        toolBar.getBeitiSwitchBtn().setBackgroundResource(builder.getStrokeRes());
        toolBar.setBackgroundResource(builder.getColorRes());
        toolBar.getDatiSwitchBtn().setTextColor(builder.getBackgroundTint());
        toolBar.getBeitiSwitchBtn().setTextColor(builder.getBackgroundTint());
        toolBar.getTitleText().setTextColor(builder.getBackgroundTint());
        toolBar.getTitleText().setBackgroundResource(builder.getColorRes());
    }

    @Override
    public void reset() {
        // RadioGroup.check fires the change listener synchronously when the selection changes, so
        // the flag has to be set before the call and cleared after it.
        ignoreCheckChange = true;
        toolBar.getSwitchGroup().check(toolBar.getDatiSwitchBtn().getId());
        ignoreCheckChange = false;
    }
}
