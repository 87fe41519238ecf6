/*
 * Shows the user's level and the oil rules on one page. onInflated creates MyLevelPresenter to
 * load both, UserInfoPresenter for the header, OilRuleRenderer for the rule list and
 * AddOilPresenter for the add-oil button, then starts the first load. The presenters call back
 * into showMyLevel, showNetError, showUserLevel and the loading methods. The content layout stays
 * invisible until showMyLevel receives data.
 */
package cn.callalin.android.saturn.owners.oil;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.user.UserHostHelper;
import cn.callalin.android.saturn.owners.common.OwnerBaseFragment;
import cn.callalin.android.saturn.owners.model.OilRuleItemData;
import cn.callalin.android.saturn.owners.model.UserLevelData;

import java.util.List;

public class MyLevelFragment extends OwnerBaseFragment implements MyLevelView {
    private UserInfoPresenter userInfoPresenter;
    private OilRuleRenderer oilRuleRenderer;
    private MyLevelPresenter dataLoader;
    private ViewGroup levelContentLayout;
    private ImageView addOilButton;
    private AddOilPresenter addOilPresenter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.saturn__my_level_fragment;
    }

    @Override
    protected void loadData() {
        // Unlike onReload, this path makes no network check, and it relies on dataLoader having
        // been set in onInflated.
        showLoadingView();
        dataLoader.loadAll();
    }

    @Override
    protected void onReload() {
        if (NetworkUtils.isNetworkAvailable()) {
            showLoadingView();
            // Content is hidden during a reload so old data does not show behind the loading view.
            levelContentLayout.setVisibility(View.INVISIBLE);
            dataLoader.loadAll();
        } else {
            UiThreadUtils.toast("网络或数据没有打开");
            showNoNetworkView();
        }
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);

        // The presenters are created before the click listener and the load below, because both
        // use them.
        dataLoader = new MyLevelPresenter(MyLevelFragment.this);
        userInfoPresenter = new UserInfoPresenter((ViewGroup) findViewById(R.id.layout_user_info), this);
        oilRuleRenderer = new OilRuleRenderer((LinearLayout) findViewById(R.id.layout_oil_rule));
        addOilPresenter = new AddOilPresenter(MyLevelFragment.this);

        levelContentLayout = (ViewGroup) findViewById(R.id.level_content);
        levelContentLayout.setVisibility(View.INVISIBLE);

        addOilButton = (ImageView) findViewById(R.id.img_add_oil);
        addOilButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addOilPresenter.addOil();
            }
        });

        // The first load starts here; with no network only the no-network view is shown, and
        // onReload repeats this same check.
        if (NetworkUtils.isNetworkAvailable()) {
            showLoadingView();
            levelContentLayout.setVisibility(View.INVISIBLE);
            dataLoader.loadAll();
        } else {
            showNoNetworkView();
        }
    }

    /**
     * Called after adding or buying oil. It updates the level in place and refreshes the cached
     * user info through CallalinConfig.execute.
     */
    public void showUserLevel(final UserLevelData userLevel) {
        // Only the header is updated; the rule list stays as it was loaded.
        userInfoPresenter.updateUserLevel(userLevel);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                new UserHostHelper().refresh();
            }
        });
    }

    @Override
    public void showMyLevel(final UserLevelData userLevel, final List<OilRuleItemData> oilRule) {
        // The empty view appears only when both parts are missing. A null level with rules, or a
        // level with no rules, still shows content. In that case a null level reaches
        // bindUserLevel, and an empty list leaves the rule container unchanged because
        // renderOilRules returns early.
        if (userLevel == null && CollectionUtils.isEmpty(oilRule)) {
            showEmptyView();
        } else {
            showContentView();
            levelContentLayout.setVisibility(View.VISIBLE);
            userInfoPresenter.bindUserLevel(userLevel);
            oilRuleRenderer.renderOilRules(oilRule);
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    new UserHostHelper().refresh();
                }
            });
        }
    }

    @Override
    public void showNetError() {
        // GONE, unlike the INVISIBLE used while loading, also removes the content's space from the
        // layout.
        levelContentLayout.setVisibility(View.GONE);
        showNetErrorView();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public String getStatName() {
        return "我的等级";
    }
}
