/*
 * Maps each list model to a row view and an MVP presenter, with the model's ProjectType ordinal
 * serving as the view type. createView builds the view for a type, and createPresenter casts that
 * same view to the matching concrete view class when building its presenter. Presenters for the
 * title, video-progress and recommendation rows are kept in fields, so the host can forward resume
 * events, playback position and a share callback to them. Calls made before those rows have been
 * created do nothing.
 */
package exam.project.adapter;

import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.sdk.view.SaturnItemContainer;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.exam_project.model.LorviVanBaseModel;
import com.zenranix.elrozo.android.exam_project.view.LorviVanAdView;
import com.zenranix.elrozo.android.exam_project.view.LorviVanSkillVideoListView;
import com.zenranix.elrozo.android.exam_project.view.LorviVanSplitView;
import com.zenranix.elrozo.android.exam_project.view.LorviVanTeachSkillView;
import com.zenranix.elrozo.android.exam_project.view.LorviVanTopView;
import com.zenranix.elrozo.android.exam_project.view.LoadingProgressView;
import com.zenranix.elrozo.android.exam_project.view.RecommendEmptyView;
import com.zenranix.elrozo.android.exam_project.view.RecommendViewMoreView;
import com.zenranix.elrozo.android.exam_project.view.SaturnRecommendTitleView;
import com.zenranix.elrozo.android.exam_project.view.TouTiaoRecommendView;

import app.exam.project.LorviVanAdPresenter;
import app.exam.project.LorviVanSkillPresenter;
import app.exam.project.LorviVanSkillVideoListPresenter;
import app.exam.project.LorviVanTopPresenter;
import app.exam.project.RecommendItemPresenter;
import app.exam.project.RecommendMorePresenter;
import app.exam.project.RecommendTitlePresenter;
import app.exam.project.TouTiaoRecommendPresenter;
import recycler.BaseRecyclerAdapter;
import saturn.SaturnManager;

public class LorviVanAdapter extends BaseRecyclerAdapter<LorviVanBaseModel> {
    /**
     * Each field holds only the most recently created presenter of its type, so if several rows
     * share that type, only the last one can be reached.
     */
    private TouTiaoRecommendPresenter touTiaoPresenter;
    private LorviVanSkillVideoListPresenter videoProgressPresenter;
    private LorviVanTopPresenter titlePresenter;

    @Override
    protected MvpView createView(ViewGroup parent, int viewType) {
        MvpView view;
        // viewType is the ordinal from getItemViewType; an index outside values() would throw
        // ArrayIndexOutOfBoundsException.
        switch (LorviVanBaseModel.ProjectType.values()[viewType]) {
            case TITLE_VIEW:
                view = LorviVanTopView.inflateInParent(parent);
                break;
            case VIDEO_PROGRESS_PANEL:
                view = LorviVanSkillVideoListView.inflateInParent(parent);
                break;
            case SKILL_PANEL:
                view = LorviVanTeachSkillView.inflateInParent(parent);
                break;
            case BANNER_AD:
                view = LorviVanAdView.inflateInParent(parent);
                break;
            case SPLIT_VIEW:
                view = new LorviVanSplitView(parent.getContext());
                break;
            case RECOMMEND_TITLE:
                view = SaturnRecommendTitleView.inflateInParent(parent);
                break;
            case RECOMMEND_ITEM:
                // The recommendation item container comes from SaturnManager, and
                // RecommendItemPresenter casts it back to SaturnItemContainer.
                view = SaturnManager.getInstance().createItemContainer(parent);
                break;
            case RECOMMEND_MORE:
                view = RecommendViewMoreView.inflateInParent(parent);
                break;
            case LOADING_VIEW:
                view = LoadingProgressView.inflateInParent(parent);
                break;
            case RECOMMEND_EMPTY:
                view = RecommendEmptyView.inflateInParent(parent);
                break;
            case RECOMMEND_TOUTIAO:
                // Built with the current activity rather than the parent's context.
                view = new TouTiaoRecommendView(CallalinConfig.getCurrentActivity());
                break;
            // Any type without its own case falls back to a split view.
            default:
                view = new LorviVanSplitView(parent.getContext());
                break;
        }

        return view;
    }

    @Override
    protected MvpPresenter createPresenter(MvpView view, int viewType) {
        // SPLIT_VIEW, LOADING_VIEW, RECOMMEND_EMPTY and any unlisted type leave this null, so
        // those rows get no presenter.
        MvpPresenter presenter = null;

        switch (LorviVanBaseModel.ProjectType.values()[viewType]) {
            case BANNER_AD:
                // Each cast relies on the view having been built by createView for the same
                // viewType.
                presenter = new LorviVanAdPresenter((LorviVanAdView) view);
                break;
            case TITLE_VIEW:
                titlePresenter = new LorviVanTopPresenter((LorviVanTopView) view);
                presenter = titlePresenter;
                break;
            case SKILL_PANEL:
                presenter = new LorviVanSkillPresenter((LorviVanTeachSkillView) view);
                break;
            case VIDEO_PROGRESS_PANEL:
                videoProgressPresenter = new LorviVanSkillVideoListPresenter((LorviVanSkillVideoListView) view);
                presenter = videoProgressPresenter;
                break;
            case RECOMMEND_TITLE:
                presenter = new RecommendTitlePresenter((SaturnRecommendTitleView) view);
                break;
            case RECOMMEND_ITEM:
                presenter = new RecommendItemPresenter((SaturnItemContainer) view);
                break;
            case RECOMMEND_MORE:
                presenter = new RecommendMorePresenter((RecommendViewMoreView) view);
                break;
            case RECOMMEND_TOUTIAO:
                touTiaoPresenter = new TouTiaoRecommendPresenter((TouTiaoRecommendView) view);
                presenter = touTiaoPresenter;
                break;
        }

        return presenter;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same enum ordinal that createView and createPresenter index back into, so both
        // sides stay consistent even if the constants are reordered.
        return getItem(position).getProjectType().ordinal();
    }

    /**
     * Does nothing until a video-progress row's presenter exists.
     */
    public void setVideoProgress(int key, boolean play){
        if(videoProgressPresenter != null){
            videoProgressPresenter.updatePlayingPosition(key, play);
        }
    }

    /**
     * Only the TouTiao and title presenters receive resume; the other presenters are not notified.
     */
    public void onResume() {
        if(touTiaoPresenter != null){
            touTiaoPresenter.onResume();
        }
        if(titlePresenter != null){
            titlePresenter.onResume();
        }
    }

    /**
     * The callback is not stored here; if this runs before the title row's presenter is created,
     * that presenter will not have it.
     */
    public void setTitleListener(LorviVanTopPresenter.ShareCallback shareCallback) {
        if(titlePresenter != null){
            titlePresenter.setShareCallback(shareCallback);
        }
    }
}
