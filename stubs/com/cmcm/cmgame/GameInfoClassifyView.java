// Stand-in for the game SDK's GameInfoClassifyView: an empty list frame; it keeps the tab and UI
// settings it is given but shows no games, since the SDK's game list can't be loaded here.
package com.cmcm.cmgame;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GameInfoClassifyView extends FrameLayout {
    private Object tabInfo;
    private Object uiSettingInfo;

    public GameInfoClassifyView(Context context) {
        super(context);
    }

    public GameInfoClassifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabInfo(Object tabInfo) {
        this.tabInfo = tabInfo;
    }

    public void setGameUISettingInfo(Object uiSettingInfo) {
        this.uiSettingInfo = uiSettingInfo;
    }
}
