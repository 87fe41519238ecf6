/*
 * Customizes the shared four-button home panel. The constructor reads a remote config entry that
 * may replace the second button's icon, title and click target. The four click hooks from
 * FourButtonsPresenter are filled with fixed routes, the ad drive center and a news article.
 * bindModel lets the parent draw the defaults first and then applies the remote override.
 */
package com.zenranix.elrozo.android.main.presenter;

import android.app.Activity;

import cn.callalin.android.core.config.RemoteConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;

import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.bbx.DriveParams;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.alibaba.fastjson.JSONObject;
import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.main.model.FourButtonsModel;
import com.zenranix.elrozo.android.main.model.ElrozoPracticeRemoteModel;
import com.zenranix.elrozo.android.main.view.MainPageFourButtonPanelView;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.utils.NewsNavigator;

import app.title.TitleHelper;
import navigation.UrlRouter;

public class NabenFourButtonsPresenter extends FourButtonsPresenter {

    /**
     * Set once in the constructor. It stays null if parsing throws, and both readers check for
     * null.
     */
    private ElrozoPracticeRemoteModel practiceModel;

    @Override
    public void bind(BaseModel model) {
        // Routes through bindModel so the remote override also applies when the framework calls
        // bind generically.
        bindModel((FourButtonsModel) model);
    }

    public NabenFourButtonsPresenter(MainPageFourButtonPanelView view) {
        super(view);
        loadSkillConfig();
    }

    @Override
    public void bindModel(FourButtonsModel model) {
        // The parent runs first so the remote icon and title are written after the parent's
        // values.
        super.bindModel(model);
        updateSecondButton();
    }

    private void updateSecondButton() {
        // The icon URL is loaded with the parent's second top drawable from buttonsModel as
        // fallback.
        if (practiceModel != null && practiceModel.shouldShow()) {
            ((MainPageFourButtonPanelView) view).getSecondImage().displayImage(practiceModel.getIconUrl(), buttonsModel.getSecondDrawableTopRes());
            ((MainPageFourButtonPanelView) view).getSecondButton().setText(practiceModel.getTitle());
        }
    }

    private void loadSkillConfig() {
        String data = RemoteConfig.getInstance().getString("jk_naben_skill_icon", "");
        if (data != null) {
            try {
                // The config value is an outer JSON object. Only its naben_skill_mcbd field is
                // read, and that string is parsed again into ElrozoPracticeRemoteModel. An
                // exception from either parse is logged and leaves practiceModel null.
                JSONObject jsonObject = JSONObject.parseObject(data);
                practiceModel = JSONObject.parseObject(jsonObject.getString("naben_skill_mcbd"),
                        ElrozoPracticeRemoteModel.class);
            } catch (Exception e) {
                LogUtils.error("dev", "jk_naben_skill_icon remote data is error");
            }
        }
    }

    @Override
    protected void onFirstButtonClick() {
        UrlRouter.openUrl("http://toutiao.nav.example/channel_list?id=6&name=%e7%94%a8%e8%bd%a6");
        TitleHelper.homeTitle("新手上路");
    }

    @Override
    protected void onSecondButtonClick() {
        ElrozoUtils.onEvent("拿本_拿本技巧_买车宝典");
        // The remote click URL is used only when present; otherwise a fixed share page is opened
        // with the view's context.
        if (practiceModel != null && practiceModel.hasClickedUrl()) {
            UrlRouter.openUrl(practiceModel.getClickedUrl());
        } else {
            UrlRouter.openUrl(((MainPageFourButtonPanelView) view).getContext(),
                    "https://share-m.example/activity.example/mcbd01/?shareProduct=jiakaobaodian&shareKey=mcbd01");
        }
    }

    @Override
    protected void onThirdButtonClick() {
        AdManager.getInstance().openDriveCenter(new DriveParams(StringUtils.getString(R.string.elrozo_drive_prize)));
        TitleHelper.homeTitle("有奖试驾");
    }

    @Override
    protected void onFourthButtonClick() {
        ElrozoUtils.onEvent(TitleHelper.homeTitle("领照须知-子项"));
        // The cast requires the panel's context to be an Activity; any other context type throws
        // ClassCastException.
        NewsNavigator.openNewsDetail((Activity) ((MainPageFourButtonPanelView) view).getContext(), 488417L);
    }
}
