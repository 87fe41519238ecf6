package com.zenranix.elrozo.android.paid_vip.video_player.presenter;

import android.view.View;

import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.paid_vip.video_player.model.VideoChapterItemModel;
import com.zenranix.elrozo.android.paid_vip.video_player.model.VipVideoDetailModel;
import com.zenranix.elrozo.android.paid_vip.video_player.view.VipVideoItemView;
import com.zenranix.elrozo.android.paid_vip.video_player.view.VipVideoNewListItemView;

import java.util.List;

/**
 * Binds the one or two videos of a row; each plays like an entry of the VIP video list.
 */
public class VipVideoItemPresenter extends BasePresenter<VipVideoItemView, VideoChapterItemModel> {

    public VipVideoItemPresenter(VipVideoItemView view) {
        super(view);
    }

    @Override
    public void bind(VideoChapterItemModel model) {
        List<VipVideoDetailModel> videos = model.getCourseModels();
        bindVideo(view.getLeftVideo(), videos, 0);
        bindVideo(view.getRightVideo(), videos, 1);
    }

    private void bindVideo(VipVideoNewListItemView videoView, List<VipVideoDetailModel> videos, int index) {
        if (videos == null || index >= videos.size()) {
            videoView.setVisibility(View.INVISIBLE);
            return;
        }
        videoView.setVisibility(View.VISIBLE);
        new VipVideoListItemPresenter(videoView).bind(videos.get(index));
    }
}
