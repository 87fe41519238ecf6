/*
 * View for a paged video list with separate callbacks for the first page and for later pages;
 * hasMorePage comes from PagingView.
 */
package video.list.view;

import cn.callalin.android.framework.video.lib.base.PagingView;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;

import java.util.List;

public interface VideoListView extends PagingView {
    void onGetMoreVideoList(List<Video> videoList);

    void onGetMoreVideoNetError(String errorMsg);

    void onGetMoreVideoError(int errorCode, String errorMsg);

    void onGetVideoError(int errorCode, String errorMsg);

    void onGetVideoList(List<Video> videoList);

    void onGetVideoNetError(String errorMsg);
}
