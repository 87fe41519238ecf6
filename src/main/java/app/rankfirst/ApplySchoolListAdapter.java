/*
 * Turns each BaseListModel row into one of nine local view-type ids, inflates the view that
 * matches that id, and pairs the view with a presenter. getItemViewType, createView and
 * createPresenter all switch on the same local constants, so a new row kind needs a case in each
 * of the three. The two retry callbacks and the recommend listener are stored in fields and read
 * only when a presenter is constructed. A setter therefore affects only presenters created after
 * it runs. Unmatched model types render as school rows, and view ids without their own presenter
 * get a ListVisibilityPresenter.
 */
package app.rankfirst;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.student.refactor.business.apply.activity.SearchRecommendActivity;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.ListLabelModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.SearchRecommendModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.ApplyNoNetPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.FootprintHeaderPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.ListRecommendPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.ListVisibilityPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.LoadMoreNoNetPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter.SchoolListPresenter;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyNoNetView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FootprintHeaderView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ListRecommendView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.LoadingMoreNoNetView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SchoolListFootprintNoDataView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.SchoolListItemView;
import cn.callalin.android.mars.student.refactor.business.apply.view.ApplyAdView;
import cn.callalin.android.mars.student.refactor.business.apply.view.MarsSignUpListLoadingView;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolPkActivity;
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils;
import cn.callalin.android.mars.student.refactor.common.view.CommonNoDataView;
import cn.callalin.android.mars.student.ui.base.OnItemClickListener;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import app.booking.StatLogger;

import navigation.UrlRouter;

import listener.NoNetRetryListener;

import adapter.BaseAdapter2;

import org.jetbrains.annotations.NotNull;

public class ApplySchoolListAdapter extends BaseAdapter2<BaseListModel> {
    /**
     * Page label handed to every SchoolListPresenter this adapter creates.
     */
    private  static final String PAGE_NAME = "驾校详情-报名首页";
    /**
     * Local view-type ids run from 0 to 8, below VIEW_TYPE_COUNT. The model's own type constants
     * are translated to these ids in getItemViewType instead of being returned directly.
     */
    private static final int SCHOOL = 0;
    private static final int NO_NET = 1;
    private static final int LOADING = 2;
    private static final int LOADING_MORE_NO_NET = 3;
    private static final int NO_DATA = 4;
    private static final int FOOTPRINT_NO_DATA = 5;
    private static final int HELP_FIND_SCHOOL = 6;
    private static final int RECOMMEND = 7;
    private static final int FOOTPRINT_HEADER = 8;
    /**
     * One more than the largest id above; getViewTypeCount reports it, so it must grow if an id is
     * added.
     */
    private static final int VIEW_TYPE_COUNT = 9;
    /**
     * Place id passed to ApplyAdView when a HELP_FIND_SCHOOL row is inflated.
     */
    private static final int AD_PLACE_ID = 313;

    /**
     * Given to each ApplyNoNetPresenter at construction; it stays null until setNoNetCallback is
     * called.
     */
    private NoNetRetryListener noNetCallback;
    /**
     * Given to each LoadMoreNoNetPresenter at construction; it stays null until
     * setLoadMoreCallback is called.
     */
    private NoNetRetryListener loadMoreCallback;
    /**
     * Default handler for recommend rows, replaceable through setRecommendClickListener. It logs a
     * stat event with the label's title, then routes by the label's code.
     */
    private OnItemClickListener<ListLabelModel> recommendClickListener = new OnItemClickListener<ListLabelModel>() {
        @Override
        public void onItemClick(@NotNull ListLabelModel data) {
            StatLogger.logEvent("evtetec201605",
                    CommonUtils.format("推荐驾校-%s-报名首页", data.getTitle()));
            // Code 5 opens a fixed share URL through UrlRouter, code 6 opens the school PK screen,
            // and every other code falls through to the search recommend screen.
            if (data.getCode() == 5) {
                UrlRouter.navigate("https://share.example/activity/?shareProduct=app&shareKey=app-jqxcj&placeKey=app-jqxcj");
            } else if (data.getCode() == 6) { // 驾校PK
                // This launches from the application context returned by CallalinConfig, not from an
                // activity.
                SchoolPkActivity.Companion.launch(CallalinConfig.getContext(), null);
            } else {
                // The search model copies the code and title; a code of -1 sets near to true, so
                // code -1 gives near true and code 3 gives near false.
                SearchRecommendModel model = new SearchRecommendModel();
                model.setCode(data.getCode());
                model.setDesc(data.getTitle());
                model.setNear(data.getCode() == -1);
                SearchRecommendActivity.Companion.start(CallalinConfig.getContext(), model);
            }
        }
    };

