/*
 * Lists the current subject's wrong-answer questions under a summary header, grouped by chapter,
 * by special topic or by courseware. loadData reads the questions from PracticeDatabase and
 * renders the header on the calling thread, then hands off to refreshList. refreshList groups the
 * questions on CallalinConfig's executor and posts the result back. The grouping follows
 * actionType, which is set from the stored sort type at start and changed by local broadcasts
 * caught by ErrorActionReceiver. A request counter drops results from superseded loads, and
 * onResume reloads everything when the adapter or header reports a click.
 */
package com.zenranix.elrozo.android.my_error.fragment;

import app.error.presenter.ErrorListHeadPresenter;

import prefs.SolraTixManager;
import prefs.KemuStyleManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ProgressBar;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.core.ElrozoBaseFragment;
import com.zenranix.elrozo.android.main.courseware.error_data.CourseWareProjectModel;
import com.zenranix.elrozo.android.my_error.model.ErrorListBaseModel;
import com.zenranix.elrozo.android.my_error.model.ErrorListHeadModel;
import com.zenranix.elrozo.android.my_error.model.ErrorListItemChapterModel;
import com.zenranix.elrozo.android.my_error.model.ErrorListItemGroupSpecialModel;
import com.zenranix.elrozo.android.my_error.model.ErrorListItemSpecialModel;
import com.zenranix.elrozo.android.my_error.view.ErrorListHeadView;
import com.zenranix.elrozo.android.practice.data.Question;

import java.util.ArrayList;
import java.util.List;

import app.question.PracticeDatabase;
import app.error.sort.ErrorSortUtils;
import courseware.api.CoursewareApi;
import error.data.ErrorListDataBuilder;
import error.list.ErrorListAdapter;
import cn.callalin.android.core.utils.CollectionUtils;

/**
 * 我的错题列表
 */
public class ErrorListFragment extends ElrozoBaseFragment {

    /**
     * These three strings serve both as the values of actionType and as the broadcast actions the
     * receiver listens for.
     */
    public static final String ACTION_ERROR_SPECIFIC = "__action_error_specific__";
    public static final String ACTION_ERROR_CHAPTER = "__action_error_chapter__";
    public static final String ACTION_ERROR_COURSE_WARE = "__action_error_course_ware__";

    private ErrorListAdapter adapter;
    private List<ErrorListBaseModel> listModels;

    private ProgressBar loadingView;

    /**
     * Rebuilt on every loadData. The getters below return null until it exists.
     */
    private ErrorListDataBuilder dataManager;

    private ErrorActionReceiver actionReceiver;

    // 错题排序，默认章节排序
    private String actionType = ACTION_ERROR_CHAPTER;
    private ErrorListHeadModel headModel;
    private ErrorListHeadPresenter headPresenter;
    /**
     * Each refreshList increments this, and a load's result is applied only if its id still
     * matches when it arrives.
     */
    private int loadRequestId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerActionReceiver();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // Outside XIAO_CHE the stored sort type is reset to chapter, so the read at the end of
        // this method yields chapter there.
        if (SolraTixManager.getInstance().getSolraTix() != SolraTix.XIAO_CHE) {
            ErrorSortUtils.INSTANCE.saveSortType(ACTION_ERROR_CHAPTER);
        }

        /***** 列表初始化 *****/
        XRecyclerView recyclerView = (XRecyclerView) findViewById(R.id.recycler_view);
        // Pull-to-refresh and load-more are off, so rows change only through refreshList.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        loadingView = (ProgressBar) findViewById(R.id.loading_view);
        /***** 头布局 *****/
        ErrorListHeadView headView = ErrorListHeadView.inflateFromContext(getActivity());
        // The presenter owns the header view, and each loadData renders its new head model through
        // it.
        headPresenter = new ErrorListHeadPresenter(headView);
        recyclerView.addHeaderView(headView);

        adapter = new ErrorListAdapter();
        recyclerView.setAdapter(adapter);
        // Read after the adapter exists and before loadData, so the first refresh already uses the
        // stored sort.
        actionType = ErrorSortUtils.INSTANCE.loadSortTypeName();

