/*
 * Runs a keyword search for either coaches or schools and shows the results in a paged list that
 * starts at page 1 and has pull-to-refresh turned off. Each page is fetched through
 * ApplyHttpHelper with a request built from the current keyword and page number, and each returned
 * item is wrapped in a CoachListModel or SchoolListModel row for SchoolSearchResultAdapter. The
 * keyword and list type come from the fragment arguments in onCreate, and search() later swaps in
 * a new keyword and reloads. When the bottom view is hidden, a type-specific end view is placed
 * there instead; for coaches it opens an in-app web page carrying the user's nickname and city
 * code.
 */
package cn.callalin.android.mars.student.refactor.business.apply.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.booking.StatLogger;
import app.location.CityLocationManager;
import app.rankfirst.SchoolSearchResultAdapter;
import app.util.MediaUtils;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpHelper;
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListCoachModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.ListSchoolModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ApplyListViewModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.CoachListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SchoolListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyListEndView;
import cn.callalin.android.mars.student.refactor.business.school.view.ShowAllCoachEndView;
import cn.callalin.android.ui.framework.fetcher.DataFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import ui.list.AsyncListFragment;
import adapter.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;

public class SearchListFragment extends AsyncListFragment<BaseListModel> {
    /**
     * Sent as the name filter of every request and checked by showEmptyDataView; it is null until
     * set from the arguments or by search().
     */
    private String keyWord;
    /**
     * Only COACH selects the coach search and coach end view; every other value, including null in
     * hideBottomView, takes the school path.
     */
    private ApplyListViewModel.ApplyListType type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "type" argument must be the exact name of an ApplyListType constant, or valueOf
        // throws. Without arguments, both keyword and type stay null, and the switch in fetchData
        // would then throw on a null type.
        if (getArguments() != null) {
            keyWord = getArguments().getString("keyWord");
            type = ApplyListViewModel.ApplyListType.valueOf(getArguments().getString("type"));
        }
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        // With pulling disabled, the list only reloads through search(), which calls restart().
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected PageModel.PageMode createPageMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override
    protected ItemAdapter<BaseListModel> createAdapter() {
        return new SchoolSearchResultAdapter();
    }

    @Override
    protected DataFetcher<BaseListModel> createDataSource() {
        // ApplyHttpHelper throws IllegalStateException when called on the main thread, so
        // fetchData has to run on a background thread.
        return new DataFetcher<BaseListModel>() {
            @Override
            protected List<BaseListModel> fetchData(PageModel pageModel) {
                // Ends in one of three states: null when the helper returned null because the
                // request failed, an empty list when the response has no items, or the wrapped
                // rows otherwise.
                ArrayList<BaseListModel> applyListModels = null;
                ArrayList<BaseListModel> listModels = new ArrayList<>();
                switch (type) {
                    case COACH:
                        ListCoachModel coachModels = ApplyHttpHelper.searchCoaches(buildRequestModel(pageModel));
                        // Logged after the request returns, whether it succeeded or not.
                        StatLogger.logEvent("evtetec201605", "报名学车首页-搜索-教练");
                        if (coachModels != null) {
                            if (CollectionUtils.isEmpty(coachModels.getItemList())) {
                                applyListModels = new ArrayList<>();
                                // This break leaves the switch, so an empty response returns an
                                // empty list rather than null.
                                break;
                            }
                            for (CoachItemModel model : coachModels.getItemList()) {
                                CoachListModel coachListModel = new CoachListModel();
                                coachListModel.setCoachItemModel(model);
                                listModels.add(coachListModel);
                            }
                            applyListModels = listModels;
                        }
                        break;
                    // Takes every type that is not COACH, not just a school type.
                    default:
                        ListSchoolModel schoolModels = ApplyHttpHelper.searchSchools(buildRequestModel(pageModel));
                        StatLogger.logEvent("evtetec201605", "报名学车首页-搜索-驾校");
                        if (schoolModels == null) {
                            break;
                        }
                        if (CollectionUtils.isEmpty(schoolModels.getItemList())) {
                            applyListModels = new ArrayList<>();
                            break;
                        }
                        for (SchoolListItemModel model : schoolModels.getItemList()) {
                            SchoolListModel schoolListModel = new SchoolListModel();
                            schoolListModel.setSchoolListItemModel(model);
                            // Each school row gets the same fixed source tag, which the coach rows
                            // do not get.
                            schoolListModel.setFrom("JKBD_SEARCH");
                            listModels.add(schoolListModel);
                        }
                        applyListModels = listModels;
                        break;
                }
                return applyListModels;
            }
        };
    }

