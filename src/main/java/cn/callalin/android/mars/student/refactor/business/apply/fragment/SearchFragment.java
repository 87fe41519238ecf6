/*
 * Runs a search screen that lists schools and coaches for a keyword, and shows helper panels while
 * no results are on screen. search() stores the trimmed keyword in keyWord, copies it into the
 * activity's search box, saves it to the recent-search preference and starts a list refresh; the
 * fetcher then reads keyWord and turns one search response into a flat list of school rows, coach
 * rows and "more" or end markers. With no query, the screen shows recent searches, ranked schools
 * and a recommendation panel. Typing calls onAssociateTextChanged, which fetches suggestions off
 * the UI thread and uses lastAssociateText to drop stale replies. An empty result offers a city
 * switch, which repeats the search, and a dialog for submitting a new school name.
 */
package cn.callalin.android.mars.student.refactor.business.apply.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.refactor.business.apply.activity.ApplySearchActivity;
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyApi;
import cn.callalin.android.mars.student.refactor.business.apply.http.ApplyHttpHelper;
import cn.callalin.android.mars.student.refactor.business.apply.model.CoachItemModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.RankFirstModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SchoolListItemModel;
import cn.callalin.android.mars.student.refactor.business.apply.model.SearchResultModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.CoachListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.RecentSearchListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SchoolListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchAssociateListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchAssociateModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchListMoreModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.WantFindSchoolModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.RecentSearchPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.SearchAssociatePresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.RecommendPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.SearchContentPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SearchAssociateView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SearchContentView;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity;
import cn.callalin.android.mars.student.ui.base.OnItemClickListener;
import cn.callalin.android.selectcity.SelectCityStartupActivity;
import cn.callalin.android.ui.framework.fetcher.DataFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

import app.location.CityLocationManager;
import app.rankfirst.SchoolSearchResultAdapter;
import app.booking.StatLogger;
import app.util.MediaUtils;
import com.zenranix.elrozo.android.core.ElrozoUtils;
import evtetec.api.SchoolApi;
import navigation.UrlRouter;
import request.ApiRequestRunner;
import request.RequestCallback;
import adapter.ItemAdapter;
import ui.list.AsyncListFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jiakaokeyi.app.good.R;

import org.jetbrains.annotations.NotNull;

public class SearchFragment extends AsyncListFragment<BaseListModel> {
    private static final int cityRequestCode = 1;
    private static final String recentSearchPrefName = "recent_search";
    private static final String recentSearchKeyName = "recent_search_key";

    /**
     * Cap on stored recent searches; mergeRecentSearch counts the new keyword as the first of
     * these six.
     */
    private static final int maxRecentSearchCount = 6;
    /**
     * Current query, stored already trimmed by search(); fetchData reads it, so it must be set
     * before refreshData runs.
     */
    private String keyWord;
    private SchoolSearchResultAdapter schoolListPresenter;
    private View noDataView;
    private TextView noDataText;
    private View switchCityView;

    private View addSchoolView;
    private View inviteCoachView;
    private View addEvreLor;
    private SearchContentView recentSearchView;
    private RecentSearchPresenter recentSearchPresenter;
    private LinearLayout searchContentLayout;
    private SearchAssociateView associateView;
    private SearchAssociatePresenter associatePresenter;

