/*
 * Shows a paged list of driving schools for one city, sorted by the option picked by the tab
 * position. onCreate resolves the city and sort choice from the arguments. configureListView adds
 * placeholder headers and the rank header. The DataFetcher builds one search request per page from
 * selectModel and appends a filler item of ad type to the first page. mergeData splices each later
 * page into the existing list at a computed offset. The outer screen calls applySelection to swap
 * filters and clear the list, then reloadIfSelectionChanged to start loading again.
 */
package coach.ranking;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.booking.StatLogger;
import app.location.CityLocationManager;
import app.ranking.presenter.RankHeaderPresenter2;
import app.ui.list.PagedListFragment;
import apply.select.SelectModelUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.apply.activity.MapSchoolActivity;
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpHelper;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListSchoolModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.IndexType;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.RankHeaderModel;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.RankTopHeaderView;
import cn.callalin.android.ui.framework.fetcher.DataFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import ranking.adapter.SchoolListAdapter;
import area.AreaDBUtils;
import adapter.ItemAdapter;

import java.util.List;

import jiakaokeyi.app.good.R;

public class SchoolRankFragment extends PagedListFragment {

    private static final String RANK_SCHOOL_ENTER_KEY = "rank_school_enter";
    /**
     * Ad id handed to the rank header model.
     */
    private static final long AD_ID = 240L;

    private String cityCode;
    /**
     * Indexed by position: 0 gives the default order and 1 gives passing-rate order. Any other
     * position makes fetchData throw ArrayIndexOutOfBoundsException.
     */
    private SelectModel.Favor[] favors = new SelectModel.Favor[]{SelectModel.Favor.DEFAULT, SelectModel.Favor.THROUGHPUT_RATE};

    private int position = 0;
    /**
     * Set by applySelection and cleared by reloadIfSelectionChanged once a restart has been
     * issued.
     */
    private boolean selectionChanged = false;
    private RankHeaderPresenter2 headerPresenter;

    private SelectModel selectModel;
    private ImageView mapEntryView;
    private boolean hasPassingRate = false;

