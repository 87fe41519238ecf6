/*
 * Callbacks that MyLevelPresenter uses to show the loaded level and oil rules together, or a
 * network error.
 */
package cn.callalin.android.saturn.owners.oil;

import cn.callalin.android.saturn.owners.model.OilRuleItemData;
import cn.callalin.android.saturn.owners.model.UserLevelData;

import java.util.List;

import apitask.ApiView;

public interface MyLevelView extends ApiView {
    void showMyLevel(UserLevelData userLevelData, List<OilRuleItemData> ruleItemDataList);
    void showNetError();
}
