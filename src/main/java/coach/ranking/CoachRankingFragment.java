/*
 * Shows a paged ranking of coaches for one city. onCreate resolves the city code and builds the
 * SelectModel whose favor, course type and area drive every page request; the adapter's top row
 * receives the same instance. configureListView stacks three header views above the list.
 * fetchData builds each page from a coach search: a top row on page 1, plus a no-data row when it
 * is empty, one row per coach, and a label recommendation row on page 2. mergeData then places
 * each page at an offset that allows for those extra rows.
 */
package coach.ranking;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import app.booking.StatLogger;
import app.location.CityLocationManager;
import app.ranking.presenter.RankHeaderPresenter2;
import app.ui.list.PagedListFragment;

import apply.select.SelectModelUtils;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyApi;
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpHelper;
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListCoachModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.CoachListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ListLabelModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ListRecommendModel;
import cn.callalin.android.mars.student.refactor.business.ranking.activity.CoachRankClassifyActivity;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.IndexType;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.RankHeaderModel;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.view.RankTopHeaderView;
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils;
import cn.callalin.android.mars.student.ui.base.OnItemClickListener;
import cn.callalin.android.ui.framework.fetcher.DataFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;

import org.jetbrains.annotations.NotNull;

import area.AreaDBUtils;

import ranking.adapter.CoachListAdapter;

import adapter.ItemAdapter;

public class CoachRankingFragment extends PagedListFragment {
    private static final int FIRST_PAGE = 1;
    private static final long AD_ID = 241;
    private static final int PAGE_LIMIT = 10;
    private static final String ENTER_SP_KEY = "rank_coach_enter";

