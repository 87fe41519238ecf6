/*
 * Shows a paged ranking of schools fetched with a fixed area code, 50 per page. fetchData puts a
 * row for the user's own school first on page 1, then one row per ranked school. mergeData places
 * later pages after an offset of 2. onInflated stores the located city code, wires a share button
 * that sends a city code with the share request, and logs a page-view event.
 */
package coach.ranking;

import android.os.Bundle;
import android.view.View;

import app.location.CityLocationManager;
import app.rank.api2.SchoolRankApi;
import ranking.adapter.SchoolRankingAdapter;
import app.ui.list.PagedListFragment;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.SchoolRankingItem;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.SchoolRankingList;
import cn.callalin.android.mars.student.refactor.business.ranking.mvp.model.SchoolRankingModel;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.ShareType;
import cn.callalin.android.ui.framework.fetcher.DataFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import app.booking.StatLogger;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;

import shareresult.ShareResult;
import sharecore.ShareCallback;

import adapter.ItemAdapter;

public class CountrySchoolRankingFragment extends PagedListFragment {

    /**
     * Used both as the request limit and as the page size that mergeData multiplies by.
     */
    private static final int SCHOOL_PAGE_SIZE = 50;
    private static final int FIRST_PAGE = 1;
    /**
     * Starts as "000000" and is replaced by the located city in onInflated; only the share handler
     * reads it, and fetchData ignores it.
     */
    private String cityCode = "000000";

    @Override
    protected DataFetcher createDataSource() {
        return new DataFetcher() {
            @Override
            protected List fetchData(PageModel pageModel) {

                try {
                    SchoolRankApi api = new SchoolRankApi();
                    // The area code is the literal "000000" on every page, not the cityCode field.
                    SchoolRankingList evteTecRankResult = api.fetchSchoolRanking("000000", pageModel.getPage(), SCHOOL_PAGE_SIZE);
                    List<SchoolRankingItem> itemList = new ArrayList<>();
                    // The my-school row is added on page 1 even when getMyEvtetec returns null.
                    if (pageModel.getPage() == FIRST_PAGE) {
                        SchoolRankingItem schoolRankingItem = new SchoolRankingItem();
                        schoolRankingItem.setType(SchoolRankingItem.SchoolRankingType.COUNTRY_MY_SCHOOL);
                        // If the API returned null, this call throws NullPointerException, which
                        // the catch below turns into a null page.
                        schoolRankingItem.setSchoolRankingModel(evteTecRankResult.getMyEvtetec());
                        itemList.add(schoolRankingItem);
                    }
                    List<SchoolRankingModel> evtetecList = evteTecRankResult.getItemList();
                    // With an empty or null school list, page 1 holds only the my-school row and
                    // later pages come back empty.
                    if (CollectionUtils.isNotEmpty(evtetecList)) {
                        for (SchoolRankingModel item : evtetecList) {
                            SchoolRankingItem schoolRankingItem = new SchoolRankingItem();
                            schoolRankingItem.setType(SchoolRankingItem.SchoolRankingType.COUNTRY_SCHOOL);
                            schoolRankingItem.setSchoolRankingModel(item);
                            itemList.add(schoolRankingItem);
                        }
                    }
                    return itemList;
                } catch (Exception e) {
                    LogUtils.error("Mars", "", e);
                }
                return null;
            }
        };
    }

    @Override
    protected ItemAdapter createAdapter() {
        return new SchoolRankingAdapter();
    }

    @Override
    protected PageModel.PageMode createPageMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override
    public int getStartPage() {
        return FIRST_PAGE;
    }

    @Override
    protected List mergeData(List originList, List newList, PageModel pageModel) {
        // Page 1 merges at index 0 and page n at 2 + 50 × (n − 1), so page 2 starts at 52 and page
        // 3 at 102.
        int skip = pageModel.getPage() == getStartPage() ? 0 : 2;

        if (pageModel.getPageMode() == PageModel.PageMode.PAGE) {
            //自动添加了个itemList，下标需要顺延
            return CollectionUtils.mergeAtIndex(originList, newList, skip + pageModel.getPageSize() * (pageModel.getPage() - getStartPage()));
        }

        return super.mergeData(originList, newList, pageModel);
    }

    @Override
    protected int getPageSize() {
        return SCHOOL_PAGE_SIZE;
    }

    @Override
    public String getStatName() {
        return "全国排行";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_country_school_ranking;
    }

    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        super.onInflated(rootView, savedInstanceState);
        // Read when the view is inflated, so the share handler uses the located city as of that
        // moment.
        cityCode = CityLocationManager.getInstance().getCityCode();
        rootView.findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareManager.Params params = new ShareManager.Params("jiaxiaozhijia-paihang");
                JSONObject jsonObject = new JSONObject();
                String cityCode = CountrySchoolRankingFragment.this.cityCode;
                // A non-empty city_code argument takes precedence; otherwise the located city
                // stored in the field is sent under cityCode.
                jsonObject.put("cityCode", getArguments() != null && StringUtils.isNotEmpty(getArguments().getString("city_code")) ? getArguments().getString("city_code") : cityCode);
                StatLogger.logEvent("evtetec201605", "分享-驾校排行榜-全国排行榜");
                params.setExtraParameterObject(jsonObject);
                params.setShareType(ShareType.SHARE_WEBPAGE);
                // Only the not-installed case gives feedback, a toast; completion, errors, cancel
                // and the loading callbacks do nothing.
                ShareManager.getInstance().shareWithCallback(params, new ShareCallback() {
                    @Override
                    public void onComplete(ShareResult shareResult) {

                    }

                    @Override
                    public void onError(ShareResult shareResult, int errorCode, Throwable exception) {

                    }

                    @Override
                    public void onCancel(ShareResult shareResult) {

                    }

                    @Override
                    public void onNotInstall(ShareManager.Params params, Throwable exception) {
                        UiThreadUtils.toast("程序没有安装");
                    }

                    @Override
                    public void onLoadDataComplete(ShareManager.Params params) {

                    }

                    @Override
                    public void onLoadDataError(ShareManager.Params params, Throwable exception) {

                    }

                    @Override
                    public void beforeShare(ShareManager.Params params) {

                    }
                });
            }
        });
        // Logged each time the view is inflated, not once per page.
        StatLogger.logEvent("evtetec201605", "页面-全国排行榜");
    }

    public void scrollToTop4(){
        getListView().smoothScrollToPosition(0);
    }
}
