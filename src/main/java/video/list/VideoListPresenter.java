/*
 * Loads the first and following pages of videos through a VideoListRepository and forwards the
 * results to the attached VideoListView. The repository keeps the paging position, so
 * loadVideoList and loadMoreVideoList only choose which repository call to make and which view
 * callbacks receive the result. After each successful page the presenter asks the repository
 * whether more pages exist and passes that to the view.
 */
package video.list;

import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import cn.callalin.android.framework.video.lib.base.BasePagingPresenter2;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import video.list.view.VideoListView;

import java.util.List;

/**
 * 视频列表的Presenter
 */
public class VideoListPresenter extends BasePagingPresenter2<VideoListView> {

    /**
     * The only source of video data and of the has-more flag; it is supplied in the constructor
     * and never replaced.
     */
    private VideoListRepository repository;

    public VideoListPresenter(VideoListRepository repository) {
        this.repository = repository;
    }

    /**
     * First-page results go to onGetVideoList and its error callbacks, kept apart from the
     * load-more callbacks.
     */
    public void loadVideoList() {
        repository.getVideoList(new VideoListRepository.Callback() {
            @Override
            public void onGetVideoList(List<Video> videoList) {
                getPresenter().onGetVideoList(videoList);
                // Called after the list is delivered, so hasMore() reflects the page just
                // received.
                getPresenter().hasMorePage(repository.hasMore());
            }

            @Override
            public void onGetVideoError(int errorCode, String errorMsg) {
                getPresenter().onGetVideoError(errorCode, errorMsg);
            }

            @Override
            public void onGetVideoNetError(String errorMsg) {
                getPresenter().onGetVideoNetError(errorMsg);
            }
        });
    }

    /**
     * Same flow as loadVideoList, but results and errors go to the onGetMore… callbacks.
     */
    public void loadMoreVideoList() {
        repository.getMoreVideoList(new VideoListRepository.Callback() {
            @Override
            public void onGetVideoList(List<Video> videoList) {
                getPresenter().onGetMoreVideoList(videoList);
                // A false value tells the view that this page was the last one.
                getPresenter().hasMorePage(repository.hasMore());
            }

            @Override
            public void onGetVideoError(int errorCode, String errorMsg) {
                getPresenter().onGetMoreVideoError(errorCode, errorMsg);
            }

            @Override
            public void onGetVideoNetError(String errorMsg) {
                getPresenter().onGetMoreVideoNetError(errorMsg);
            }
        });
    }
}