    private SelectModel selectModel;
    private String cityCode;
    /**
     * Indexed by position, so only positions 0 and 1 are valid; any other value throws
     * ArrayIndexOutOfBoundsException in onCreate.
     */
    private SelectModel.Favor[] favorOptions = {SelectModel.Favor.DEFAULT, SelectModel.Favor.MOST_POPULAR};
    /**
     * Defaults to the tab's all index and is replaced by the position argument whenever arguments
     * exist; it also picks the index type for each coach row in fetchData.
     */
    private int position = CoachRankingTabFragment.Companion.getAll();
    private CoachListAdapter coachAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            cityCode=getArguments().getString("city_code");
            // Bundle.getInt returns 0 for a missing key, so a bundle without a position selects
            // favorOptions[0] rather than keeping the field's default.
            position=getArguments().getInt(CoachRankingTabFragment.Companion.getPOSITION_ARG_KEY());
        }
        // With no city argument the located city is used; a given code is looked up through
        // AreaDBUtils and replaced by that area's code.
        if (StringUtils.isEmpty(cityCode)){
            cityCode = CityLocationManager.getInstance().getCityCode();
        }else{
            cityCode=AreaDBUtils.getArea(cityCode).getAreaCode();
        }
        // The subject is fixed to coach here, the favor comes from the tab position, and
        // buildListRequest reads these values for every page.
        selectModel = SelectModelUtils.createDefault(SelectModel.Subject.COACH);
        selectModel.setFrom("coachRank");
        selectModel.setFavor(favorOptions[position]);
        selectModel.setAreaCode(cityCode);
    }

    @Override
    protected void configureListView() {
        // The same placeholder layout is inflated twice. The first copy keeps its layout height
        // and the second is stretched to the default top bar height. Both sit above the rank
        // header because ListView shows headers in the order they are added.
        View stubView = LayoutInflateUtils.inflate(getListView(), R.layout.rank_top_placeholder_header);
        getListView().addHeaderView(stubView);

        View defaultTopBarHeightView = LayoutInflateUtils.inflate(getListView(), R.layout.rank_top_placeholder_header);
        // Assigning the height requires the inflated view to already carry layout params.
        ViewGroup.LayoutParams layoutParams = defaultTopBarHeightView.getLayoutParams();
        layoutParams.height = (int) getResources().getDimension(R.dimen.mars__default_top_bar_height);
        defaultTopBarHeightView.setLayoutParams(layoutParams);
        getListView().addHeaderView(defaultTopBarHeightView);

        RankTopHeaderView headerView = RankTopHeaderView.inflateFromParent(getListView());
        RankHeaderPresenter2 presenter = new RankHeaderPresenter2(headerView);
        RankHeaderModel rankHeaderModel = buildRankHeaderModel();
        presenter.bindHeaderModel(rankHeaderModel);
        getListView().addHeaderView(headerView);
    }

    /**
     * Builds the header's entry settings: ad id, log strings, shared-preference key, and an invite
     * page URL with the user's nickname and the located city added as query parameters. The entry
     * view itself is switched off.
     */
    @NonNull
    private RankHeaderModel buildRankHeaderModel() {
        RankHeaderModel rankHeaderModel = new RankHeaderModel();
        rankHeaderModel.setAdId(AD_ID);
        rankHeaderModel.setEnterLogString("引导教练入驻-教练排行");
        Uri.Builder builder = Uri.parse("https://share.example/activity.example/jiakaobaodian-list-yqjl/invite.html?shareProduct=jiaolianbaodian&shareKey=jiakaobaodian-list-yqjl&placeKey=jiakaobaodian-list-yqjl").buildUpon();
        // When nobody is logged in, studentName is still appended, with a null value.
        if (AccountManager.getInstance().getCurrentUser()!=null){
            builder.appendQueryParameter("studentName", AccountManager.getInstance().getCurrentUser().getNickname());
        }else{
            builder.appendQueryParameter("studentName", null);
        }
        // Uses the located city, not the fragment's cityCode field, so the link can name a
        // different city than the list.
        builder.appendQueryParameter("cityCode", CityLocationManager.getInstance().getCityCode());
        rankHeaderModel.setEnterUrl(builder.toString());
        rankHeaderModel.setEnterTitle("我是教练，我要参与排行！");
        rankHeaderModel.setLocationLogString("定位-立即定位-教练列表页");
        rankHeaderModel.setSchool(false);
        rankHeaderModel.setSharedPreferenceKey(ENTER_SP_KEY);
        rankHeaderModel.setEnterUrlTitleString("教练入驻");
        rankHeaderModel.setShowEnterView(false);
        return rankHeaderModel;
    }

    @Override
    protected DataFetcher createDataSource() {
        return new DataFetcher() {
            // Returns null when the search result or its item list is null; otherwise it returns
            // the rows for this page only, which mergeData places into the full list.
            @Override
            protected List fetchData(PageModel pageModel) {
                // Only pages after the first log the scroll-load event.
                if (pageModel.getPage()>1){
                    StatLogger.logEvent("evtetec201605",
                            "下滑加载-教练列表页");
                }
                // The request comes from buildListRequest, so sort, course type, city and page
                // size follow selectModel and PAGE_LIMIT.
                ListCoachModel coachListModel = ApplyHttpHelper.searchCoaches(buildListRequest(pageModel));
                if (coachListModel != null && coachListModel.getItemList() != null) {
                    List<BaseListModel> list = new ArrayList<>();
                    // Page 1 always starts with the COACH_HEADER top row. When it has no coaches, a
                    // NO_DATA row follows and the bottom view is hidden. That view change
                    // is posted to the UI thread.
                    if (pageModel.getPage()==1){
                        list.add(BaseListModel.createModel(BaseListModel.COACH_HEADER));
                        if (coachListModel.getItemList().size()==0){
                            list.add(BaseListModel.createModel(BaseListModel.NO_DATA));
                            UiThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    bottomView.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                    for (CoachItemModel coachItemModel : coachListModel.getItemList()) {
                        // The popular tab shows coaches by gift index; every other tab shows them
                        // by score index.
                        if(position==CoachRankingTabFragment.Companion.getTAB_POPULAR()){
                            coachItemModel.setCurrentIndexType(IndexType.Coach.GIFT.getSortType());
                        }else{
                            coachItemModel.setCurrentIndexType(IndexType.Coach.SCORE.getSortType());
                        }

                        coachItemModel.setFromRank(true);
                        CoachListModel model = new CoachListModel();
                        model.setCoachItemModel(coachItemModel);
                        list.add(model);
                    }
                    // Called after the coach rows are in place, so the index-7 insertion in
                    // addRecommendModel counts those rows.
                    addRecommendModel(pageModel, list);
                    return list;
                }
                return null;
            }
        };
    }

    /**
     * Only page 2 gets the recommendation row, built from the coach labels for the located city.
     * Example: a full page of 10 coaches inserts it at index 7, the eighth row; a page of 5
     * coaches gets it appended as the sixth row. A failed label request is logged, and the page is
     * returned without the row.
     */
    private void addRecommendModel(PageModel pageModel, List<BaseListModel> list) {
        try {
            if (pageModel.getPage() == 2) {
                ListRecommendModel model = new ListRecommendModel();
                List<ListLabelModel> labelModels = new ApplyApi().listCoachLabels(
                        CityLocationManager.getInstance().getCityCode());
                model.setListLabelModels(labelModels);
                //第8个插入
                if (list.size() > 7) {
                    list.add(7, model);
                } else {
                    list.add(model);
                }

            }
        } catch (InternalException | ApiException | HttpException e) {
            LogUtils.debugThrowable("Exception", e);
        }
    }

    private ApplyHttpHelper.ListRequestModel buildListRequest(PageModel model) {
        // The TaldaTor type is left null and hasTaldaTor false on every request.
        ApplyHttpHelper.ListRequestModel request = new ApplyHttpHelper.ListRequestModel();
        request.setSortType(selectModel.getFavor().getValue());
        request.setCourseType(selectModel.getType().getValue());
        request.setTaldaTorType(null);
        request.setPage(model.getPage());
        request.setLimit(PAGE_LIMIT);
        request.setHasTaldaTor(false);
        request.setCityCode(selectModel.getAreaCode());
        // Market activity types are sent as one JSON array string of each type's getValue(); a
        // null or empty list leaves that field unset.
        List<SelectModel.MarketActivityType> types = selectModel.getMarketActivityTypes();
        if (types != null && types.size() > 0) {
            List values = new ArrayList();
            for (int i = 0; i < types.size(); i++) {
                values.add(types.get(i).getValue());
            }
            request.setMarketActivityTypeList(JSON.toJSONString(values));
        }
        return request;
    }

    @Override
    protected ItemAdapter createAdapter() {
        coachAdapter = new CoachListAdapter();
        // Label clicks from the recommend row log an event with the label title and open the
        // classify screen, but only while the fragment still has a context.
        coachAdapter.setLabelClickListener(new OnItemClickListener<ListLabelModel>() {
            @Override
            public void onItemClick(@NotNull ListLabelModel item) {
                if (getContext()!=null){
                    StatLogger.logEvent("evtetec201605",
                            CommonUtils.format("推荐教练-%s-教练列表页", item.getTitle()));
                    CoachRankClassifyActivity.Companion.launch(getContext(), item);
                }
            }
        });
        // Passed to the top row's presenter together with selectModel; a click there calls the
        // inherited restart().
        coachAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restart();
            }
        });
        // The adapter receives this fragment's own SelectModel instance, so changes to it are seen
        // on both sides.
        coachAdapter.setSelectModel(selectModel);
        return coachAdapter;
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
        return R.layout.fragment_coach_ranking;
    }

    @Override
    protected List mergeData(List originList, List newList, PageModel pageModel) {
        // The first page merges at index 0, and page n at 2 + pageSize × (n − 1). With PAGE_LIMIT
        // 10, page 2 merges at 12 and page 3 at 2 + 10 × 2 = 22. The 2 corresponds to the two
        // extra rows fetchData can add: the page 1 top row and the page 2 recommendation row.
        int skip = pageModel.getPage() == getStartPage() ? 0 : 2;

        // Only page mode uses this offset; any other mode falls back to the base merge.
        if (pageModel.getPageMode() == PageModel.PageMode.PAGE) {
            return CollectionUtils.mergeAtIndex(originList, newList, skip + pageModel.getPageSize() * (pageModel.getPage() - getStartPage()));
        }
        return super.mergeData(originList, newList, pageModel);
    }

    public void scrollToTop3(){
        // ListView positions count header views, so position 0 is the first placeholder header,
        // not the first coach row.
        getListView().smoothScrollToPosition(0);
    }

    @Override
    protected void hideBottomView() {
        List<BaseListModel> listModels = coachAdapter.getData();
        // This shape, the top row plus one NO_DATA row, is exactly what fetchData builds for an
        // empty first page.
        if (listModels == null || (listModels.size() == 2 && listModels.get(1).getType() == BaseListModel.NO_DATA)) {
            //没有数据的时候，大家都一样，就一条没数据的提示。
            return;
        }
        super.hideBottomView();
    }

    @Override
    public String getStatName() {
        return "教练排行";
    }
}
