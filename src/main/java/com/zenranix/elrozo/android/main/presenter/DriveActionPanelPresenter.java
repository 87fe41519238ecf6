/*
 * Routes the four taps of a button panel to fixed destinations, each paired with a logged event:
 * two news articles by id, an advert drive centre and a more list.
 */
package com.zenranix.elrozo.android.main.presenter;

import android.app.Activity;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.bbx.DriveParams;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.main.activity.NabenMoreList;
import com.zenranix.elrozo.android.main.view.MainPageFourButtonPanelView;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.utils.NewsNavigator;

public class DriveActionPanelPresenter extends FourButtonsPresenter {

    public DriveActionPanelPresenter(MainPageFourButtonPanelView view) {
        super(view);
    }

    @Override
    protected void onFirstButtonClick() {
        ElrozoUtils.onEvent(" 驾考首页-拿本-驾照年审");
        // The cast needs the panel view's context to be an Activity, and any other context throws
        // ClassCastException here.
        NewsNavigator.openNewsDetail((Activity) view.getView().getContext(), 488421L);
    }

    @Override
    protected void onSecondButtonClick() {
        ElrozoUtils.onEvent(" 驾考首页-拿本-驾照换证");
        NewsNavigator.openNewsDetail((Activity) view.getView().getContext(), 488420L);
    }

    @Override
    protected void onThirdButtonClick() {
        // The label passed to DriveParams is read from a string resource, so changing it means
        // editing resources, not this class.
        AdManager.getInstance().openDriveCenter(new DriveParams(StringUtils.getString(R.string.elrozo_drive_prize)));
        ElrozoUtils.onEvent(" 驾考首页-拿本-学员惠购");
    }

    @Override
    protected void onFourthButtonClick() {
        NabenMoreList.launch(view.getView().getContext());
        ElrozoUtils.onEvent(" 驾考首页-拿本-更多");
    }
}