    /**
     * Starts true, so text changes are handled; fillKeyWord sets it false so that the next
     * onAssociateTextChanged call is ignored once and the flag goes back to true.
     */
    private boolean skipNextAssociate = true;
    /**
     * Latest text passed to onAssociateTextChanged; a suggestion reply is shown only if its text
     * still equals this value.
     */
    private String lastAssociateText = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns on null data before checking the request code, so a picker closed with no result
        // intent changes nothing.
        if (data == null) {
            return;
        }
        // The city picker is started with cityRequestCode in initListener; the chosen code and
        // name replace the current location, and the last keyword is searched again in that city.
        if (requestCode == cityRequestCode && resultCode == Activity.RESULT_OK) {
            String newCityCode = data.getStringExtra("RESULT_CITY_CODE");
            String newCityName = data.getStringExtra("RESULT_CITY_NAME");
            LocationModel locationModel = new LocationModel();
            locationModel.setCityCode(newCityCode);
            locationModel.setCityName(newCityName);
            CityLocationManager.getInstance().updateLocation(locationModel);
            UiThreadUtils.toast("切换城市成功");
            hideView(noDataView);
            search(keyWord);
        }
    }

    @Override
    protected PageModel.PageMode createPageMode() {
        return PageModel.PageMode.PAGE;
    }

    @Override
    protected ItemAdapter<BaseListModel> createAdapter() {
        // Created once and reused; onPrepareLoading and showEmptyDataView call setData on this
        // same instance directly.
        if (schoolListPresenter == null) {
            schoolListPresenter = new SchoolSearchResultAdapter();
        }
        return schoolListPresenter;
    }

    @Override
    protected List<BaseListModel> mergeData(List<BaseListModel> oldList, List<BaseListModel> newList, PageModel pageModel) {
        return CollectionUtils.merge(oldList, newList, 0);
    }

    @Override
    protected DataFetcher<BaseListModel> createDataSource() {
        return new DataFetcher<BaseListModel>() {
            @Override
            protected List<BaseListModel> fetchData(PageModel pageModel) {
                // An empty keyword yields an empty list and no request is made.
                List<BaseListModel> list = new ArrayList<BaseListModel>();
                if (StringUtils.isEmpty(keyWord)) {
                    return list;
                }

                // One request returns both sections. Rows are added in this order: schools, an
                // optional school "more" row, coaches, then a coach "more" row or an end marker.
                // Example: two schools with hasMore set and no coaches gives [school, school,
                // more(type 0, no coaches)].
                SearchResultModel model = ApplyHttpHelper.searchResults(keyWord);
                if (model != null) {
                    SearchResultModel.Evtetec evtetecModel = model.getEvtetec();
                    SearchResultModel.Coach coachModel = model.getCoach();

                    if (evtetecModel != null && CollectionUtils.isNotEmpty(evtetecModel.getItemList())) {
                        for (SchoolListItemModel itemModel : evtetecModel.getItemList()) {
                            SchoolListModel schoolModel = new SchoolListModel();
                            schoolModel.setSchoolListItemModel(itemModel);
                            list.add(schoolModel);
                        }

                        // The school "more" row carries search type 0 and records whether any
                        // coach rows will follow it.
                        if (evtetecModel.isHasMore()) {
                            SearchListMoreModel moreModel = new SearchListMoreModel();
                            moreModel.setSearchType(0);
                            moreModel.setKeyWord(keyWord);
                            moreModel.setSchoolMoreHasCoach(coachModel != null && CollectionUtils.isNotEmpty(coachModel.getItemList()));
                            list.add(moreModel);
                        }
                    }

                    // The coach section is handled on its own, so coaches are listed even when the
                    // school section is null or empty.
                    if (coachModel != null && CollectionUtils.isNotEmpty(coachModel.getItemList())) {
                        for (CoachItemModel itemModel : coachModel.getItemList()) {
                            CoachListModel coachListModel = new CoachListModel();
                            coachListModel.setCoachItemModel(itemModel);
                            coachListModel.setFromSearch(true);
                            list.add(coachListModel);
                        }

                        // Exactly one closing row follows the coaches: "more" with search type 1
                        // when the server reports more, otherwise the SEARCH_COACH_END marker.
                        if (coachModel.isHasMore()) {
                            SearchListMoreModel moreModel = new SearchListMoreModel();
                            moreModel.setKeyWord(keyWord);
                            moreModel.setSearchType(1);
                            list.add(moreModel);
                        } else {
                            list.add(BaseListModel.createModel(BaseListModel.SEARCH_COACH_END));
                        }
                    }
                }
                return list;
            }
        };
    }

    @Override
    protected void showEmptyDataView() {
        // Only reacts when a keyword is set. It paints the list white, shows the no-data panel
        // with the current city name in its text, clears the adapter and logs the event.
        if (StringUtils.isNotEmpty(keyWord)) {
            refreshView.setBackgroundColor(Color.parseColor("#ffffff"));
            noDataView.setVisibility(View.VISIBLE);
            noDataText.setText(StringUtils.getString(R.string.mars_student__search_school_empty, CityLocationManager.getInstance().getCityName()));
            ArrayList<BaseListModel> list = new ArrayList<>();
            schoolListPresenter.setData(list);
            StatLogger.logEvent("evtetec201605", "页面-搜索无结果页");
        }
    }

    @Override
    protected void onPrepareLoading() {
        // Any earlier no-data panel is hidden before each load starts.
        noDataView.setVisibility(View.GONE);

        if (StringUtils.isNotEmpty(keyWord)) {
            // Two placeholder rows, a divider and a loading row, fill the adapter while the fetch
            // runs. They are typed by overriding setType, and loaded rows replace them.
            List<BaseListModel> list = new ArrayList<>();

            //假Item
            list.add(new BaseListModel() {
                @Override
                public void setType() {
                    type = DIVIDER_VIEW;
                }
            });
            list.add(new BaseListModel() {
                @Override
                public void setType() {
                    type = SEARCH_LOADING;
                }
            });
            schoolListPresenter.setData(list);
        }
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        // Pull-to-refresh is turned off; loading starts only through search(), which calls
        // refreshData.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);

        // The views must be looked up before the init methods below run, because their listeners
        // and presenters read these fields.
        noDataView = contentView.findViewById(R.id.no_data);
        noDataText = contentView.findViewById(R.id.no_data_text);
        switchCityView = contentView.findViewById(R.id.tv_switch_city);
        addSchoolView = contentView.findViewById(R.id.tv_add_school);
        inviteCoachView = contentView.findViewById(R.id.tv_invite_coach);
        addEvreLor = contentView.findViewById(R.id.add_school_dialog);
        searchContentLayout = (LinearLayout) contentView.findViewById(R.id.ll_search_content);


        bottomView.setVisibility(View.GONE);
        initListener();
        initRecentSearch();
        initWantFindSchool();
        initAssociate();
        StatLogger.logEvent("evtetec201605", "片段-搜索页");
    }

    private void initListener() {
        switchCityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is asked to show cities only, with no location panel and no
                // whole-country choice; the result comes back to onActivityResult under
                // cityRequestCode.
                Intent intent = new Intent(getActivity(), SelectCityStartupActivity.class);
                intent.putExtra("EXTRA_SHOW_LOCATION_PANEL", false);
                intent.putExtra("EXTRA_SHOW_WHOLE_COUNTRY", false);
                intent.putExtra("EXTRA_ONLY_SHOW_CITY", true);
                startActivityForResult(intent, cityRequestCode);
                StatLogger.logEvent("evtetec201605", "搜索-切换城市");
            }
        });
        addSchoolView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddEvreLor();
            }
        });

        inviteCoachView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatLogger.logEvent("evtetec201605", "搜索结果页-邀请教练");
                // Opens a fixed share page through UrlRouter, with placeKey appended as a query
                // parameter.
                String placeKey = "jiakaobaodian-list-yqjl";
                String url = "https://share.example/activity.example/jiakaobaodian-list-yqjl/?shareProduct=jiaolianbaodian&shareKey=jiakaobaodian-list-yqjl" + "&placeKey=" + placeKey;
                UrlRouter.open(url);
            }
        });
    }

    private void initRecentSearch() {
        recentSearchView = (SearchContentView) findViewById(R.id.recent_search_view);
        recentSearchPresenter = new RecentSearchPresenter(recentSearchView);
        // Tapping a recent entry searches it again, which also moves it to the front of the stored
        // list.
        recentSearchPresenter.setItemListener(new OnItemClickListener<RecentSearchListModel.RecentSearchItemModel>() {
            @Override
            public void onItemClick(@NotNull RecentSearchListModel.RecentSearchItemModel item) {
                search(item.getContent());
                StatLogger.logEvent("evtetec201605", "搜索-最近搜索");
            }
        });
        // Fills the panel right away from the stored preference string.
        loadRecentSearch();
    }

    private void initWantFindSchool() {
        // The view and presenter are locals held by the anonymous callbacks below; no field keeps
        // them.
        final SearchContentView view = (SearchContentView) findViewById(R.id.want_find_school_view);

        final SearchContentPresenter presenter = new SearchContentPresenter(view);
        presenter.setItemListener(new OnItemClickListener<RankFirstModel>() {
            @Override
            public void onItemClick(@NotNull RankFirstModel item) {
                openSchoolDetail(item);
            }

            public void openSchoolDetail(@NotNull RankFirstModel item) {
                // Opening a ranked school also records its name as a recent search, then launches
                // the detail screen with the school id as a string.
                saveRecentSearch(item.getName());
                SchoolDetailActivity.launch(getContext(), String.valueOf(item.getEvtetecId()), "JKBD_SEARCH");
            }
        });
        ApiRequestRunner.execute(new RequestCallback<List<RankFirstModel>>() {
            @Override
            public List<RankFirstModel> request() throws Exception {
                // Ranked schools are requested for the current city code, not for the device
                // location.
                return new ApplyApi().listRankFirst(CityLocationManager.getInstance().getCityCode());
            }

            @Override
            public void onSuccess(List<RankFirstModel> data) {
                // handleRankList removes entries from data before the emptiness check, so the
                // section is hidden when every entry was filtered out.
                handleRankList(data);
                if (CollectionUtils.isNotEmpty(data)) {
                    view.setVisibility(View.VISIBLE);
                    showView(view);
                    WantFindSchoolModel model = new WantFindSchoolModel();
                    model.setRankFirstModelList(data);
                    presenter.showSchoolList(model);
                } else {
                    hideView(view);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage, ApiResponse res) {
                super.onError(errorCode, errorMessage, res);
                // On an error or exception the recommendation panel is still filled, with null.
                showRecommend(null);
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                showRecommend(null);

            }
        });
    }

    private void handleRankList(List<RankFirstModel> list) {
        RankFirstModel firstDevice = null;
        if (CollectionUtils.isNotEmpty(list)) {
            // Removal goes through the iterator so the list can be changed during the loop without
            // a ConcurrentModificationException.
            for (Iterator<RankFirstModel> it = list.iterator(); it.hasNext(); ) {
                RankFirstModel model = it.next();
                // 类型 0 从列表中移出，最后一个作为推荐
                if (model.getTypeCode() == 0) {
                    it.remove();
                    firstDevice = model;
                } else if (model.getTypeCode() == 1 && isLocationDifferentCity()) {
                    it.remove();
                }
            }
            showRecommend(firstDevice);
        } else {
            showRecommend(null);
        }
    }

    private boolean isLocationDifferentCity() {
        // Returns false when there is no device location, so type-1 entries are kept in that case.
        return CityLocationManager.getInstance().getDeviceLocation() != null && !CityLocationManager.getInstance().getCityCode().equals(CityLocationManager.getInstance().getDeviceLocation().getCityCode());
    }

    private void showRecommend(RankFirstModel firstDeviceModel) {
        // A new presenter is bound on each call; a null model is passed when the list is empty or
        // the request failed.
        SearchContentView view = (SearchContentView) findViewById(R.id.search_recommend);
        RecommendPresenter presenter = new RecommendPresenter(view);
        presenter.fillRecommendations(firstDeviceModel);
    }

    private void initAssociate() {
        associateView = (SearchAssociateView) findViewById(R.id.search_associate_view);
        // The presenter is handed this fragment as well as its view.
        associatePresenter = new SearchAssociatePresenter(associateView, this);
    }

    private void loadRecentSearch() {
        RecentSearchListModel model = new RecentSearchListModel();
        List<String> list = readRecentSearchList();
        // The recent panel is shown only when at least one stored entry exists; otherwise it is
        // hidden.
        if (CollectionUtils.isNotEmpty(list)) {
            showView(recentSearchView);
            model.setRecentSearchList(list);
            recentSearchPresenter.showRecentSearches(model);
        } else {
            hideView(recentSearchView);
        }
    }

    private List<String> readRecentSearchList() {
        // Entries are stored as one string joined by single spaces, newest first; an empty or
        // missing value gives an empty list. A keyword that contains spaces reads back as several
        // entries.
        String recentSearch = PreferenceUtils2.getString(recentSearchPrefName, recentSearchKeyName, "");
        ArrayList<String> list = new ArrayList<String>();
        if (StringUtils.isNotEmpty(recentSearch)) {
            Collections.addAll(list, recentSearch.split(" "));
        }
        return list;
    }

    public void saveRecentSearch(String keyWord) {
        // Empty input is ignored. Otherwise the trimmed keyword is merged into the stored string,
        // which apply() writes in the background.
        if (StringUtils.isEmpty(keyWord)) return;

        String result = mergeRecentSearch(keyWord.trim());
        SharedPreferences.Editor edit = PreferenceUtils2.getSharedPreferences(recentSearchPrefName).edit();
        edit.putString(recentSearchKeyName, result);
        edit.apply();
    }

    private String mergeRecentSearch(String keyWord) {
        // With nothing stored, the result is the keyword alone.
        String result = keyWord;
        String recentSearch = PreferenceUtils2.getString(recentSearchPrefName, recentSearchKeyName, "");
        if (StringUtils.isNotEmpty(recentSearch)) {
            String[] recentSearches = recentSearch.split(" ");
            StringBuilder builder = new StringBuilder(keyWord);
            int count = 1;
            // Old entries equal to the keyword are skipped, which removes duplicates. Appending
            // stops when count reaches six. Example: stored "a b c d e f", new "c" gives "c a b d
            // e f".
            for (String search : recentSearches) {
                if (!search.equals(keyWord)) {
                    builder.append(" ").append(search);
                    if (++count == maxRecentSearchCount) {
                        break;
                    }
                }
            }
            result = builder.toString();
        }
        return result;
    }

    public void fillKeyWord(String key) {
        skipNextAssociate = false;
        if (getActivity() != null) {
            ((ApplySearchActivity) getActivity()).getSearchRightView().getEdtSearchQ().setText(key);
            search(key);
        }
    }

    public void onAssociateTextChanged(final String text) {
        // lastAssociateText is updated on every call, skipped ones included, so replies for older
        // text are discarded.
        StatLogger.logEvent("evtetec201605", "搜索-联想搜索");
        lastAssociateText = text;
        if (!skipNextAssociate) {
            skipNextAssociate = true;
        } else if (StringUtils.isEmpty(text)) {
            hideView(associateView);
            loadRecentSearch();
        } else {
            // The request runs off the UI thread, and results are posted back to it. Example:
            // after typing "ab" then "abc", a late reply for "ab" no longer matches
            // lastAssociateText and is dropped.
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    final List<SearchAssociateModel> list;
                    ApplyApi apiService = new ApplyApi();

                    try {
                        list = apiService.searchImageWords(CityLocationManager.getInstance().getCityCode(), text);
                        UiThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (text.equals(lastAssociateText)) {
                                    showAssociateResult(list);
                                }
                            }
                        });
                    } catch (InternalException | ApiException | HttpException e) {
                        LogUtils.debugThrowable("Exception", e);
                        UiThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                loadRecentSearch();
                                associateView.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            });
        }
    }

    private void showAssociateResult(List<SearchAssociateModel> list) {
        // An empty suggestion list leaves the screen unchanged; otherwise the results list and
        // helper panels are hidden and the suggestions take their place.
        if (CollectionUtils.isNotEmpty(list)) {
            hideView(refreshView);
            hideView(searchContentLayout);
            showView(associateView);
            SearchAssociateListModel model = new SearchAssociateListModel();
            model.setAssociateList(list);
            associatePresenter.showAssociates(model);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_search;
    }

    @Override
    public String getStatName() {
        return "搜索";
    }

    public void search(String keyWordInput) {
        StatLogger.logEvent("evtetec201605", "搜索-搜索按钮");
        StatLogger.logEvent("evtetec201605", "页面-搜索结果页");
        // The trimmed keyword is stored first, because the calls below, including the fetch
        // started by refreshData, read this field.
        this.keyWord = keyWordInput.trim();
        syncSearchBox(this.keyWord);
        saveRecentSearch(this.keyWord);
        // Helper panels, suggestions and the add-school dialog are hidden so that only the results
        // list stays visible.
        hideView(searchContentLayout);
        hideView(associateView);
        hideView(addEvreLor);
        showView(refreshView);
        refreshData();
        if (getActivity() != null) {
            MediaUtils.toggleSoftInput(getActivity());
        }
    }

    /**
     * 搜索关键字不为空时同步到搜索框
     */
    private void syncSearchBox(String keyWord) {
        // Does nothing unless the host is ApplySearchActivity and the keyword is non-empty;
        // setSkipTextChange(false) is called before the box text is replaced.
        if (null != getActivity() && getActivity() instanceof ApplySearchActivity) {
            ApplySearchActivity activity = (ApplySearchActivity) getActivity();
            if (StringUtils.isNotEmpty(keyWord)) {
                activity.setSkipTextChange(false);
                activity.getSearchRightView().getEdtSearchQ().setText(keyWord);
            }
        }
    }

    private void showView(View view) {
        // Only switches from GONE to VISIBLE, so an INVISIBLE view is left as it is.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void hideView(View view) {
        // Only switches from VISIBLE to GONE, so an INVISIBLE view is left as it is.
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    private void showAddEvreLor() {
        // The listeners are set again each time the dialog opens, replacing the earlier ones.
        // Tapping the dialog's root view closes it and hides the keyboard.
        addEvreLor.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitAddSchool();
                ElrozoUtils.hideKeyboard(getActivity());
            }
        });
        addEvreLor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ElrozoUtils.hideKeyboard(getActivity());
                findViewById(R.id.add_school_dialog).setVisibility(View.GONE);
            }
        });
        addEvreLor.setVisibility(View.VISIBLE);
        // Focus goes to the name field so the user can type at once.
        addEvreLor.findViewById(R.id.school_text).requestFocus();
    }

    private void submitAddSchool() {
        // The name is trimmed before validation, so input of only spaces counts as empty.
        final String schoolName = ((EditText) addEvreLor.findViewById(R.id.school_text)).getText().toString().trim();
        if (StringUtils.isEmpty(schoolName)) {
            UiThreadUtils.toast("驾校名称不能为空！");
        } else if (isInvalidSchoolName(schoolName)) {
            UiThreadUtils.toast("请输入正确的驾校名称！");
        } else {
            StatLogger.logEvent("evtetec201605", "搜索-添加驾校");
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        SchoolApi schoolApi = new SchoolApi();
                        // Sends the name with the current city code, -1.0 for both coordinates and
                        // null for the other fields. It runs on a worker thread, and each result
                        // is posted back to the UI thread.
                        schoolApi.addInfo(schoolName, CityLocationManager.getInstance().getCityCode(), null, null, -1.0, -1.0, null);
                        UiThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                UiThreadUtils.toast("添加成功！");
                                addEvreLor.setVisibility(View.GONE);
                                if (getActivity() != null) {
                                    // A successful submit closes the whole host activity, not just
                                    // the dialog.
                                    getActivity().finish();
                                }
                            }
                        });
                    } catch (Exception e) {
                        Log.d("Exception", e.toString());
                        UiThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                UiThreadUtils.toast(e.getMessage());
                                addEvreLor.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            });
        }
    }

    private boolean isInvalidSchoolName(String name) {
        // A name is invalid if it contains any single listed ASCII or full-width punctuation
        // character anywhere, or if it is made of digits only. Example: "123" and "A(B)" are
        // rejected and "A1" is accepted. The caller rejects empty input first, so the digit
        // pattern never sees an empty name. Both patterns are compiled again on each call.
        String regEx = "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?￥（）—【】‘；：”“’。，、？]";
        Pattern punctuationPattern = Pattern.compile(regEx);
        Matcher punctuationMatcher = punctuationPattern.matcher(name);

        String digitRegex = "^[0-9]*$";
        Pattern digitPattern = Pattern.compile(digitRegex);
        Matcher digitMatcher = digitPattern.matcher(name);

        return punctuationMatcher.find() || digitMatcher.find();
    }
}
