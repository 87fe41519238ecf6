/*
 * Lists the videos of one course under a single heading row, using the course model passed in the
 * arguments under the shared key. getDataList builds the heading plus one row per video, and also
 * hands the same videos to the adapter. The empty view's retry sends the action that the detail
 * tab listens to, which makes it reload the course.
 */
package com.zenranix.elrozo.android.paid_vip.video_player.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.ui.framework.fetcher.DataFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.paid_vip.video_player.model.VideoBaseModel;
import com.zenranix.elrozo.android.paid_vip.video_player.model.VideoTitleModel;
import com.zenranix.elrozo.android.paid_vip.video_player.model.VipVideoCourseModel;
import app.videoplayer.adapter.VipVideoDetailAdapter;
import ui.list.AsyncListFragment;
import adapter.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class VipCourseCatalogFragment extends AsyncListFragment {
    /**
     * Null when no arguments were given, and the list then has no rows.
     */
    private VipVideoCourseModel course;

    private VipVideoDetailAdapter adapter;

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        getListView().setBackgroundColor(Color.WHITE);
        getListView().setDividerHeight(0);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Same key as the chapter list, but here it holds one course model, as put there by
            // the detail tab's getBundle.
            course = (VipVideoCourseModel) arguments.getSerializable(VipChapterListFragment.EXTRA_BUNDLE_DATA);
        }
        ((PullToRefreshBase) findViewById(R.id.common_fragment_listview)).setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void showEmptyDataView() {
        showEmptyView(R.drawable.elrozo_kzt_wnr, "没有数据,可点击重试", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail tab handles this action by fetching the course detail again.
                Intent broadcast = new Intent(VipVideoDetailTabFragment.ACTION_VIDEO_VIEWED_LIST);
                CallalinConfig.getContext().sendBroadcast(broadcast);
            }
        });
    }

    @Override
    protected DataFetcher createDataSource() {
        return new DataFetcher<VideoBaseModel>() {
            @Override
            protected List<VideoBaseModel> fetchData(PageModel pageModel) {
                return getDataList();
            }
        };
    }

    @Override
    protected ItemAdapter createAdapter() {
        if (adapter == null) {
            adapter = new VipVideoDetailAdapter();
        }
        return adapter;
    }

    @Override
    protected PageModel.PageMode createPageMode() {
        return PageModel.PageMode.PAGE;
    }

    private List<VideoBaseModel> getDataList() {
        List<VideoBaseModel> datas = new ArrayList<>();
        // A course without videos gets no heading either, unlike an empty chapter in the chapter
        // list.
        if (course != null && !CollectionUtils.isEmpty(course.getItemList())) {
            VideoTitleModel videoTitleModel = new VideoTitleModel();
            videoTitleModel.setChapterTitle(course.getSubject());
            videoTitleModel.setType(1);
            // This heading sets no course count and turns off its right-side text.
            videoTitleModel.setShowRightText(false);
            datas.add(videoTitleModel);
            // The video models themselves become rows; there is no pairing as in the chapter list.
            datas.addAll(course.getItemList());
            // The adapter also receives the full video list, separately from the rows.
            adapter.setVideoDetails(course.getItemList());
        }

        return datas;
    }

    @Override
    public String getStatName() {
        return "VIP视频详情页";
    }
}
