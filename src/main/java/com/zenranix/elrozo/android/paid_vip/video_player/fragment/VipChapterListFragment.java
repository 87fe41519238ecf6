/*
 * Shows a fixed, non-refreshable list of chapters, built from a chapter list passed in the
 * fragment arguments. onInflated reads that list. The data fetcher's fetchData calls getDataList,
 * which turns each chapter into a heading row followed by rows of up to two courses for the
 * adapter. If nothing shows, tapping the empty view sends a broadcast that makes the main tab
 * fetch the course list again.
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
import com.zenranix.elrozo.android.paid_vip.video_player.model.VideoChapterItemModel;
import com.zenranix.elrozo.android.paid_vip.video_player.model.VideoTitleModel;
import com.zenranix.elrozo.android.paid_vip.video_player.model.VipVideoChapterModel;
import com.zenranix.elrozo.android.paid_vip.video_player.model.VipVideoDetailModel;
import app.videoplayer.adapter.VipVideoItemAdapter;
import ui.list.AsyncListFragment;
import adapter.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class VipChapterListFragment extends AsyncListFragment {
    /**
     * Argument key for the serialized payload. The catalog and content fragments reuse it for a
     * single course model instead of a chapter list.
     */
    public static final String EXTRA_BUNDLE_DATA = "__extra_bundle_data__";

    /**
     * Stays null when no arguments were given, and getDataList then returns an empty list.
     */
    private List<VipVideoChapterModel> chapters;
    VipVideoItemAdapter adapter;

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        getListView().setBackgroundColor(Color.WHITE);
        getListView().setDividerHeight(0);
        ((PullToRefreshBase) findViewById(R.id.common_fragment_listview)).setMode(PullToRefreshBase.Mode.DISABLED);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Unchecked cast: the main tab's subject bundles store a list of chapters under this
            // key.
            chapters = (List<VipVideoChapterModel>) arguments.getSerializable(EXTRA_BUNDLE_DATA);
        }
    }

    @Override
    protected DataFetcher createDataSource() {
        return new DataFetcher<VideoBaseModel>() {
            @Override
            protected List<VideoBaseModel> fetchData(PageModel pageModel) {
                // No network call happens here, and pageModel is ignored, so every fetch rebuilds
                // the rows from the in-memory chapters.
                return getDataList();
            }
        };
    }

    @Override
    protected void showEmptyDataView() {
        showEmptyView(R.drawable.elrozo_kzt_wnr, "没有数据,可点击重试", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The main tab's receiver reacts to this action by calling its initData, which
                // reloads the whole course list.
                Intent broadcast = new Intent(VipVideoMainTabFragment.ACTION_UPDATE_COURSE_LIST);
                CallalinConfig.getContext().sendBroadcast(broadcast);
            }
        });
    }

    @Override
    protected ItemAdapter<VideoBaseModel> createAdapter() {
        // Created only once, so later calls return the same adapter instance.
        if (adapter == null) {
            adapter = new VipVideoItemAdapter();
        }
        return adapter;
    }

    @Override
    protected PageModel.PageMode createPageMode() {
        return PageModel.PageMode.PAGE;
    }

    /**
     * Produces heading rows (type 1) and course rows (type 0). For a chapter with 5 courses, it
     * adds a heading with count 5, then rows [0,1], [2,3] and [4].
     */
    private List<VideoBaseModel> getDataList() {
        List<VideoBaseModel> datas = new ArrayList<>();
        if (!CollectionUtils.isEmpty(chapters)) {
            for (int i = 0; i < chapters.size(); i++) {
                List<VipVideoDetailModel> courses = chapters.get(i).getItemList();
                if (CollectionUtils.isNotEmpty(courses)) {
                    int count = courses.size();
                    VideoTitleModel titleModel = new VideoTitleModel();
                    titleModel.setChapterTitle(chapters.get(i).getName() + " " + chapters.get(i).getSubject()).setCourseCount(count).setType(1);
                    datas.add(titleModel);
                    // two courses per row
                    int rows = count % 2 == 0 ? count / 2 : count / 2 + 1;
                    for (int j = 0; j < rows; j++) {
                        VideoChapterItemModel videoChapterItemModel = new VideoChapterItemModel();
                        List<VipVideoDetailModel> videoDetailModels = new ArrayList<>();
                        videoDetailModels.add(courses.get(j * 2));
                        // Fills the second slot only when that course exists, so the last row of
                        // an odd count holds one course.
                        if (j * 2 + 1 < count) {
                            videoDetailModels.add(courses.get(j * 2 + 1));
                        }
                        videoChapterItemModel.setCourseModels(videoDetailModels);
                        videoChapterItemModel.setType(0);
                        datas.add(videoChapterItemModel);
                    }
                } else {
                    // A chapter with no courses still gets its heading, with a count of 0 and no
                    // course rows.
                    VideoTitleModel titleModel = new VideoTitleModel();
                    titleModel.setChapterTitle(chapters.get(i).getName() + " " + chapters.get(i).getSubject())
                            .setCourseCount(0).setType(1);
                    datas.add(titleModel);
                }
            }
        }

        return datas;
    }

    @Override
    public String getStatName() {
        return "VIP视频列表页";
    }
}