    @Override
    public int getItemViewType(int position) {
        // Starts as SCHOOL so that a model type matching none of the cases below is shown as a
        // school row.
        int viewType = SCHOOL;
        switch (dataList.get(position).getType()) {
            case BaseListModel.SCHOOL:
                viewType = SCHOOL;
                break;
            case BaseListModel.NO_NET:
                viewType = NO_NET;
                break;
            case BaseListModel.LOADING:
                viewType = LOADING;
                break;
            case BaseListModel.LOADING_MORE_NO_NET:
                viewType = LOADING_MORE_NO_NET;
                break;
            case BaseListModel.NO_DATA:
                viewType = NO_DATA;
                break;
            case BaseListModel.FOOTPRINT_NO_DATA:
                viewType = FOOTPRINT_NO_DATA;
                break;
            case BaseListModel.HELP_FIND_SCHOOL:
                viewType = HELP_FIND_SCHOOL;
                break;
            case BaseListModel.RECOMMEND:
                viewType = RECOMMEND;
                break;
            case BaseListModel.FOOTPRINT_HEADER:
                viewType = FOOTPRINT_HEADER;
                break;
        }
        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected MvpView createView(ViewGroup parent, int viewType) {
        // Every id getItemViewType can return has a case here, so itemView stays null only for an
        // id outside 0 to 8.
        MvpView itemView = null;
        switch (viewType) {
            case SCHOOL:
                itemView = SchoolListItemView.inflateFromParent(parent);
                break;
            case NO_NET:
                itemView = ApplyNoNetView.inflate(parent);
                break;
            case LOADING:
                itemView = MarsSignUpListLoadingView.inflate(parent);
                break;
            case LOADING_MORE_NO_NET:
                itemView = LoadingMoreNoNetView.inflateFromParent(parent);
                break;
            case NO_DATA:
                itemView = CommonNoDataView.inflateInGroup(parent);
                break;
            case FOOTPRINT_NO_DATA:
                itemView = SchoolListFootprintNoDataView.inflateFromParent(parent);
                break;
            case HELP_FIND_SCHOOL:
                itemView = ApplyAdView.inflateFromParent(parent, AD_PLACE_ID);
                break;
            case RECOMMEND:
                itemView = ListRecommendView.inflateFromParent(parent);
                break;
            case FOOTPRINT_HEADER:
                itemView = FootprintHeaderView.inflateFromParent(parent);
                break;
        }
        return itemView;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected BasePresenter createPresenter(View itemView, int viewType) {
        // LOADING, NO_DATA, FOOTPRINT_NO_DATA and HELP_FIND_SCHOOL have no case of their own and
        // reach the default ListVisibilityPresenter.
        BasePresenter presenter;
        switch (viewType) {
            case SCHOOL:
                presenter = new SchoolListPresenter((SchoolListItemView) itemView, PAGE_NAME);
                break;
            case NO_NET:
                presenter = new ApplyNoNetPresenter((ApplyNoNetView) itemView, noNetCallback);
                break;
            case LOADING_MORE_NO_NET:
                presenter = new LoadMoreNoNetPresenter((LoadingMoreNoNetView) itemView, loadMoreCallback);
                break;
            case RECOMMEND:
                presenter = new ListRecommendPresenter((ListRecommendView) itemView, recommendClickListener);
                break;
            case FOOTPRINT_HEADER:
                presenter = new FootprintHeaderPresenter((FootprintHeaderView) itemView);
                break;
            default:
                presenter = new ListVisibilityPresenter((MvpView) itemView);
                break;
        }
        return presenter;
    }

    /**
     * The value is read only when a NO_NET presenter is built, so it should be set before those
     * rows are created.
     */
    public void setNoNetCallback(NoNetRetryListener noNetCallback) {
        this.noNetCallback = noNetCallback;
    }

    public void setLoadMoreCallback(NoNetRetryListener loadMoreCallback) {
        this.loadMoreCallback = loadMoreCallback;
    }

    /**
     * Replaces the default listener as a whole, including its stat logging and routing, for
     * presenters created after this call.
     */
    public void setRecommendClickListener(OnItemClickListener<ListLabelModel> recommendClickListener) {
        this.recommendClickListener = recommendClickListener;
    }
}
