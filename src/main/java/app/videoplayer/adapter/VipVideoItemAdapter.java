/*
 * List adapter for VideoBaseModel items that picks the view and presenter from each item's type.
 * Type 1 builds the title pair, VIEW_TYPE_ITEM builds the item pair, and any other type yields
 * null from both factory methods.
 */
package app.videoplayer.adapter;

import android.view.View;
import android.view.ViewGroup;

import adapter.BaseAdapter2;

import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.paid_vip.video_player.model.VideoBaseModel;
import com.zenranix.elrozo.android.paid_vip.video_player.presenter.VipVideoItemPresenter;
import com.zenranix.elrozo.android.paid_vip.video_player.presenter.VipVideoTitlePresenter;
import com.zenranix.elrozo.android.paid_vip.video_player.view.VipVideoItemView;
import com.zenranix.elrozo.android.paid_vip.video_player.view.VipVideoTitleView;

public class VipVideoItemAdapter extends BaseAdapter2<VideoBaseModel> {

    public final static int VIEW_TYPE_ITEM = 0;
    public final static int VIEW_TYPE_TITLE = 1;
    public final static int VIEW_TYPE_EXTRA = 2;

    @Override
    protected MvpView createView(ViewGroup parent, int viewType) {
        // The literal 1 equals VIEW_TYPE_TITLE; createPresenter uses the same test, so the casts
        // there receive views built here.
        return 1 == viewType
                ? VipVideoTitleView.newInstance(parent)
                : (viewType == VIEW_TYPE_ITEM
                ? VipVideoItemView.newInstance(parent)
                : null);
    }

    @Override
    protected MvpPresenter createPresenter(View view, int viewType) {
        return 1 == viewType
                ? new VipVideoTitlePresenter((VipVideoTitleView) view)
                : (viewType == VIEW_TYPE_ITEM
                ? new VipVideoItemPresenter((VipVideoItemView) view)
                : null);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * The model's getType value is used directly as the view type.
     */
    @Override
    public int getItemViewType(int position) {
        VideoBaseModel o = getItem(position);
        return o.getType();
    }
}
