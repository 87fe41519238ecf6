/*
 * Shows new-car releases as swipeable tabs, one page per year-month entry. initViews creates
 * NewCarTabPresenter and initData asks it for the tab list. getTabListSuccess reverses that list,
 * renames its first entry, then builds the pager adapter and the MagicIndicator navigator from it.
 * The currentList field is shared by both steps. Error callbacks switch the load view to an error
 * or network-error state, and a refresh shows the loader and requests the list again.
 */
package com.solvino.qichebaojia.lib.app.newcar;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.newcar.presenter.NewCarPagerTitleView;
import com.solvino.qichebaojia.lib.app.newcar.presenter.NewCarTabPresenter;
import com.solvino.qichebaojia.lib.app.newcar.view.INewCarTabView;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.model.entity.YearAndMonth;
import com.solvino.qichebaojia.lib.model.network.response.YearAndMonthRsp;
import com.solvino.qichebaojia.lib.widget.McbdLineIndicator;
import com.solvino.qichebaojia.lib.widget.McbdTabTitleView;

import cn.callalin.android.core.utils.CollectionUtils;

import java.util.Collections;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class NewCarActivity extends BaseActivity implements INewCarTabView {

    private MagicIndicator newCarTab;
    private ViewPager pager;
    private NewCarTabPresenter presenter;
    private List<YearAndMonth> currentList;
    private NewCarPagerAdapter adapter;
    private CommonNavigatorAdapter navigatorAdapter;

    /**
     * An Activity with a positive requestCode starts for a result and returns. An Activity with
     * requestCode <= 0 uses startActivity. Any other context needs FLAG_ACTIVITY_NEW_TASK, because
     * Android requires it when starting an activity from outside an activity.
     */
    public static void launch(Context context, int requestCode, EntrancePageBase protocol) {
        Intent intent = new Intent(context, NewCarActivity.class);
        intent.putExtra("entrance_page_protocol", protocol);
        if (context instanceof Activity) {
            if (requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
                return;
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__new_car_activity;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {

    }

    @Override
    protected boolean shouldShowLoadView() {
        return true;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("新车上市");
        setSwipeBackEnabled(false);
        newCarTab = (MagicIndicator) findViewById(R.id.new_car_tab);
        pager = (ViewPager) findViewById(R.id.vp_new_car);
        presenter = new NewCarTabPresenter(this);
    }

    /**
     * tab初始化
     */
    private void initTabAndAdapter() {
        // This must run after currentList is set, because both the pager adapter and the tab
        // titles read it.
        adapter = new NewCarPagerAdapter(getSupportFragmentManager());
        adapter.init(currentList);
        pager.setAdapter(adapter);
        //缓存页面个数
        pager.setOffscreenPageLimit(6);

        final CommonNavigator commonNavigator = new CommonNavigator(NewCarActivity.this);
        // The tab count and titles come from the pager adapter, so tabs and pages stay in step.
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context pagerContext, final int position) {
                McbdTabTitleView view = new McbdTabTitleView(pagerContext);
                view.setText(adapter.getPageTitle(position));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(position);
                    }
                });
                // Only the first and last tabs get a year label. With 5 tabs, positions 0 and 4
                // show their year followed by "年" and the others pass an empty string.
                String text = "";
                if(position == 0 || position == (CollectionUtils.size(currentList) - 1)){
                    text = currentList.get(position).getYear() + "年";
                }
                NewCarPagerTitleView titleView = new NewCarPagerTitleView(pagerContext);
                titleView.setInnerPagerTitleView(view,text);
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context pagerContext) {
                return new McbdLineIndicator(pagerContext);
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        newCarTab.setNavigator(commonNavigator);
        // Binding keeps the indicator's selection and scroll in sync with pager swipes.
        ViewPagerHelper.bind(newCarTab, pager);
        // The pager opens on index 1 without animation. After the reversal, index 0 is the entry
        // renamed to "即将上市".
        pager.setCurrentItem(1, false);
    }

    @Override
    protected void initData() {
        presenter.getTagList();
    }


    @Override
    public String getStatName() {
        return "新车上市页";
    }

    @Override
    protected boolean shouldShowToolbarDivider() {
        return false;
    }

    @Override
    protected void onLoadViewRefresh() {
        // The loader is shown again before the tab list is re-requested through initData.
        showLoadView();
        initData();
    }

    @Override
    public void getTabListError() {
        showError();
    }

    @Override
    public void getTabListNetError() {
        showNetError();
    }

    @Override
    public void getTabListSuccess(YearAndMonthRsp rsp) {
        // A null response or an empty list shows the empty state and builds no tabs.
        if (rsp == null || CollectionUtils.isEmpty(rsp.getYearMonthList())) {
            showEmpty();
            return;
        }
        currentList = rsp.getYearMonthList();
        // The response's own list is reversed in place and then kept as currentList, so its first
        // element afterwards is the last element as received.
        Collections.reverse(currentList);
        //即将上市
        currentList.get(0).setTagName(("即将上市"));
        initTabAndAdapter();
        showContent();
    }
}