        loadData();
    }

    private void loadData() {
        // The questions are read on the calling thread; only the grouping in refreshList runs off
        // it.
        List<Question> errorList = PracticeDatabase.loadAllErrorQuestions(KemuStyleManager.getInstance().getSafeKemuStyle());
        dataManager = new ErrorListDataBuilder(errorList);
        // A fresh list on each load; refreshList clears and refills this same list.
        listModels = new ArrayList<>();


        headModel = dataManager.buildHeadModel();
        headPresenter.renderModel(headModel);
        refreshList();
    }

    /**
     * 按当前排序方式在后台重新加载列表内容
     */
    private void refreshList() {
        loadingView.setVisibility(View.VISIBLE);
        // Clearing and notifying first empties the visible rows while the new grouping is
        // computed.
        listModels.clear();
        adapter.notifyDataSetChanged();
        // Example: two quick broadcasts give ids 1 and 2. When load 1 posts, 1 no longer equals 2,
        // so its rows are dropped and only load 2 fills the list.
        final int requestId = ++loadRequestId;
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final List<ErrorListBaseModel> result = new ArrayList<>();
                if (ACTION_ERROR_SPECIFIC.equals(actionType)) {
                    List<ErrorListItemGroupSpecialModel> newModels = getSpecificModels();
                    if (CollectionUtils.isNotEmpty(newModels)) {
                        result.addAll(newModels);
                    }
                } else if (ACTION_ERROR_CHAPTER.equals(actionType)) {
                    List<ErrorListItemChapterModel> newModels = getChapterModels();
                    if (CollectionUtils.isNotEmpty(newModels)) {
                        result.addAll(newModels);
                    }
                } else {
                    // Any action other than specific or chapter falls through to the courseware
                    // grouping, which fetches projects through CoursewareApi.
                    List<ErrorListBaseModel> newModels = getCourseModels();
                    if (CollectionUtils.isNotEmpty(newModels)) {
                        result.addAll(newModels);
                    }
                }
                // Adapter and view updates are posted back to the UI thread; the work above runs
                // on CallalinConfig's executor.
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (requestId != loadRequestId) {
                            return;
                        }
                        listModels.addAll(result);
                        loadingView.setVisibility(View.GONE);
                        adapter.setData(listModels);
                        appendFooter();
                    }
                });
            }
        });
    }

    // 列表为空时追加一个类型为8的占位项
    private void appendFooter() {
        // The placeholder is added after setData has been given this list, so the adapter is
        // notified again to show it.
        if (CollectionUtils.isEmpty(listModels)) {
            listModels.add(new ErrorListBaseModel() {
                @Override
                public int getType() {
                    return 8;
                }
            });
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 判断是否触发章节点击留下的标识，有则刷新
     */
    private void reloadIfChanged() {
        if ((adapter != null && adapter.isItemClicked())
                || (headModel != null && headModel.isItemClicked())) {
            loadData();
            // Both click flags are cleared after the reload, so the next resume reloads only after
            // a new click.
            headModel.setItemClicked(false);
            adapter.clearItemClicked();
        }
    }

    private List<ErrorListBaseModel> getCourseModels() {
        List<ErrorListBaseModel> models = null;
        if (dataManager != null) {
            CoursewareApi coursewareApi = new CoursewareApi();
            List<CourseWareProjectModel> projects =
                    coursewareApi.fetchKnowledgeList(KemuStyleManager.getInstance().getSafeKemuStyle());
            // With no builder or no projects the method returns null, which refreshList treats
            // like an empty result.
            if (!CollectionUtils.isEmpty(projects)) {
                models = dataManager.buildCoursewareItems(projects);
            }
        }
        return models;
    }

    private List<ErrorListItemChapterModel> getChapterModels() {
        if (dataManager == null) {
            return null;
        }
        return dataManager.buildChapterItems();
    }

    private List<ErrorListItemGroupSpecialModel> getSpecificModels() {
        List<ErrorListItemGroupSpecialModel> models = null;
        if (dataManager != null) {
            List<ErrorListItemSpecialModel> specials = dataManager.getSpecialItems();
            if (!CollectionUtils.isEmpty(specials)) {
                int size = specials.size();
                // Specials are paired two per row with 1-based positions. For example, 5 items
                // give 3 groups: positions 1 and 2, then 3 and 4, then 5 alone.
                int groupCount = (size % 2 == 0) ? size / 2 : size / 2 + 1;
                models = new ArrayList<>();
                for (int i = 0; i < groupCount; i++) {
                    List<ErrorListItemSpecialModel> newSpecials = new ArrayList<>();
                    ErrorListItemSpecialModel newSpecial = specials.get(i * 2);
                    newSpecial.setPosition(i * 2 + 1);
                    newSpecials.add(newSpecial);
                    if (i * 2 + 1 < size) {
                        ErrorListItemSpecialModel newSpecialLast = specials.get(i * 2 + 1);
                        newSpecialLast.setPosition(i * 2 + 2);
                        newSpecials.add(newSpecialLast);
                    }
                    ErrorListItemGroupSpecialModel model = new ErrorListItemGroupSpecialModel();
                    model.setSpecificModels(newSpecials);
                    models.add(model);
                }
            }
        }
        return models;
    }

    // 回到页面时，如有点击标识则重新加载数据
    @Override
    public void onResume() {
        super.onResume();
        reloadIfChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver listens for the fragment's
        // whole lifetime.
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(actionReceiver);
    }

    private class ErrorActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 忽略与当前排序方式相同的广播
            if (intent != null && !actionType.equals(intent.getAction())) {
                if (ACTION_ERROR_SPECIFIC.equals(intent.getAction())) {
                    actionType = ACTION_ERROR_SPECIFIC;
                } else if (ACTION_ERROR_CHAPTER.equals(intent.getAction())) {
                    actionType = ACTION_ERROR_CHAPTER;
                } else {
                    actionType = ACTION_ERROR_COURSE_WARE;
                }
                // actionType is set before refreshList because the background task reads it to
                // choose the grouping.
                refreshList();
            }
        }
    }

    private void registerActionReceiver() {
        actionReceiver = new ErrorActionReceiver();
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction(ACTION_ERROR_SPECIFIC);
        actionFilter.addAction(ACTION_ERROR_CHAPTER);
        actionFilter.addAction(ACTION_ERROR_COURSE_WARE);
        // LocalBroadcastManager delivers only broadcasts sent within this app's process.
        CallalinConfig.getLocalBroadcastManager().registerReceiver(actionReceiver, actionFilter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.error_list;
    }

    @Override
    public String getStatName() {
        return "我的错题页";
    }
}
