/*
 * List adapter for VideoBaseModel items that pairs each item's type with a view and a presenter.
 * Type 1 gets the title view and presenter. Any other type gets the detail item view and a
 * presenter that is also given the list from setVideoDetails.
 */
package app.videoplayer.adapter;

import android.view.View;
import android.view.ViewGroup;

import adapter.BaseAdapter2;

import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.paid_vip.video_player.model.VideoBaseModel;
import com.zenranix.elrozo.android.paid_vip.video_player.model.VipVideoDetailModel;
import com.zenranix.elrozo.android.paid_vip.video_player.presenter.VipVideoDetailItemPresenter;
import com.zenranix.elrozo.android.paid_vip.video_player.presenter.VipVideoTitlePresenter;
import com.zenranix.elrozo.android.paid_vip.video_player.view.VipVideoDetailItemView;
import com.zenranix.elrozo.android.paid_vip.video_player.view.VipVideoTitleView;

import java.util.List;

public class VipVideoDetailAdapter extends BaseAdapter2<VideoBaseModel> {

    private List<VipVideoDetailModel> videoDetails;

    /**
     * The list reference is passed to each detail presenter when that presenter is created, so it
     * should be set before items are shown.
     */
    public void setVideoDetails(List<VipVideoDetailModel> videoDetails) {
        this.videoDetails = videoDetails;
    }

    @Override
    protected MvpView createView(ViewGroup parent, int viewType) {
        return 1 == viewType
                ? VipVideoTitleView.newInstance(parent)
                : VipVideoDetailItemView.newInstance(parent);
    }

    /**
     * The casts rely on createView having built the view for the same type.
     */
    @Override
    protected MvpPresenter createPresenter(View view, int viewType) {
        return 1 == viewType
                ? new VipVideoTitlePresenter((VipVideoTitleView) view)
                : new VipVideoDetailItemPresenter((VipVideoDetailItemView) view, videoDetails);
    }

    @Override
    public int getItemViewType(int position) {
        VideoBaseModel videoBaseModel = getItem(position);
        return videoBaseModel.getType();
    }


    /**
     * Two view types, matching the two branches in the factory methods.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
