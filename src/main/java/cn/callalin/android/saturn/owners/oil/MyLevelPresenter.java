/*
 * Loads the user level and the oil rules with two parallel tasks and reports to the view once both
 * have finished: showMyLevel if both succeed, showNetError if either fails. Four flags record how
 * each request ended. Each callback sets its own flag and then checks the other request's flags,
 * so the callback that finishes second makes the single view call. loadAll clears the flags and
 * must start each new round.
 */
package cn.callalin.android.saturn.owners.oil;

import cn.callalin.android.saturn.owners.model.OilRuleItemData;
import cn.callalin.android.saturn.owners.model.UserLevelData;

import java.util.List;

import apitask.ActivityApiTask;
import apitask.TaskRunner;
import oilapi.OilRuleApi;
import oilapi.UserLevelApi;

public class MyLevelPresenter {
    /**
     * The latest result of each request, kept so the later callback can pass both to showMyLevel.
     */
    private List<OilRuleItemData> oilRules;
    private UserLevelData userLevelData;
    /**
     * One loaded flag and one failed flag per request; a callback sets only one of its pair per
     * round.
     */
    private boolean userLevelLoaded;
    private boolean oilRulesLoaded;
    private boolean userLevelFailed;
    private boolean oilRulesFailed;
    private MyLevelView view;

    public MyLevelPresenter(MyLevelView view) {
        userLevelLoaded = false;
        oilRulesLoaded = false;
        userLevelFailed = false;
        oilRulesFailed = false;
        this.view = view;
    }

    // The page is shown once both requests have finished
    public void loadAll() {
        // Clearing the flags makes a reload wait for two new results. Earlier results remain in
        // userLevelData and oilRules but are shown only after a new success sets the matching
        // flag.
        userLevelLoaded = false;
        oilRulesLoaded = false;
        userLevelFailed = false;
        oilRulesFailed = false;
        TaskRunner.execute(new UserLevelTask(MyLevelPresenter.this));
        TaskRunner.execute(new OilRuleListTask(MyLevelPresenter.this));
    }

    private static class UserLevelTask extends ActivityApiTask<MyLevelPresenter, UserLevelData> {
        public UserLevelTask(MyLevelPresenter levelPresenter) {
            super(levelPresenter);
        }

        @Override
        public UserLevelData request() throws Exception {
            return new UserLevelApi().getUserLevelData();
        }

        @Override
        public void onApiSuccess(UserLevelData userLevelData) {
            get().onUserLevelLoaded(userLevelData);
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            get().onUserLevelFailed();
        }
    }

    private static class OilRuleListTask extends ActivityApiTask<MyLevelPresenter, List<OilRuleItemData>> {
        public OilRuleListTask(MyLevelPresenter levelPresenter) {
            super(levelPresenter);
        }

        @Override
        public List<OilRuleItemData> request() throws Exception {
            return new OilRuleApi().getOilRules();
        }

        @Override
        public void onApiSuccess(List<OilRuleItemData> oilRuleItemDataList) {
            get().onOilRulesLoaded(oilRuleItemDataList);
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            get().onOilRulesFailed();
        }
    }

    public void onUserLevelLoaded(UserLevelData userLevelData) {
        // Returning before the flag is set means nothing is recorded while the view is destroyed.
        if (view.isDestroyed()) {
            return;
        }
        userLevelLoaded = true;
        this.userLevelData = userLevelData;
        // Example: the rules arrive first and set oilRulesLoaded. When the level arrives here,
        // that flag is true, so the page shows with both results.
        if (oilRulesLoaded) {
            view.showMyLevel(userLevelData, oilRules);
        }
        if (oilRulesFailed) {
            view.showNetError();
        }
    }

    public void onUserLevelFailed() {
        if (view.isDestroyed()) {
            return;
        }
        userLevelFailed = true;
        // Either outcome of the other request means this callback finished second, so the error is
        // shown now.
        if (oilRulesFailed || oilRulesLoaded) {
            view.showNetError();
        }
    }

    public void onOilRulesLoaded(List<OilRuleItemData> oilRuleItemDataList) {
        if (view.isDestroyed()) {
            return;
        }
        oilRulesLoaded = true;
        this.oilRules = oilRuleItemDataList;
        // Uses the cached level from onUserLevelLoaded; if the level has not arrived yet, that
        // callback shows the page later.
        if (userLevelLoaded) {
            view.showMyLevel(userLevelData, oilRuleItemDataList);
        }
        if (userLevelFailed) {
            view.showNetError();
        }
    }

    public void onOilRulesFailed() {
        if (view.isDestroyed()) {
            return;
        }
        oilRulesFailed = true;
        if (userLevelFailed || userLevelLoaded) {
            view.showNetError();
        }
    }
}