    private static final int PAGE_LIMIT = 10;
    private static final int FIRST_PAGE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, cityCode stays null and the default select model receives a null area
        // code.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            cityCode = arguments.getString("city_code");
            // An empty city argument falls back to the located city; a given one is normalised
            // through the area database to its area code.
            if (StringUtils.isEmpty(cityCode)) {
                cityCode = CityLocationManager.getInstance().getCityCode();
            } else {
                cityCode = AreaDBUtils.getArea(cityCode).getAreaCode();
            }
            position = arguments.getInt(SchoolRankingTabFragment.Companion.getPositionKey());
            hasPassingRate = arguments.getBoolean("has_passing_rate");
        }

        // This must follow the city resolution because the list requests read the city from
        // selectModel, not from the cityCode field.
        selectModel = SelectModelUtils.createDefault(SelectModel.Subject.SCHOOL);
        selectModel.setFrom("schoolRank");
        selectModel.setAreaCode(cityCode);
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        mapEntryView = (ImageView) findViewById(R.id.iv_map_school);
        mapEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                if (context != null) {
                    MapSchoolActivity.launch(context);
                }
                StatLogger.logDefaultEvent("地图找驾校-驾校排行浮窗");
            }
        });
        // The map entry starts hidden when offline; onDataLoaded shows it again once a page has
        // loaded.
        if (!NetworkUtils.isConnected()) {
            mapEntryView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void configureListView() {

        // Header order is fixed: a placeholder first, then a second placeholder at top-bar height
        // only when passing-rate data exists, then the rank header. Each header shifts the list's
        // item positions.
        View topPlaceholderHeader = LayoutInflateUtils.inflate(getListView(),
                R.layout.rank_top_placeholder_header);
        getListView().addHeaderView(topPlaceholderHeader);

        if (hasPassingRate) {
            View topPlaceholderHeader2 = LayoutInflateUtils.inflate(getListView(),
                    R.layout.rank_top_placeholder_header);
            ViewGroup.LayoutParams layoutParams = topPlaceholderHeader2.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.mars__default_top_bar_height);
            topPlaceholderHeader2.setLayoutParams(layoutParams);
            getListView().addHeaderView(topPlaceholderHeader2);
        }

        RankTopHeaderView headerView = RankTopHeaderView.inflateFromParent(getListView());
        // headerPresenter exists only after this runs, and applySelection dereferences it, so
        // selections must not be applied before the list is configured.
        headerPresenter = new RankHeaderPresenter2(headerView);
        headerPresenter.bindHeaderModel(buildRankHeaderModel());
        getListView().addHeaderView(headerView);
    }

    @NonNull
    private RankHeaderModel buildRankHeaderModel() {
        RankHeaderModel headerModel = new RankHeaderModel();
        headerModel.setAdId(AD_ID);
        headerModel.setDistance(false);
        headerModel.setEnterLogString("引导驾校入驻-驾校排行");
        Uri.Builder builder = Uri.parse("https://share.example/activity/school-entry/?shareProduct=schoolhome&shareKey=schoolhome-entry&placeKey=schoolhome-entry").buildUpon();
        // The entry link always uses the located city, not the fragment's selected cityCode, so it
        // does not follow a city picked through applySelection.
        builder.appendQueryParameter("cityCode", CityLocationManager.getInstance().getCityCode());
        headerModel.setEnterUrl(builder.toString());
        headerModel.setEnterTitle("我是驾校，我要参与排行！");
        headerModel.setLocationLogString("定位-立即定位-驾校列表页");
        headerModel.setSchool(true);
        headerModel.setSharedPreferenceKey(RANK_SCHOOL_ENTER_KEY);
        headerModel.setEnterUrlTitleString("驾校入驻");
        headerModel.setShowEnterView(true);
        return headerModel;
    }

    @Override
    protected DataFetcher createDataSource() {
        return new DataFetcher() {
            @Override
            protected List fetchData(PageModel pageModel) {
                // Only pages after the first are logged as scroll loads.
                if (pageModel.getPage() > getStartPage()) {
                    StatLogger.logEvent("evtetec201605", "下滑加载-驾校列表页");
                }
                ApplyHttpHelper.ListRequestModel listRequest = buildListRequest(pageModel, favors[position]);
                ListSchoolModel listSchoolModel = ApplyHttpHelper.searchSchools(listRequest);
                List<SchoolListItemModel> items = null;
                // A null response or a null item list makes this page return null.
                if (listSchoolModel != null && listSchoolModel.getItemList() != null) {
                    items = listSchoolModel.getItemList();
                    // In passing-rate order each item is tagged with the passing-rate sort type so
                    // the adapter can show that figure.
                    if (favors[position] == SelectModel.Favor.THROUGHPUT_RATE) {
                        //如果是一次通过率封装一次translate type
                        for (SchoolListItemModel model : items) {
                            model.setCurrentSortType(IndexType.School.PASSING_RATE.getSortType());
                        }
                    }

                    // Only the first page gets the extra ad-type item, so it can hold PAGE_LIMIT
                    // plus one entries, for example 11 with a limit of 10.
                    if (pageModel.getPage() == getStartPage()) {
                        //第一页最后一个item用来填充;
                        SchoolListItemModel appRankFooter = new SchoolListItemModel();
                        //布局类型用来做区分
                        appRankFooter.setType(SchoolListItemModel.TYPE_AD);
                        items.add(appRankFooter);
                    }
                }
                return items;
            }
        };
    }

    private ApplyHttpHelper.ListRequestModel buildListRequest(PageModel pageModel, SelectModel.Favor curFavor) {
        ApplyHttpHelper.ListRequestModel listRequest = new ApplyHttpHelper.ListRequestModel();
        listRequest.setSortType(curFavor.getValue());
        listRequest.setCourseType(selectModel.getType().getValue());
        listRequest.setPage(pageModel.getPage());
        listRequest.setLimit(PAGE_LIMIT);
        listRequest.setName("");
        // The city comes from selectModel, so a model swapped in by applySelection changes the
        // next request's city.
        listRequest.setCityCode(selectModel.getAreaCode());
        listRequest.setMarketActivityCode(-1);
        return listRequest;
    }

    @Override
    protected ItemAdapter createAdapter() {
        return new SchoolListAdapter();
    }

    @Override
    protected PageModel.PageMode createPageMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override
    protected int getPageSize() {
        return PAGE_LIMIT;
    }

    @Override
    protected int getStartPage() {
        return FIRST_PAGE;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_school_ranking;
    }

    @Override
    protected List mergeData(List oldData, List additionData, PageModel pageModel) {
        // The merge offset is 0 for the first page and 2 + pageSize × (page − 1) for later pages.
        // For example, page 3 with size 10 gives 2 + 10 × 2 = 22. With createPageMode returning
        // PAGE, the CollectionUtils.merge branch is the one taken.
        int sameItemCount = 0;
        if (pageModel.getPage() != getStartPage()) {
            sameItemCount = 2;
        }
        return pageModel.getPageMode() == PageModel.PageMode.PAGE ? CollectionUtils.merge(oldData, additionData, sameItemCount + pageModel.getPageSize() * (pageModel.getPage() - getStartPage())) : super.mergeData(oldData, additionData, pageModel);
    }

    public void scrollToTop5() {
        // Scrolls to list position 0, which is the first placeholder header.
        getListView().smoothScrollToPosition(0);
    }

    /**
     * Only resets state and clears the adapter; nothing is fetched until reloadIfSelectionChanged
     * is called.
     */
    public void applySelection(SelectModel selectModel) {
        //当前直接修改,外层不感知,所以先改变状态,外层来判断是否后面需加载
        selectionChanged = true;
        headerPresenter.refreshLocationVisibility();
        this.selectModel = selectModel;
        this.cityCode = selectModel.getAreaCode();
        adapter.clear();
        bottomView.setVisibility(View.GONE);
        hideStateViews();
    }

    public void reloadIfSelectionChanged() {
        if (selectionChanged) {
            // Loading is re-enabled before the restart, and the flag is cleared afterwards, so a
            // repeat call does nothing until the next applySelection.
            setAllowLoading(true);
            restart();
            selectionChanged = false;
        }
    }

    @Override
    protected void onDataLoaded(PageModel pageModel, List newData) {
        super.onDataLoaded(pageModel, newData);
        // Restores the map entry that onInflated hid while offline, as soon as any page has
        // loaded.
        if (mapEntryView != null && mapEntryView.getVisibility() == View.GONE) {
            mapEntryView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getStatName() {
        return "驾校排行";
    }
}