    /**
     * Builds the request from fixed defaults plus three variable parts: the page from pageModel,
     * getPageSize() as the limit, and keyWord as the name. For example, the first load sends page
     * 1, because getStartPage returns 1. The city code and taldaTor type are left null.
     * hasTaldaTor and the taldaTor type are only sent by searchCoaches.
     */
    private ApplyHttpHelper.ListRequestModel buildRequestModel(PageModel pageModel) {
        ApplyHttpHelper.ListRequestModel listRequestModel = new ApplyHttpHelper.ListRequestModel();
        listRequestModel.setSortType(SelectModel.Favor.DEFAULT.getValue());
        listRequestModel.setCourseType(SelectModel.Type.ALL.getValue());
        listRequestModel.setTaldaTorType(null);
        listRequestModel.setPage(pageModel.getPage());
        listRequestModel.setLimit(getPageSize());
        listRequestModel.setName(keyWord);
        listRequestModel.setHasTaldaTor(false);
        listRequestModel.setCityCode(null);
        listRequestModel.setMarketActivityCode(-1);
        return listRequestModel;
    }

    /**
     * The keyword has to be stored before restart(), because the refetch reads keyWord in
     * buildRequestModel. The keyboard call toggles the soft input rather than strictly hiding it.
     */
    public void search(String keyWord) {
        this.keyWord = keyWord;
        restart();
        MediaUtils.toggleSoftInput(getActivity());
    }

    @Override
    protected int getStartPage() {
        // Page numbering starts at 1, so the first request sends page 1 instead of 0.
        return 1;
    }

    @Override
    protected void showEmptyDataView() {
        // A non-empty keyword means a search found nothing, so the no-result image and text are
        // shown. A null or empty keyword shows the start image with blank text.
        if (StringUtils.isNotEmpty(keyWord)) {
            showEmptyView(R.drawable.mars__load_no_search_data, StringUtils.getString(R.string.mars_student__empty), null);
        } else {
            showEmptyView(R.drawable.elrozo_ic_sousuo_qishiye, "", null);
        }
    }

    @Override
    protected void hideBottomView() {
        // The bottom view is made visible again and cleared after the superclass hides it, so
        // repeated calls replace the end view instead of stacking copies.
        super.hideBottomView();
        bottomView.setVisibility(View.VISIBLE);
        bottomView.removeAllViews();
        // The end view matches the list type; a null type falls through to the school end view.
        if (type == ApplyListViewModel.ApplyListType.COACH) {
            addCoachEndView();
        } else {
            addSchoolEndView();
        }
    }

    private void addCoachEndView() {
        ShowAllCoachEndView coachEndView = ShowAllCoachEndView.inflate(this.bottomView);
        coachEndView.setBackgroundResource(R.color.mars__white);

        bottomView.setVisibility(View.VISIBLE);
        bottomView.addView(coachEndView);
        // Only the notify-coach text gets a click handler; the rest of the end view is not
        // clickable.
        coachEndView.getTvNotifyCoach().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatLogger.logEvent("evtetec201605", "搜索结果页-立即通知教练");
                // Query parameters are appended to a fixed base address with Uri.Builder, which
                // encodes them.
                Uri.Builder urlBuilder = Uri.parse("https://share.example/activity/invite-coach/?shareProduct=coach-app&shareKey=invite-coach&placeKey=invite-coach").buildUpon();

                // The nickname is read only when a user is logged in; otherwise the parameter is
                // appended with a null value.
                if (AccountManager.getInstance().getCurrentUser() != null) {
                    urlBuilder.appendQueryParameter("studentName", AccountManager.getInstance().getCurrentUser().getNickname());
                } else {
                    urlBuilder.appendQueryParameter("studentName", null);
                }
                // The city code comes from the location manager, not from the request model, whose
                // city code is always null here.
                urlBuilder.appendQueryParameter("cityCode", CityLocationManager.getInstance().getCityCode());

                HtmlExtra htmlExtra = new HtmlExtra.Builder()
                        .setUrl(urlBuilder.toString())
                        .build();
                HTML5Activity.open(v.getContext(), htmlExtra);
            }
        });
    }

    private void addSchoolEndView() {
        ApplyListEndView view;
        // The school end view is only inflated and attached; no listener is set on it here.
        view = ApplyListEndView.inflateFromParent(bottomView);
        bottomView.setVisibility(View.VISIBLE);
        bottomView.addView(view);
    }


    @Override
    public String getStatName() {
        return "搜索";
    }
}
